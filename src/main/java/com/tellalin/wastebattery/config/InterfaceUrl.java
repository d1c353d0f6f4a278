/*
 * Builds full request URLs by appending the given path to a base read from a system property,
 * falling back to a built-in default when the property is unset. The path is concatenated as
 * given, with no separator added.
 */
package com.tellalin.wastebattery.config;

/**
 * 接口地址：服务器、上传服务器与协议页的根地址可由系统属性 wastebattery.api / wastebattery.upload /
 * wastebattery.policy 指定
 */
public class InterfaceUrl {

    public static String getInterfaceUrl(String path) {
        return System.getProperty("wastebattery.api", "https://api.batteryapp.example/batteryapi") + path;
    }

    public static String getUploadUrl(String path) {
        return System.getProperty("wastebattery.upload", "https://api.upload.example") + path;
    }

    public static String getPolicyUrl(String path) {
        return System.getProperty("wastebattery.policy", "https://policy.example/app") + path;
    }
}
