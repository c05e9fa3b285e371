/*
 * Routes the result of one runtime permission request to either a grant or a deny callback, and
 * ignores results that carry another request code.
 */
package com.valvavio.FeelMyLoveMarathi.Util;

import android.content.pm.PackageManager;

public class PermissionUtil {

    /**
     * One permission request: hands the activity's result on to its callbacks.
     */
    public static class PermissionRequestObject {
        private final int mRequestCode;
        private final Func mGrantFunc;
        private final Func mDenyFunc;

        public PermissionRequestObject(int requestCode, Func grantFunc, Func denyFunc) {
            mRequestCode = requestCode;
            mGrantFunc = grantFunc;
            mDenyFunc = denyFunc;
        }

        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Results for another request code belong to another request, so neither callback
            // runs.
            if (requestCode != mRequestCode) {
                return;
            }
            // One refused permission is enough to deny: with results {GRANTED, DENIED} the loop
            // calls the deny callback at the second entry and returns before the grant callback
            // can run.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    mDenyFunc.call();
                    return;
                }
            }
            // A cancelled request delivers no results: nothing was granted.
            (grantResults.length > 0 ? mGrantFunc : mDenyFunc).call();
        }
    }
}
