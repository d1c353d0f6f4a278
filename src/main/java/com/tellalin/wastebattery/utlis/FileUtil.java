package com.tellalin.wastebattery.utlis;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 从路径取文件名，如 "/a/b/c.jpg" 得 "c.jpg"
     */
    public static String getFileNameFromPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
