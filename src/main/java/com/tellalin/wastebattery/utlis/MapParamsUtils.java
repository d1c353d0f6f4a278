/*
 * Builds a fresh map of device details read from AccessRecord (network type, system version and
 * phone model) for use as common request parameters.
 */
package com.tellalin.wastebattery.utlis;

import com.tellalin.wastebattery.config.AccessRecord;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求公共参数：手机信息
 */
public class MapParamsUtils {

    /**
     * A new map is made on each call, so a caller may add its own params without affecting other
     * requests.
     */
    public static Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("networkType", AccessRecord.networkType);
        map.put("systemVersion", AccessRecord.systemVersion);
        map.put("phonemodel", AccessRecord.phonemodel);
        return map;
    }
}
