package com.tellalin.wastebattery.view.popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tellalin.wastebattery.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyIdentityPopupWindowTest extends ServerTestBase {

    @Test
    public void listsAllThenTheServersIdentitiesAndHandsBackTheChosenName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        MyIdentityPopupWindow popup = new MyIdentityPopupWindow(activity, new ImageView(activity));
        List<String> picked = new ArrayList<>();
        popup.setOnIdentityPopClickListener(picked::add);
        ListView list = (ListView) popup.getContentView();
        waitFor(() -> list.getCount() == 5);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(list.getItemAtPosition(i));
        }
        assertEquals("[全部, 回收商, 冶炼厂, 贸易商, 个人]", names.toString());

        popup.show(anchor, 0, 1);
        list.performItemClick(null, 2, 2);
        assertEquals("[冶炼厂]", picked.toString());
    }
}
