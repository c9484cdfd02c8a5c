// Stand-in for XXPermissions, written from this app's callers: asks the activity's runtime
// permissions (through a headless fragment that receives the system's answer) and reports the
// granted and the denied ones to the callback. Permissions granted already are reported at once.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Activity activity;
    private String[] permissions = new String[0];

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    /** context: the asking Activity. */
    public static XXPermissions with(Context context) {
        return new XXPermissions((Activity) context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(Arrays.asList(permissions)), true);
        } else if (Build.VERSION.SDK_INT < 23) {
            report(activity, callback, permissions, missing);
        } else {
            // The library sends special permissions such as overlay or all-files access to their
            // settings pages, but this stub asks for every permission through requestPermissions
            // alike.
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.missing = missing;
            fragment.callback = callback;
            activity.getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
        }
    }

    private static void report(Activity activity, OnPermissionCallback callback, String[] asked, List<String> denied) {
        List<String> granted = new ArrayList<>(Arrays.asList(asked));
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String permission : denied) {
                never |= Build.VERSION.SDK_INT < 23 || !activity.shouldShowRequestPermissionRationale(permission);
            }
            callback.onDenied(denied, never);
        }
    }

    /** Asks once when added, reports the system's answer, then removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5A5;
        String[] permissions;
        List<String> missing;
        OnPermissionCallback callback;

        @Override
        public void onStart() {
            super.onStart();
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (missing != null) {
                String[] ask = missing.toArray(new String[0]);
                missing = null;
                requestPermissions(ask, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= results.length || results[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
            }
            OnPermissionCallback done = callback;
            callback = null;
            report(getActivity(), done, permissions, denied);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
