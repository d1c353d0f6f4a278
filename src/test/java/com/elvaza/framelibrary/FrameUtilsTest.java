/*
 * Robolectric tests of three frame-library helpers: SPUtils' typed put, get and remove;
 * NoDoubleClickUtils' time window; and FormatUtils.getFileType's video check.
 */
package com.elvaza.framelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.elvaza.framelibrary.utils.FormatUtils;
import com.elvaza.framelibrary.utils.NoDoubleClickUtils;
import com.elvaza.framelibrary.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameUtilsTest {

    @Test
    public void spUtilsKeepsTheTypeOfTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "name", "张三");
        SPUtils.put(context, "privacyAgreementCode", 3);
        SPUtils.put(context, "flag", true);
        SPUtils.put(context, "time", 5L);
        SPUtils.put(context, "ratio", 1.5f);

        // Each get returns a value of its default's type. Keys never stored return the default,
        // e.g. "new_or_old_home" gives "new" and "missing" gives 0.
        assertEquals("张三", SPUtils.get(context, "name", ""));
        assertEquals(3, SPUtils.get(context, "privacyAgreementCode", 0));
        assertEquals(true, SPUtils.get(context, "flag", false));
        assertEquals(5L, SPUtils.get(context, "time", 0L));
        assertEquals(1.5f, SPUtils.get(context, "ratio", 0f));
        assertEquals("new", SPUtils.get(context, "new_or_old_home", "new"));
        assertEquals(0, SPUtils.get(context, "missing", 0));

        SPUtils.remove(context, "name");
        // After remove, the key reads as absent again and yields its default "".
        assertEquals("", SPUtils.get(context, "name", ""));
    }

    @Test
    public void noDoubleClickDropsTapsWithinTheWindow() {
        // Gaps are measured on Robolectric's looper clock. The first call is not a double tap,
        // calls 100 ms and 499 ms after the previous one are, and a call 500 ms later passes
        // again.
        assertFalse(NoDoubleClickUtils.isDoubleClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(NoDoubleClickUtils.isDoubleClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(NoDoubleClickUtils.isDoubleClick());
    }

    @Test
    public void getFileTypeTellsVideosByExtension() {
        // Only the extension counts, and its case is ignored (.MOV). A bare "/sdcard/mp4" has no
        // dot, so it is not a video, and neither is .jpg.
        assertEquals("video", FormatUtils.getFileType("http://127.0.0.1:8080/files/a.mp4"));
        assertEquals("video", FormatUtils.getFileType("/sdcard/DCIM/b.MOV"));
        assertEquals("video", FormatUtils.getFileType("c.3gp"));
        assertNotEquals("video", FormatUtils.getFileType("http://127.0.0.1:8080/files/a.jpg"));
        assertNotEquals("video", FormatUtils.getFileType("/sdcard/mp4"));
    }
}
