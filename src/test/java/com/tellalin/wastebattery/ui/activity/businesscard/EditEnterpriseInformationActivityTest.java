package com.tellalin.wastebattery.ui.activity.businesscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ui.activity.circle.PlusImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EditEnterpriseInformationActivityTest extends CardsTestBase {

    private static EditEnterpriseInformationActivity open(String name) {
        EditEnterpriseInformationActivity activity = Robolectric.buildActivity(EditEnterpriseInformationActivity.class).setup().get();
        settle(() -> name.equals(activity.mEtMemberName.getText().toString()));
        return activity;
    }

    private static void pickArea(EditEnterpriseInformationActivity activity, int view, String name) {
        pause();
        activity.findViewById(view).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(name));
    }

    private static void pickFromList(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.dialog_list_lv);
        list.performItemClick(null, position, position);
    }

    @Test
    public void previewReturnsThePicturesLeft() {
        logIn("13800000002");
        EditEnterpriseInformationActivity activity = open("李四");
        row(activity.mRecyclerViewCompanyProductDiagram, 0).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlusImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Collections.singletonList(server.uploadBase() + "/files/seed-product.png"),
                preview.getStringArrayListExtra("img_list"));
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
        settle(() -> {
            pause();
            activity.mTvIdentity.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pickFromList(1);
        pickArea(activity, R.id.id_tv_province, "浙江省");
        pickArea(activity, R.id.id_tv_city, "杭州市");
        pickArea(activity, R.id.id_tv_district, "余杭区");
        row(activity.mRecyclerViewMainPublicityMap, 1).performClick();
        choosePicture("publicity", false);
        pause();
        activity.mIvFactoryLogo.performClick();
        pickFromList(1);
        choosePicture("logo", true);
        pause();
        activity.findViewById(R.id.id_btn_preservation).performClick();
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvOk) != null);

        EditEnterpriseInformationActivity again = open("张三丰");
        assertEquals("南山新能源回收有限公司", again.mEtCorporateName.getText().toString());
        assertEquals("锂电池回收", again.mEtMainBusiness.getText().toString());
        assertEquals("冶炼厂", again.mTvIdentity.getText().toString());
        assertEquals("余杭区", again.mTvDistrict.getText().toString());
        assertEquals(3, again.mRecyclerViewMainPublicityMap.getAdapter().getItemCount());
        JSONObject saved = call("13800000001", "/user/userInfo/get").getJSONObject("data");
        assertNotEquals(server.uploadBase() + "/files/seed-company.png", saved.getString("factoryLogo"));
        assertEquals("1", saved.getString("powerfulApply"));
    }
}
