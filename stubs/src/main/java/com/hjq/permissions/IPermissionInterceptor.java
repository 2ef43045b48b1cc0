// Stand-in for XXPermissions (com.hjq.permissions): hook around a permission request.
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
