package sheets;

import android.content.Context;
import android.widget.LinearLayout;

import cy.com.netinfo.crdb_burundi.R;

/**
 * The camera-or-gallery choice shown in a bottom sheet. A tap on a choice goes to the listener;
 * closing the sheet is the listener's job.
 */
public final class ImageSourceView extends LinearLayout {

    public Listener listener;

    public interface Listener {
        void onCameraChosen();
        void onGalleryChosen();
    }

    public ImageSourceView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_image_source, this);
        findViewById(R.id.cameraOption).setOnClickListener(v -> listener.onCameraChosen());
        findViewById(R.id.galleryOption).setOnClickListener(v -> listener.onGalleryChosen());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
