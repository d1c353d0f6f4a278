/*
 * A two-valued choice between the new and the old home page version.
 */
package com.tellalin.wastebattery.ui.fragment.mine;

/**
 * 首页版本：新版 / 旧版
 */
public enum SwitchVersion {
    NEW, OLD
}
