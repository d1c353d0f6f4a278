/*
 * Immutable event carrying one list-type string, fixed when constructed.
 */
package com.tellalin.wastebattery.bus;

/**
 * 供求页选择显示的列表，如 "supply"
 */
public class SupplyFragmentBus {
    private final String type;

    public SupplyFragmentBus(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
