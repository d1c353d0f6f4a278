package com.tellalin.wastebattery.bus;

/**
 * 供求列表刷新（发布后）
 */
public class SupplyRefreshBus {
}
