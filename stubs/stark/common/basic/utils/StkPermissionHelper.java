// Stands in for the maker's base library (not served): runtime permission request, done by
// utilcodex's PermissionUtils (which asks through its UtilsTransActivity, or calls back at once
// when everything is already granted).
package stark.common.basic.utils;

import com.blankj.utilcode.util.PermissionUtils;

public class StkPermissionHelper {
    private final String[] permissions;
    private String reqDesc;
    private ACallback callback;

    private StkPermissionHelper(String[] permissions) {
        this.permissions = permissions;
    }

    public static StkPermissionHelper permission(String... permissions) {
        return new StkPermissionHelper(permissions);
    }

    /** Text telling the user why the permissions are needed (kept; the system dialog is shown as is). */
    public StkPermissionHelper reqPermissionDesc(String desc) {
        reqDesc = desc;
        return this;
    }

    public StkPermissionHelper callback(ACallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        PermissionUtils.permission(permissions).callback((allGranted, granted, deniedForever, denied) -> {
            if (callback == null) return;
            if (allGranted) callback.onGranted();
            else callback.onDenied(!deniedForever.isEmpty());
        }).request();
    }

    public abstract static class ACallback {
        public void onGranted() {
        }

        /** doNotAskAgain: some permission is denied for good. */
        public void onDenied(boolean doNotAskAgain) {
        }
    }
}
