/*
 * Shrinks images on a background thread into JPEG files in the app cache and hands each resulting
 * File back on the main thread. Each entry point starts a new Thread and shares save() for scaling
 * and quality reduction. The result is posted through a main-looper Handler to the listener
 * registered for that entry point; if none is set when it runs, the result is dropped. The File
 * path decodes twice: first only the bounds, to pick a power-of-two sample size, then the real
 * pixels.
 */
package com.tellalin.wastebattery.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：在后台把图片压成不超过 1280 像素边长、约 200KB 以内的 JPEG，存入应用缓存目录，
 * 压好后在主线程通过 onItemFile / onItemBitmap 回调交出文件
 */
public class ImgCompressImage {

    /**
     * Longest allowed side in pixels, used both for the decode sample size and for the final scale
     * in save().
     */
    private static final int MAX_SIDE = 1280;
    /**
     * Target size of 200 KB; quality steps down until the output is under it or quality reaches
     * 10.
     */
    private static final int MAX_BYTES = 200 * 1024;
    /**
     * The handler is bound to the main looper, so callbacks run on the UI thread whichever worker
     * thread finishes.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private onItemFile mOnItemFile;
    private onItemBitmap mOnItemBitmap;

    public ImgCompressImage(Context context) {
        // Only the application context is kept, so no Activity is held; it is used solely for the
        // cache directory.
        mContext = context.getApplicationContext();
    }

    /**
     * 压缩图片文件，结果交给 onItemFile；无法解码时交回原文件，文件不存在时不回调
     */
    public void compressImage(File file) {
        if (!file.exists()) {
            return;
        }
        new Thread(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            options.inSampleSize = 1;
            // Example: a 4000x3000 image gives 4000, then 2000, then 1000 after dividing by 4.
            // inSampleSize stops at 4, and the decode is about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            // If decoding fails, the original file is handed back uncompressed rather than
            // reporting an error.
            File result = bitmap == null ? file : save(bitmap);
            MAIN.post(() -> {
                if (mOnItemFile != null) {
                    mOnItemFile.getItemFile(result);
                }
            });
        }).start();
    }

    /**
     * 压缩位图（如视频缩略图），结果交给 onItemBitmap
     */
    public void compressImage(Bitmap bitmap) {
        new Thread(() -> {
            File result = save(bitmap);
            MAIN.post(() -> {
                if (mOnItemBitmap != null) {
                    mOnItemBitmap.getItemBitmap(result);
                }
            });
        }).start();
    }

    private File save(Bitmap bitmap) {
        // Example: a 2000x1500 bitmap gives scale 0.64 and is resized to 1280x960. A bitmap with
        // both sides at most 1280 keeps scale 1 and is not copied.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Each pass recompresses at 10 less quality: 90, 80, and so on down to 10. At 10 the
        // result is kept even if it is still over 200 KB.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // nanoTime in the name keeps successive outputs from overwriting each other; nothing here
        // deletes older files.
        File file = new File(mContext.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            // A write failure is rethrown unchecked on the worker thread, so no callback is posted
            // for it.
            throw new RuntimeException(e);
        }
        return file;
    }

    /**
     * The posted lambda reads this field on the main thread, so a listener set or replaced while
     * work is running still receives the result.
     */
    public void setonItemFile(onItemFile onItemFile) {
        mOnItemFile = onItemFile;
    }

    public void setonItemBitmap(onItemBitmap onItemBitmap) {
        mOnItemBitmap = onItemBitmap;
    }

    public interface onItemFile {
        void getItemFile(File file);
    }

    public interface onItemBitmap {
        /**
         * Receives the compressed file produced by compressImage(Bitmap), not a Bitmap.
         */
        void getItemBitmap(File file);
    }
}
