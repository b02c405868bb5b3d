package results;

import android.Manifest;

import androidx.activity.result.ActivityResultCallback;

import cy.com.netinfo.crdb_burundi.main.MainActivity;

import java.util.Map;

/**
 * The answer to the camera and storage request for a beneficiary image: with the camera granted the
 * image-source sheet opens (storage is not granted to apps from Android 10 on, so it is not
 * required).
 */
public final class PermissionResultHandler implements ActivityResultCallback<Map<String, Boolean>> {

    public final MainActivity activity;

    public PermissionResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> grants) {
        if (Boolean.TRUE.equals(grants.get(Manifest.permission.CAMERA))) {
            activity.showImageSourceSheet(1);
        }
    }
}
