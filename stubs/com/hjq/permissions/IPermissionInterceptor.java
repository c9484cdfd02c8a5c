// Stand-in for XXPermissions' IPermissionInterceptor, written from this app's callers: the app's
// PermissionInterceptor implements it and overrides nothing, so it declares nothing.
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
