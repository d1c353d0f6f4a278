package com.tellalin.wastebattery.config;

/**
 * 接口地址：服务器与上传服务器的根地址可由系统属性 wastebattery.api / wastebattery.upload 指定
 */
public class InterfaceUrl {

    public static String getInterfaceUrl(String path) {
        return System.getProperty("wastebattery.api", "https://api.batteryapp.example/batteryapi") + path;
    }

    public static String getUploadUrl(String path) {
        return System.getProperty("wastebattery.upload", "https://api.upload.example") + path;
    }
}
