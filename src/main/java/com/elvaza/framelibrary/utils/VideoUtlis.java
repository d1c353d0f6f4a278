/*
 * Reads a video's duration and a frame image through MediaMetadataRetriever. Each method opens a
 * new retriever and releases it in finally, including when setDataSource throws.
 */
package com.elvaza.framelibrary.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoUtlis {

    /**
     * 视频时长，单位毫秒
     */
    public static long getVideoTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration gives 0; a non-numeric value would throw NumberFormatException
            // from parseLong.
            return duration == null ? 0 : Long.parseLong(duration);
        } finally {
            release(retriever);
        }
    }

    /**
     * 视频首帧
     */
    public static Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Returns null when no frame can be decoded.
            return retriever.getFrameAtTime();
        } finally {
            release(retriever);
        }
    }

    /**
     * release() can declare IOException; that exception is ignored, so the caller gets the result
     * or the exception from the try block.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException ignored) {
        }
    }
}
