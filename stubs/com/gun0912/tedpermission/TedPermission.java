// Stand-in for TedPermission's 2.x entry point, which the app calls and the served 3.x library no
// longer has: TedPermission.with(context) gives a builder that hands the asking on to the served
// PermissionBuilder.
package com.gun0912.tedpermission;

import android.content.Context;

import com.gun0912.tedpermission.provider.TedPermissionProvider;

public class TedPermission {

    public static Builder with(Context context) {
        // The served builder reads the application context that the library's provider keeps;
        // it is set here, as a host may not have created the provider yet.
        TedPermissionProvider.context = context.getApplicationContext();
        return new Builder();
    }

    public static class Builder extends PermissionBuilder<Builder> {
        public void check() {
            checkPermissions();
        }
    }
}
