/*
 * Immutable event holding one int result code, set when constructed.
 */
package com.tellalin.wastebattery.bus;

/**
 * 版本检查结果：0 无需更新（或暂不更新）
 */
public class IsUpdateBus {
    private final int type;

    public IsUpdateBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
