/*
 * Immutable event carrying a refresh type code and the affected circle's id, both fixed at
 * construction and only read through getters.
 */
package com.tellalin.wastebattery.bus;

/**
 * 圈子刷新：1 发布后刷新列表，3 修改后刷新该圈子（circleId）
 */
public class CircleRefreshBus {
    private final int type;
    private final String circleId;

    public CircleRefreshBus(int type, String circleId) {
        this.type = type;
        this.circleId = circleId;
    }

    public int getType() {
        return type;
    }

    public String getCircleId() {
        return circleId;
    }
}
