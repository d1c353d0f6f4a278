package com.tellalin.wastebattery.config;

import android.os.Environment;

/**
 * 手机信息记录
 */
public class AccessRecord {
    // 安装包下载目录
    public static final String SDAPKPATH = Environment.getExternalStorageDirectory().getPath() + "/wastebattery/";
    // 网络类型
    public static String networkType = "";
    // 系统版本号
    public static String systemVersion = "";
    // 手机型号
    public static String phonemodel = "";
}
