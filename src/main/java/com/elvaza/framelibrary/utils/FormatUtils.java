/*
 * Sorts a path into video, image or other by its file extension.
 */
package com.elvaza.framelibrary.utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FormatUtils {

    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "m4v", "mpg", "mpeg", "webm", "ts");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    /**
     * 按扩展名判断文件类型："video"、"image"，其余为 "file"
     */
    public static String getFileType(String path) {
        // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole path
        // is used, so "README" maps to "file". Locale.ROOT keeps lowercasing the same in every
        // locale, so "CLIP.MP4" gives "mp4".
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (VIDEO.contains(extension)) {
            return "video";
        }
        if (IMAGE.contains(extension)) {
            return "image";
        }
        return "file";
    }
}
