package permissions;

import android.Manifest;
import android.os.Build;

/** The permissions an image upload needs (the camera, and storage where it is still granted). */
public final class StoragePermissions {

    /** Storage is asked for only up to Android 9; later versions no longer grant it to apps. */
    public static final String[] permissions = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            ? new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }
            : new String[] { Manifest.permission.CAMERA };
}
