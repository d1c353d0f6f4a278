package com.tellalin.wastebattery.ui.activity.supply;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.ui.fragment.mine.SupplyFragment;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the supply screens' tests share: opening a screen, the supply page, filling a release form, the stored posts. */
public abstract class SupplyTests extends ServerTestBase {
    private ActivityController<AppCompatActivity> supplyPageHost;

    /** Shows the main screen's supply page on its own until the test ends; returns its list, once loaded. */
    protected RecyclerView supplyPage() {
        SupplyFragment page = new SupplyFragment();
        supplyPageHost = Robolectric.buildActivity(AppCompatActivity.class).setup();
        supplyPageHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.id_recycler_view_supply);
        waitFor(() -> row(list, 1) != null);
        return list;
    }

    @After
    public void closeSupplyPage() {
        if (supplyPageHost != null) {
            supplyPageHost.pause().stop().destroy();
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, String key, Serializable value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills a release form's title, class (row of the class dialog), count and details and taps release. */
    protected static void fillAndRelease(Activity form, String title, int classRow) {
        type(form, R.id.id_et_title, title);
        tap(form.findViewById(R.id.id_tv_classification));
        pickRow(classRow);
        type(form, R.id.id_et_number, "8");
        type(form, R.id.id_et_supply_demand_details, "整车拆下的旧电瓶");
        tap(form.findViewById(R.id.id_btn_release));
    }

    /** Waits until the form holds n compressed pictures ready for upload. */
    @SuppressWarnings("unchecked")
    protected static void waitForCompressed(Activity form, int n) throws Exception {
        Field field = form.getClass().getDeclaredField("mPicFileList");
        field.setAccessible(true);
        List<File> files = (List<File>) field.get(form);
        waitFor(() -> files.size() == n);
    }

    /** The stored posts whose title or remark holds the word. */
    protected static JSONArray postsWith(String word) throws IOException {
        return call(null, "/supply/getList", "keyWord", word).getJSONObject("data").getJSONArray("content");
    }
}
