package com.tellalin.wastebattery.ui.fragment.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.wastebattery.R;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.ConfigSystem;
import com.tellalin.wastebattery.utlis.LogInUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The circle screens' tests: the config the launch screen loads, login, the circle page hosted in
 * an activity, and every started screen destroyed afterwards (so none stays on the EventBus).
 */
public abstract class CircleTestBase extends ServerTestBase {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // ButterKnife re-enables taps through the main looper, whose queue a test before may have dropped
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Request request = new Request.Builder().url(server.apiBase() + "/config/system/get").build();
        JGApplication.setConfigSystem(JSON.parseObject(
                new OkHttpClient().newCall(request).execute().body().string(), ConfigSystem.class));
    }

    @After
    public void destroyScreens() {
        // lets ButterKnife re-enable taps before the queue is dropped
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected void login(String phone) {
        LogInUtils.login(start(Activity.class, new Intent()), phone, "123456", 2);
        waitFor(() -> !JGApplication.getAccess_token().isEmpty());
    }

    protected CircleFragment host() {
        FragmentActivity activity = start(FragmentActivity.class, new Intent());
        CircleFragment fragment = new CircleFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Like waitFor, but lets the clock run so that the refresh layout's animations end. */
    protected static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Taps once the screens' double-tap window has passed since any earlier tap (of this test or another). */
    protected static void tap(View view) {
        NoDoubleClickUtils.isDoubleClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    protected static View item(CircleFragment fragment, int position) {
        RecyclerView list = fragment.mRecyclerViewCircleList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list.getChildAt(position);
    }

    protected static List<String> titles(CircleFragment fragment) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; item(fragment, i) != null; i++) {
            titles.add(((TextView) item(fragment, i).findViewById(R.id.id_tv_title)).getText().toString());
        }
        return titles;
    }
}
