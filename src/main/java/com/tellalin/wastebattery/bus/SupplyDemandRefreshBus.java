package com.tellalin.wastebattery.bus;

/**
 * 供求详情刷新（修改后）
 */
public class SupplyDemandRefreshBus {
}
