/*
 * Loads the bundled province, city and district list from the assets once, when the object is
 * built. It keeps the data as province → city → list of districts, in file order. Each getter
 * returns a new list, so callers can change it without touching the stored data. Unknown names
 * give empty lists.
 */
package com.tellalin.arealibrary.until;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区数据：assets/area.txt 每行一个区县，写作 "省/市/区"，按文件顺序排列
 */
public class AreaData {

    /**
     * LinkedHashMap keeps provinces and cities in the order they first appear in the file.
     */
    private final Map<String, Map<String, List<String>>> mAreas = new LinkedHashMap<>();

    public AreaData(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open("area.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // "广东省/深圳市/南山区" splits into three names; each line needs at least three parts, and
                // anything after the third is ignored.
                String[] names = line.trim().split("/");
                // A province's first line creates its city map, and later lines with the same
                // province add to it.
                Map<String, List<String>> cities = mAreas.get(names[0]);
                if (cities == null) {
                    cities = new LinkedHashMap<>();
                    mAreas.put(names[0], cities);
                }
                List<String> districts = cities.get(names[1]);
                if (districts == null) {
                    districts = new ArrayList<>();
                    cities.put(names[1], districts);
                }
                // Districts are not de-duplicated, so a repeated line lists that district twice.
                districts.add(names[2]);
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so the constructor
            // declares nothing.
            throw new IllegalStateException("area.txt", e);
        }
    }

    public List<String> getProvinces() {
        // A copy, so a caller's edits never reach mAreas.
        return new ArrayList<>(mAreas.keySet());
    }

    /**
     * 省份不存在时为空
     */
    public List<String> getCities(String province) {
        Map<String, List<String>> cities = mAreas.get(province);
        return cities == null ? new ArrayList<>() : new ArrayList<>(cities.keySet());
    }

    /**
     * 省份或城市不存在时为空
     */
    public List<String> getDistricts(String province, String city) {
        Map<String, List<String>> cities = mAreas.get(province);
        List<String> districts = cities == null ? null : cities.get(city);
        return districts == null ? new ArrayList<>() : new ArrayList<>(districts);
    }
}
