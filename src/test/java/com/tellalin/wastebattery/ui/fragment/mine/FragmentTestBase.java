package com.tellalin.wastebattery.ui.fragment.mine;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.ConfigSystem;
import com.tellalin.wastebattery.utlis.LogInUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Hosts the home fragments in plain AppCompatActivities, with the stand-in's system config loaded
 * as the start screen loads it.
 */
public abstract class FragmentTestBase extends ServerTestBase {
    private final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    @Before
    public void loadConfig() throws IOException {
        Request request = new Request.Builder().url(server.apiBase() + "/config/system/get").build();
        JGApplication.setConfigSystem(JSON.parseObject(new OkHttpClient().newCall(request).execute().body().string(), ConfigSystem.class));
        JGApplication.setUserTypeBean(null);
    }

    /** The double-tap guard keeps the last tap's time across tests: each test starts and ends with none. */
    @Before
    @After
    public void forgetLastTap() throws ReflectiveOperationException {
        Field lastClickTime = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, -500);
    }

    @After
    public void closeHosts() {
        settle();
        for (ActivityController<AppCompatActivity> host : hosts) {
            host.pause().stop().destroy();
        }
    }

    <F extends Fragment> F host(F fragment) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Waits until every request the pages sent, and those their answers sent, has been answered. */
    static void settle() {
        Dispatcher requests = OkHttpUtils.getOkHttpClient().dispatcher();
        do {
            waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
    }

    void close(Fragment fragment) {
        settle();
        ActivityController<AppCompatActivity> host = hosts.stream().filter(h -> h.get() == fragment.requireActivity()).findFirst().get();
        hosts.remove(host);
        host.pause().stop().destroy();
    }

    static void login(Fragment fragment) {
        LogInUtils.login(fragment.requireActivity(), "13800000001", "123456", 2);
        waitFor(() -> !JGApplication.getAccess_token().isEmpty());
    }

    /** Taps a second after whatever came before, as a user would. */
    static void tap(View view) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return list.getLayoutManager().findViewByPosition(position);
    }
}
