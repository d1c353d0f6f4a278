/*
 * Immutable event with one position; MainActivity maps 3 to 5 onto its pages 1 to 3 and ignores
 * other values.
 */
package com.tellalin.wastebattery.bus;

/**
 * 主页切换页面：3 报价，4 供求，5 圈子
 */
public class MinaSwitchFragmentBus {
    private final int position;

    public MinaSwitchFragmentBus(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
