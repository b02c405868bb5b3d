// Stand-in for the image-picker library's result callback (the library is not served).
package callbacks;

import imagepicker.MediaFile;
import imagepicker.MediaSource;

public abstract class PickerCallback {
    public abstract void onMediaFilesPicked(MediaFile[] files);

    public void onImagePickerError(Throwable error, MediaSource source) {
    }
}
