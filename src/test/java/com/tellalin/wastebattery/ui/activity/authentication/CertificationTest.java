package com.tellalin.wastebattery.ui.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.entity.mine.AuthenticationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends ServerTestBase {

    /** Taps a form's entry on the hub once its status has come, and returns the Intent the hub started. */
    private static Intent openForm(ServiceAuthenticationActivity hub, int entry, boolean withStatus) {
        shadowOf(hub).clearNextStartedActivities();
        Intent[] started = new Intent[1];
        settle(() -> {
            hub.findViewById(entry).performClick();
            started[0] = shadowOf(hub).getNextStartedActivity();
            AuthenticationBean bean = started[0] == null ? null : (AuthenticationBean) started[0].getSerializableExtra("authenticationBean");
            return started[0] != null && (!withStatus || bean != null && bean.getData() != null);
        });
        return started[0];
    }

    @Test
    public void personalCertificationIsStoredAndShownUnderReview() throws Exception {
        logIn("13800000001");
        ServiceAuthenticationActivity hub = Robolectric.buildActivity(ServiceAuthenticationActivity.class).setup().get();
        PersonalCertificationActivity personal = Robolectric.buildActivity(PersonalCertificationActivity.class,
                openForm(hub, R.id.id_ll_personal_certification, false)).setup().get();
        tap(personal.mIvIdentityBack);
        chooseCompressedPictures(1);
        tap(personal.mIvIdentityFace);
        chooseCompressedPictures(1);
        tap(personal.mBtnDetermine);
        settle(personal::isFinishing);

        ServiceAuthenticationActivity again = Robolectric.buildActivity(ServiceAuthenticationActivity.class).setup().get();
        AuthenticationBean stored = (AuthenticationBean) openForm(again, R.id.id_ll_personal_certification, true)
                .getSerializableExtra("authenticationBean");
        assertEquals("2", stored.getData().getCertificationModule());
        assertTrue(stored.getData().getBackPic().startsWith(server.uploadBase() + "/files/"));
        assertTrue(stored.getData().getFacePic().startsWith(server.uploadBase() + "/files/"));
        PersonalCertificationActivity shown = Robolectric.buildActivity(PersonalCertificationActivity.class,
                new Intent().putExtra("authenticationBean", stored)).setup().get();
        assertEquals("认证中", shown.mTvStatus.getText().toString());
        assertEquals(View.GONE, shown.mBtnDetermine.getVisibility());
    }

    @Test
    public void formsWithoutTheirPicturesAreRefused() {
        logIn("13800000001");
        PersonalCertificationActivity personal = Robolectric.buildActivity(PersonalCertificationActivity.class).setup().get();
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
        Intent form = openForm(hub, R.id.id_ll_enterprise_certification, true);
        EnterpriseCertificationActivity certified = Robolectric.buildActivity(EnterpriseCertificationActivity.class, form).setup().get();
        assertEquals("已认证", certified.mTvStatus.getText().toString());
        assertEquals(View.GONE, certified.mBtnDetermine.getVisibility());
        tap(hub.findViewById(R.id.id_ll_personal_certification));
        assertEquals("已认证企业", ShadowToast.getTextOfLatestToast());

        AuthenticationBean bean = (AuthenticationBean) form.getSerializableExtra("authenticationBean");
        bean.getData().setDealStatus(-1);
        bean.getData().setReasonsRejection("营业执照不清晰");
        EnterpriseCertificationActivity refused = Robolectric.buildActivity(EnterpriseCertificationActivity.class,
                new Intent().putExtra("authenticationBean", bean)).setup().get();
        assertEquals("认证失败", refused.mTvStatus.getText().toString());
        assertEquals("营业执照不清晰", refused.mTvReasonsRejection.getText().toString());
        assertFalse(refused.mIvPic.isEnabled());
        refused.mBtnDetermine.performClick();
        assertEquals("申请认证", refused.mTvStatus.getText().toString());
        assertEquals(View.GONE, refused.mLlReasonsRejection.getVisibility());
        assertTrue(refused.mIvPic.isEnabled());
    }
}
