package sheets;

import android.content.Context;
import android.widget.LinearLayout;

import app.locator.MultiActionClickListener;
import app.main.ActionClickListener;

import cy.com.netinfo.crdb_burundi.R;

/**
 * The camera-or-gallery choice shown in a bottom sheet. A tap on a choice goes to the listener
 * (through the shared click listeners' sheet branch); closing the sheet is the listener's job.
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
        findViewById(R.id.cameraOption).setOnClickListener(new ActionClickListener(1, this));
        findViewById(R.id.galleryOption).setOnClickListener(new MultiActionClickListener(2, this));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
