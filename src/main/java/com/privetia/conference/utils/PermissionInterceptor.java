/*
 * Reports whether all given permissions are granted to the application context, counting a null or
 * empty array as granted; the &= checks every entry rather than stopping at the first denial.
 */
package com.privetia.conference.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.hjq.permissions.IPermissionInterceptor;
import com.privetia.conference.app.MainApplication;

public final class PermissionInterceptor implements IPermissionInterceptor {

    public static boolean checkPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }

        boolean result = true;
        for (String permission : permissions) {
            result &= ContextCompat.checkSelfPermission(MainApplication.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }
}
