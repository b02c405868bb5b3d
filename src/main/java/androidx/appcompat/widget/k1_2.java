package androidx.appcompat.widget;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

/**
 * The app's delayed upload of the picked image, posted by MainActivity.onResume (the name and the
 * kind argument are the build's; 4, the upload, is the only kind the app posts).
 */
public final class k1_2 implements Runnable {

    public final MainActivity activity;

    public k1_2(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadPickedImage();
    }
}
