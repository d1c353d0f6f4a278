/*
 * Helpers for checking whether text is empty, joining strings and trimming commas.
 */
package com.elvaza.framelibrary.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 拼接字符串，如 appand("广东省", "/", "深圳市") 得到 "广东省/深圳市"
     */
    public static String appand(String... strs) {
        StringBuilder builder = new StringBuilder();
        for (String str : strs) {
            // StringBuilder appends a null element as the text "null".
            builder.append(str);
        }
        return builder.toString();
    }

    /**
     * 去掉首尾的逗号，如 "a,b," 得到 "a,b"
     */
    public static String trimComma(String str) {
        // Both ends are anchored, so commas inside stay; ",,a,b,," becomes "a,b".
        return str.replaceAll("^,+|,+$", "");
    }
}
