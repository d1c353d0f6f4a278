/*
 * Drives the certification screens against the stub server held by ServerTestBase. The hub
 * ServiceAuthenticationActivity is expected to load the user's stored status and start the
 * personal or enterprise form with it as the "authenticationBean" extra. A form submitted with its
 * pictures uploads them, stores the certification and finishes, and a later hub visit is expected
 * to hand that record back. Upload failures are produced by pointing the "wastebattery.upload"
 * system property at a path under the upload base. Each test that does so restores the property in
 * a finally block, so later tests use the working base.
 */
package com.tellalin.wastebattery.ui.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.entity.mine.AuthenticationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends ServerTestBase {

    /** Taps a form's entry on the hub once its status has come, and returns the Intent the hub started. */
    private static Intent openForm(ServiceAuthenticationActivity hub, int entry, boolean withStatus) {
        // Clears leftover Intents so one left by an earlier tap cannot satisfy the check before
        // the status arrives.
        shadowOf(hub).clearNextStartedActivities();
        Intent[] started = new Intent[1];
        // The tap and the read both happen inside the condition, so each evaluation taps again and
        // looks at the newest started Intent. When withStatus is set, the result is accepted only
        // if it carries a bean with data.
        settle(() -> {
            hub.findViewById(entry).performClick();
            started[0] = shadowOf(hub).getNextStartedActivity();
            AuthenticationBean bean = started[0] == null ? null : (AuthenticationBean) started[0].getSerializableExtra("authenticationBean");
            return started[0] != null && (!withStatus || bean != null && bean.getData() != null);
        });
        // The one-slot array lets the lambda hand its Intent out, because a captured local must be
        // effectively final.
        return started[0];
    }

    @Test
    public void personalCertificationIsStoredAndShownUnderReview() throws Exception {
        logIn("13800000001");
        ServiceAuthenticationActivity hub = Robolectric.buildActivity(ServiceAuthenticationActivity.class).setup().get();
        // With withStatus false, the Intent is taken as soon as the hub starts the form.
        PersonalCertificationActivity personal = Robolectric.buildActivity(PersonalCertificationActivity.class,
                openForm(hub, R.id.id_ll_personal_certification, false)).setup().get();
        // Each picture field is tapped and given one picture before the button is pressed.
        tap(personal.mIvIdentityBack);
        chooseCompressedPictures(1);
        tap(personal.mIvIdentityFace);
        chooseCompressedPictures(1);
        tap(personal.mBtnDetermine);
        settle(personal::isFinishing);

        // A new hub fetches the status again, and this time waits for data so the stored record is
        // the one read.
        ServiceAuthenticationActivity again = Robolectric.buildActivity(ServiceAuthenticationActivity.class).setup().get();
        AuthenticationBean stored = (AuthenticationBean) openForm(again, R.id.id_ll_personal_certification, true)
                .getSerializableExtra("authenticationBean");
        // A personal certification is expected to be stored with module "2", and both pictures are
        // expected to lie under the upload server's /files/ path.
        assertEquals("2", stored.getData().getCertificationModule());
        assertTrue(stored.getData().getBackPic().startsWith(server.uploadBase() + "/files/"));
        assertTrue(stored.getData().getFacePic().startsWith(server.uploadBase() + "/files/"));
        PersonalCertificationActivity shown = Robolectric.buildActivity(PersonalCertificationActivity.class,
                new Intent().putExtra("authenticationBean", stored)).setup().get();
        // A record that has just been stored is expected to show the under-review status and hide
        // the submit button.
        assertEquals("认证中", shown.mTvStatus.getText().toString());
        assertEquals(View.GONE, shown.mBtnDetermine.getVisibility());
    }

    @Test
    public void formsWithoutTheirPicturesAreRefused() {
        logIn("13800000001");
        PersonalCertificationActivity personal = Robolectric.buildActivity(PersonalCertificationActivity.class).setup().get();
        // No pictures have been chosen, so each form is expected to refuse with a toast naming the
        // missing picture instead of submitting.
        personal.mBtnDetermine.performClick();
        assertEquals("请上传身份证正面", ShadowToast.getTextOfLatestToast());
        EnterpriseCertificationActivity enterprise = Robolectric.buildActivity(EnterpriseCertificationActivity.class).setup().get();
        enterprise.mBtnDetermine.performClick();
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formsShowTheStoredStatus() {
        logIn("13800000002");
        ServiceAuthenticationActivity hub = Robolectric.buildActivity(ServiceAuthenticationActivity.class).setup().get();
        // User 13800000002 is expected to already hold a certified enterprise record.
        Intent form = openForm(hub, R.id.id_ll_enterprise_certification, true);
        EnterpriseCertificationActivity certified = Robolectric.buildActivity(EnterpriseCertificationActivity.class, form).setup().get();
        assertEquals("已认证", certified.mTvStatus.getText().toString());
        assertEquals(View.GONE, certified.mBtnDetermine.getVisibility());
        // Once the user is certified as an enterprise, the hub is expected to refuse the personal
        // form with a toast.
        tap(hub.findViewById(R.id.id_ll_personal_certification));
        assertEquals("已认证企业", ShadowToast.getTextOfLatestToast());

        // The same bean is edited into a rejected state, with dealStatus -1 and a reason, and
        // opened in a new form.
        AuthenticationBean bean = (AuthenticationBean) form.getSerializableExtra("authenticationBean");
        bean.getData().setDealStatus(-1);
        bean.getData().setReasonsRejection("营业执照不清晰");
        EnterpriseCertificationActivity refused = Robolectric.buildActivity(EnterpriseCertificationActivity.class,
                new Intent().putExtra("authenticationBean", bean)).setup().get();
        assertEquals("认证失败", refused.mTvStatus.getText().toString());
        assertEquals("营业执照不清晰", refused.mTvReasonsRejection.getText().toString());
        // A rejected form is expected to lock its picture. Pressing the button should switch it
        // back to the apply state, hide the reason and unlock the picture.
        assertFalse(refused.mIvPic.isEnabled());
        refused.mBtnDetermine.performClick();
        assertEquals("申请认证", refused.mTvStatus.getText().toString());
        assertEquals(View.GONE, refused.mLlReasonsRejection.getVisibility());
        assertTrue(refused.mIvPic.isEnabled());
    }

    /**
     * Points the app's API and upload bases at whichever server is current, which is needed after
     * swapping servers.
     */
    private static void useServer() {
        System.setProperty("wastebattery.api", server.apiBase());
        System.setProperty("wastebattery.upload", server.uploadBase());
    }

    /** Presses the form's button while uploads fail: the wait dialog closes and the failure is told. */
    private static void submitFailing(View button) {
        // The upload base is moved to a path under the server so the upload fails. The finally
        // block restores it even if the wait throws.
        System.setProperty("wastebattery.upload", server.uploadBase() + "/nothing");
        try {
            tap(button);
            // The wait dialog closing marks the end of the failed attempt, and only then is the
            // toast checked.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("wastebattery.upload", server.uploadBase());
        }
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
    }

    /** Whether the stored picture URL is the upload of the file the form last picked into this field. */
    private static boolean sent(String url, Object form, String field) throws ReflectiveOperationException {
        // Reads the form's private File field by reflection. The stored URL must end with an
        // underscore and that file's name, so a retry that resent the earlier picks would fail
        // this check.
        java.lang.reflect.Field picked = form.getClass().getDeclaredField(field);
        picked.setAccessible(true);
        return url.endsWith("_" + ((File) picked.get(form)).getName());
    }

    @Test
    public void afterAFailedUploadTheRetrySendsTheNewPictures() throws Exception {
        // A server of its own, as the certifications stored here would change the other tests' users.
        StubServer shared = server;
        server = StubServer.start(0);
        // The app is pointed at the new server before logging in, so the login and every later
        // call reach it.
        useServer();
        try {
            logIn("13800000001");
            PersonalCertificationActivity personal = Robolectric.buildActivity(PersonalCertificationActivity.class).setup().get();
            // Two rounds of picking are made. The first ends in a failed submit and the second
            // replaces both pictures, so the successful submit must send the second picks.
            for (int attempt = 0; attempt < 2; attempt++) {
                tap(personal.mIvIdentityBack);
                chooseCompressedPictures(1);
                tap(personal.mIvIdentityFace);
                chooseCompressedPictures(1);
                if (attempt == 0) {
                    submitFailing(personal.mBtnDetermine);
                }
            }
            tap(personal.mBtnDetermine);
            settle(personal::isFinishing);
            // The stored record is read from the server through call, not through the hub.
            JSONObject stored = call("13800000001", "/authentica/get/authentica").getJSONObject("data");
            assertTrue(sent(stored.getString("backPic"), personal, "backFile"));
            assertTrue(sent(stored.getString("facePic"), personal, "faceFile"));

            EnterpriseCertificationActivity enterprise = Robolectric.buildActivity(EnterpriseCertificationActivity.class).setup().get();
            tap(enterprise.mIvPic);
            chooseCompressedPictures(1);
            submitFailing(enterprise.mBtnDetermine);
            // A new picture is picked after the failure, so the stored pic must be that file.
            tap(enterprise.mIvPic);
            chooseCompressedPictures(1);
            tap(enterprise.mBtnDetermine);
            settle(enterprise::isFinishing);
            stored = call("13800000001", "/authentica/get/authentica").getJSONObject("data");
            assertTrue(sent(stored.getString("pic"), enterprise, "picFile"));
        } finally {
            // Stops this server, restores the shared one and points the app back at it.
            server.stop();
            server = shared;
            useServer();
        }
    }
}
