package mainscreen;

import android.Manifest;
import android.os.Build;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

import java.lang.ref.WeakReference;

/**
 * The permissions an image upload needs, and the upload waiting for their grant (request code 4)
 * while the system asks the user.
 */
public final class PendingImageRequest {

    /** Storage is asked for only up to Android 9; later versions no longer grant it to apps. */
    public static final String[] permissions = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
            ? new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }
            : new String[] { Manifest.permission.CAMERA };

    public static Entry pending;

    public static final class Entry {
        public final WeakReference<MainActivity> activityRef;
        /** 0 for the profile picture, 1 for a beneficiary image. */
        public final int imageSource;

        public Entry(MainActivity activity, int imageSource) {
            this.activityRef = new WeakReference<>(activity);
            this.imageSource = imageSource;
        }
    }
}
