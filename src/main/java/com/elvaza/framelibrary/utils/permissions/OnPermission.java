package com.elvaza.framelibrary.utils.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * Some or all of the permissions were granted; isAll tells whether all were.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Some permissions were denied; never tells whether any of them was denied for good, so that
     * only the settings page can grant it.
     */
    void noPermission(List<String> denied, boolean never);
}
