package com.tellalin.wastebattery.ui.fragment.mine;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.tellalin.wastebattery.ServerTestBase;
import com.tellalin.wastebattery.config.JGApplication;
import com.tellalin.wastebattery.entity.ConfigSystem;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;

/**
 * Starts screens and hosts the home and circle fragments in plain AppCompatActivities, with the
 * stand-in's system config loaded as the start screen loads it; closes them all afterwards, once
 * their requests are answered (so none stays on the EventBus).
 */
public abstract class FragmentTestBase extends ServerTestBase {
    private final List<ActivityController<?>> hosts = new ArrayList<>();

    @Before
    public void loadConfig() throws IOException {
        JGApplication.setConfigSystem(call(null, "/config/system/get").toJavaObject(ConfigSystem.class));
        JGApplication.setUserTypeBean(null);
    }

    @After
    public void closeHosts() {
        answerAll();
        for (ActivityController<?> host : hosts) {
            host.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> host = Robolectric.buildActivity(screen, intent).setup();
        hosts.add(host);
        return host.get();
    }

    protected <F extends Fragment> F host(F fragment) {
        start(AppCompatActivity.class, new Intent()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Waits until every request the pages sent, and those their answers sent, has been answered. */
    static void answerAll() {
        Dispatcher requests = OkHttpUtils.getOkHttpClient().dispatcher();
        do {
            waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
            shadowOf(getMainLooper()).idle();
        } while (requests.runningCallsCount() + requests.queuedCallsCount() > 0);
    }

    void close(Fragment fragment) {
        answerAll();
        ActivityController<?> host = hosts.stream().filter(h -> h.get() == fragment.requireActivity()).findFirst().get();
        hosts.remove(host);
        host.pause().stop().destroy();
    }
}
