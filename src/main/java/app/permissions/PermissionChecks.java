package app.permissions;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks shared by the screens that ask for permissions.
 */
public final class PermissionChecks {

    /** The permissions fingerprint login asks for. */
    public static final String[] FINGERPRINT_PERMISSIONS = {Manifest.permission.USE_BIOMETRIC};

    private PermissionChecks() {
    }

    /** True when every one of the permissions is already granted to the app. */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when a permission request came back with results and all of them are grants. */
    public static boolean allGranted(int... grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
