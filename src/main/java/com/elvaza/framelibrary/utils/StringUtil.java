/*
 * Checks whether a string is null or empty by passing it on to StringUtils.
 */
package com.elvaza.framelibrary.utils;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }
}
