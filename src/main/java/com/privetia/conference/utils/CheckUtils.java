package com.privetia.conference.utils;

import android.text.TextUtils;

/**
 * Checks of what the user typed on the account forms; each failed check shows why in a toast.
 */
public class CheckUtils {

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean checkPhoneNum(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        if (!phone.matches("1\\d{10}")) {
            ToastUtils.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /** A password of 6 to 20 characters, typed the same twice. */
    public static boolean checkPassword(String password, String confirm) {
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            ToastUtils.showToast("请输入6-20位密码");
            return false;
        }
        if (!password.equals(confirm)) {
            ToastUtils.showToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /** Hides the middle four digits: 13812345678 gives 138****5678. */
    public static String encryptPhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
