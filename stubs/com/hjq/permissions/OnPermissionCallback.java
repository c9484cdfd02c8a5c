// Stand-in for XXPermissions' OnPermissionCallback, written from this app's callers: the outcome
// of XXPermissions.request. all: every asked permission is granted; never: a denied one will not
// be asked for again by the system.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
