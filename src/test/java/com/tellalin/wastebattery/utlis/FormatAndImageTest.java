/*
 * Checks the time formatting helpers and the image compressor under Robolectric. DateUtils and
 * TimeFormat turn timestamps into date texts. An older year gives a full date, today gives hours
 * and minutes, and the previous month's last day gives the yesterday label. ImgCompressImage turns
 * a large noisy PNG into a smaller JPEG whose longer side is at most 1280.
 */
package com.tellalin.wastebattery.utlis;

import static com.tellalin.wastebattery.ServerTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class FormatAndImageTest {

    @Test
    public void timesAreFormatted() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar old = Calendar.getInstance();
        // Calendar months start at 0. 10:07 on 5 January 2001 gives "2001-01-05" padded, and from
        // TimeFormat "2001-1-5" and "2001-1-5 10:07" unpadded. The milliseconds left over from the
        // current time do not show in any of these formats.
        old.set(2001, Calendar.JANUARY, 5, 10, 7, 0);
        long ts = old.getTimeInMillis();
        assertEquals("2001-01-05", DateUtils.convertToString(ts, "yyyy-MM-dd"));
        assertEquals("2001-1-5", new TimeFormat(context, ts).getTime());
        assertEquals("2001-1-5 10:07", new TimeFormat(context, ts).getDetailTime());
        // 当天只显示时分
        long now = System.currentTimeMillis();
        // A timestamp from the current moment falls on today, so getTime must match HH:mm of the
        // same instant.
        assertEquals(DateUtils.convertToString(now, "HH:mm"), new TimeFormat(context, now).getTime());
    }

    @Test
    @Config(instrumentedPackages = "com.tellalin.wastebattery.utlis")
    public void onlyThePreviousMonthGivesYesterday() {
        // instrumentedPackages makes Robolectric redirect clock calls inside utlis to its
        // SystemClock, so setting it below fixes "now" at 1 May 2025, 10:00.
        Context context = RuntimeEnvironment.getApplication();
        Calendar day = Calendar.getInstance();
        day.set(2025, Calendar.MAY, 1, 10, 0, 0);
        SystemClock.setCurrentTimeMillis(day.getTimeInMillis());
        day.set(2025, Calendar.MARCH, 31, 9, 5, 0);
        // 31 March is in the same year but not in the previous month, so it gives a short
        // month-day date. 30 April is the previous month's last day, so it gives the yesterday
        // text.
        assertEquals("3-31", new TimeFormat(context, day.getTimeInMillis()).getTime());
        assertEquals("3-31 09:05", new TimeFormat(context, day.getTimeInMillis()).getDetailTime());
        day.set(2025, Calendar.APRIL, 30, 9, 5, 0);
        assertEquals("昨天", new TimeFormat(context, day.getTimeInMillis()).getTime());
    }

    @Test
    public void compressedImageIsSmallerJpeg() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Random opaque colours from a fixed seed of 1 make a PNG that compresses badly and is the
        // same on every run, so the source is large.
        Bitmap big = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        int[] pixels = new int[2000 * 1500];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        big.setPixels(pixels, 0, 2000, 0, 0, 2000, 1500);
        File source = new File(context.getCacheDir(), "source.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        File[] result = new File[1];
        ImgCompressImage compress = new ImgCompressImage(context);
        // The listener is attached after compressImage is called, and the test then waits for it
        // to receive the result file.
        compress.compressImage(source);
        compress.setonItemFile(file -> result[0] = file);
        waitFor(() -> result[0] != null);
        assertTrue(result[0].length() < source.length());
        byte[] bytes = Files.readAllBytes(result[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the output is a JPEG and not a copy of
        // the PNG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels. A 2000 by
        // 1500 source must come out with its longer side at most 1280.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result[0].getPath(), options);
        assertTrue(Math.max(options.outWidth, options.outHeight) <= 1280);
    }
}
