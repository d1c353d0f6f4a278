/*
 * Stands in for the device and its launcher (the app's host): starts the server stand-in, starts the
 * app's launcher activity under Robolectric, does what the user does on the way (agrees to the
 * agreement), lets time pass, starts each activity the app asks for, and prints every screen reached
 * and the texts it shows, until MainActivity. Run it with the README's start command.
 */
package apphost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    private static final String HOME = "com.tellalin.wastebattery.MainActivity";

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("wastebattery.api", server.apiBase());
        System.setProperty("wastebattery.upload", server.uploadBase());
        System.setProperty("wastebattery.policy", server.apiBase());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            assertNotNull("no launcher activity", intent);
            ActivityController<? extends Activity> controller = start(intent);
            Dialog answered = null;
            long end = System.currentTimeMillis() + 60_000;
            while (!HOME.equals(controller.get().getClass().getName())) {
                if (System.currentTimeMillis() > end) {
                    fail("MainActivity not reached");
                }
                pass();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog != answered && dialog.isShowing()) {
                    answered = dialog;
                    print("  dialog", dialog.getWindow().getDecorView());
                    // Whichever dialog shows newest is answered at once by tapping its btn_pos
                    // button. A real user could decline or wait; this host never does.
                    View agree = dialog.findViewById(context.getResources().getIdentifier("btn_pos", "id", context.getPackageName()));
                    System.out.println("  (the user taps \"" + ((TextView) agree).getText() + "\")");
                    agree.performClick();
                }
                Intent next = shadowOf(controller.get()).getNextStartedActivity();
                if (next != null) {
                    print("  shows", controller.get().getWindow().getDecorView());
                    if (controller.get().isFinishing()) {
                        controller.pause().stop().destroy();
                    } else {
                        controller.pause().stop();
                    }
                    // Each started intent replaces the tracked activity. Earlier activities are
                    // left stopped and never resumed, unlike a device's back stack.
                    controller = start(next);
                }
            }
            long settle = System.currentTimeMillis() + 3_000;
            while (System.currentTimeMillis() < settle) {
                pass();
            }
            print("  shows", controller.get().getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** 20 ms pass on the device's clock and in real time (the network answers in real time). */
    private static void pass() throws InterruptedException {
        // The paused main looper's clock moves only when idled. So each pass advances it 20 ms by
        // hand and also sleeps 20 ms, letting network replies arrive. On a device both clocks run
        // together.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    private static void print(String label, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(label + ": " + (texts.isEmpty() ? "(no text)" : String.join(" | ", texts)));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
