/*
 * Exercises the enterprise-information edit screen against the stub server, driving its widgets
 * the way a user would and then reading the stored profile back through the API. Each test logs in
 * as a seeded user, and the private open helper waits until that user's member name has loaded
 * before any field is touched. The tests cover the picture preview round trip, a full save that is
 * read back by a fresh screen, and a failed upload followed by repeated saves that must not store
 * any picture twice.
 */
package com.tellalin.wastebattery.ui.activity.businesscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.ui.activity.circle.PlusImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EditEnterpriseInformationActivityTest extends ServerTestBase {

    /**
     * Builds and starts the activity, then hands settle a condition that turns true only when the
     * member name field shows the expected name, so callers act on loaded data rather than empty
     * fields.
     */
    private static EditEnterpriseInformationActivity open(String name) {
        EditEnterpriseInformationActivity activity = Robolectric.buildActivity(EditEnterpriseInformationActivity.class).setup().get();
        settle(() -> name.equals(activity.mEtMemberName.getText().toString()));
        return activity;
    }

    /**
     * Taps one of the province, city or district views and then selects the entry whose text
     * equals name in whatever picker that tap opened.
     */
    private static void pickArea(EditEnterpriseInformationActivity activity, int view, String name) {
        tap(activity.findViewById(view));
        pickItem(name);
    }

    @Test
    public void previewReturnsThePicturesLeft() {
        logIn("13800000002");
        EditEnterpriseInformationActivity activity = open("李四");
        // Clicking the first product-diagram row opens the preview screen with the one seeded
        // product picture.
        row(activity.mRecyclerViewCompanyProductDiagram, 0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlusImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Collections.singletonList(server.uploadBase() + "/files/seed-product.png"),
                preview.getStringArrayListExtra("img_list"));
        // Hands back result code 11 with an empty list, the same shape PlusImageActivity returns
        // after its pictures are deleted; the product list must still hold one item afterwards.
        shadowOf(activity).receiveResult(preview, 11, new Intent().putStringArrayListExtra("img_list", new ArrayList<>()));
        assertEquals(1, activity.mRecyclerViewCompanyProductDiagram.getAdapter().getItemCount());
    }

    @Test
    public void savedInformationReadsBackChanged() throws Exception {
        logIn("13800000001");
        EditEnterpriseInformationActivity activity = open("张三");
        activity.mEtMemberName.setText("张三丰");
        activity.mEtCorporateName.setText("南山新能源回收有限公司");
        activity.mEtMainBusiness.setText("锂电池回收");
        activity.etPhone.setText("13900000001");
        // The identity view is tapped again on every check until the latest dialog is showing, so
        // a tap made before the screen is ready does not leave the test stuck.
        settle(() -> {
            tap(activity.mTvIdentity);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        // Row 1 of the identity picker is the value later read back as 冶炼厂.
        pickRow(1);
        pickArea(activity, R.id.id_tv_province, "浙江省");
        pickArea(activity, R.id.id_tv_city, "杭州市");
        pickArea(activity, R.id.id_tv_district, "余杭区");
        tap(row(activity.mRecyclerViewMainPublicityMap, 1));
        choosePictures(1);
        tap(activity.mIvFactoryLogo);
        pickRow(1);
        chooseCompressedPictures(1);
        tap(activity.findViewById(R.id.id_btn_preservation));
        // The save counts as done once a dialog holding the tvOk view appears.
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);

        EditEnterpriseInformationActivity again = open("张三丰");
        assertEquals("南山新能源回收有限公司", again.mEtCorporateName.getText().toString());
        assertEquals("锂电池回收", again.mEtMainBusiness.getText().toString());
        assertEquals("冶炼厂", again.mTvIdentity.getText().toString());
        assertEquals("余杭区", again.mTvDistrict.getText().toString());
        assertEquals("13900000001", again.etPhone.getText().toString());
        // Three items are expected after one picture was added to the seeded publicity list.
        assertEquals(3, again.mRecyclerViewMainPublicityMap.getAdapter().getItemCount());
        JSONObject saved = call("13800000001", "/user/userInfo/get").getJSONObject("data");
        // Choosing a compressed logo replaces the seeded company logo URL on the server.
        assertNotEquals(server.uploadBase() + "/files/seed-company.png", saved.getString("factoryLogo"));
        assertEquals("1", saved.getString("powerfulApply"));
    }

    @Test
    public void failedUploadClosesTheWaitAndEverySaveStoresEachPictureOnce() throws Exception {
        logIn("13800000002");
        EditEnterpriseInformationActivity activity = open("李四");
        tap(row(activity.mRecyclerViewMainPublicityMap, 1));
        choosePictures(1);
        tap(activity.mIvFactoryLogo);
        pickRow(1);
        chooseCompressedPictures(1);
        View save = activity.findViewById(R.id.id_btn_preservation);
        // Points uploads at a path the stub server does not serve so that they fail; the finally
        // block restores the working base for the steps below and for later tests.
        System.setProperty("wastebattery.upload", server.uploadBase() + "/down");
        try {
            tap(save);
            Dialog wait = ShadowDialog.getLatestDialog();
            // The wait dialog is captured straight after the tap, so this step ends when that same
            // dialog closes.
            settle(() -> !wait.isShowing());
        } finally {
            System.setProperty("wastebattery.upload", server.uploadBase());
        }
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());

        // Two saves in a row after the failed one: each must leave exactly two photo-album entries
        // and the unchanged seeded product picture, so neither the retry nor a repeat appends
        // pictures that were already uploaded.
        for (int attempt = 0; attempt < 2; attempt++) {
            tap(save);
            Dialog wait = ShadowDialog.getLatestDialog();
            // Requires a dialog newer than the wait dialog, so the success dialog left by the
            // previous attempt does not satisfy the check.
            settle(() -> ShadowDialog.getLatestDialog() != wait && ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);
            JSONObject saved = call("13800000002", "/user/userInfo/get").getJSONObject("data");
            assertEquals(2, saved.getString("photoAlbum").split(",").length);
            assertEquals(server.uploadBase() + "/files/seed-product.png", saved.getString("productPic"));
        }
    }
}
