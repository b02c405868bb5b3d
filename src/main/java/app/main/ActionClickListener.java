/*
 * Click handler that picks its action from the type fixed at construction.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import sheets.ImageSourceView;

/**
 * Type 0 opens this app's system details page for a FingerprintAuthenticator; any other type
 * expects an ImageSourceView target.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int actionType;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                // The cast fails with ClassCastException if the target does not match the type
                // code.
                FingerprintAuthenticator fingerprintAuthenticator = ((FingerprintAuthenticator) target);
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package" URI built from the activity's own package name makes the settings
                // screen open for this app.
                intent.setData(Uri.fromParts("package", fingerprintAuthenticator.activity.getPackageName(), null));
                fingerprintAuthenticator.activity.startActivity(intent);
                break;
            default:
                ((ImageSourceView) target).listener.onCameraChosen();
                break;
        }
    }

    public ActionClickListener(int type, Object target) {
        this.actionType = type;
        this.target = target;
    }
}
