package mainscreen;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

import java.lang.ref.WeakReference;

/**
 * The image upload waiting for the grant of its permissions (request code 4) while the system
 * asks the user.
 */
public final class PendingImageRequest {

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
