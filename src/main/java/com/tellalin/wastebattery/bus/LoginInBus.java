/*
 * Immutable event carrying a single int login code, fixed at construction.
 */
package com.tellalin.wastebattery.bus;

/**
 * 登录状态变化：1 启动页自动登录，2 登录页登录，3 资料修改
 */
public class LoginInBus {
    private final int login;

    public LoginInBus(int login) {
        this.login = login;
    }

    public int getLogin() {
        return login;
    }
}
