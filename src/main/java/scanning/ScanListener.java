package scanning;

import cy.com.netinfo.crdb_burundi.register.RegisterActivity;

import sheets.ImageSourceView;

/**
 * The registration screen's answer to the scan sheet: the sheet closes and the picker opens the
 * camera or the gallery. The picked file comes back through RegisterActivity.onActivityResult.
 */
public final class ScanListener implements ImageSourceView.Listener {

    public final RegisterActivity activity;

    public ScanListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChosen() {
        activity.bottomSheet.dismiss();
        activity.imagePicker.openCamera(activity);
    }

    @Override
    public void onGalleryChosen() {
        activity.bottomSheet.dismiss();
        activity.imagePicker.openGallery(activity);
    }
}
