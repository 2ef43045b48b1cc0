// Stand-in for the app's copy of the XXPermissions demo interceptor: lets every request through unchanged.
package com.hjq.permissions.permiss;

import com.hjq.permissions.IPermissionInterceptor;

public class PermissionInterceptor implements IPermissionInterceptor {
}
