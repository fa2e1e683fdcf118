/*
 * Keeps one eagerly created instance; checkPhone stores the given phone and returns true.
 */
package com.dalmelia.mzg.ws.module.login;

/**
 *注册
 */
public class Register {

    private static Register instance = new Register();

    public static Register getInstance() {
        return instance;
    }

    private String phone;

    private Register() {


    }

    public boolean checkPhone(String phone) {
        this.phone = phone;
        return true;
    }


}
