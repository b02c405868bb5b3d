// Stand-in for the image-picker library the app was built with (an EasyImage-like picker that no
// registry serves): camera capture into a file under the app's cache through the FileProvider
// declared in the manifest, gallery picks copied into that cache, files handed to a PickerCallback.
package imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import callbacks.PickerCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    public static final int REQUEST_CAMERA = 3401;
    public static final int REQUEST_GALLERY = 3402;

    public final Context context;
    public final String chooserTitle;
    public final boolean allowMultiple;
    public final String folderName;

    public ImagePicker(Context context, String chooserTitle, boolean allowMultiple, String folderName) {
        this.context = context;
        this.chooserTitle = chooserTitle;
        this.allowMultiple = allowMultiple;
        this.folderName = folderName;
    }

    /** Starts the camera app writing into the fixed capture file; without the CAMERA grant asks for it instead. */
    public void openCamera(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        File file = captureFile(activity);
        file.delete();
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".imagepicker.provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), REQUEST_GALLERY);
    }

    /** Answers the picker's own request codes; other codes and cancels are ignored. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, PickerCallback callback) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            File file = captureFile(activity);
            if (file.length() > 0) {
                callback.onMediaFilesPicked(new MediaFile[]{new MediaFile(file)});
            } else {
                callback.onImagePickerError(new IOException("The camera wrote no image"), MediaSource.CAMERA);
            }
        } else if (requestCode == REQUEST_GALLERY && data != null) {
            int count = data.getClipData() != null ? data.getClipData().getItemCount() : 1;
            MediaFile[] files = new MediaFile[count];
            try {
                for (int i = 0; i < count; i++) {
                    Uri uri = data.getClipData() != null ? data.getClipData().getItemAt(i).getUri() : data.getData();
                    files[i] = new MediaFile(copyToCache(activity, uri));
                }
            } catch (IOException | RuntimeException e) {
                callback.onImagePickerError(e, MediaSource.GALLERY);
                return;
            }
            callback.onMediaFilesPicked(files);
        }
    }

    private File folder(Context context) {
        File dir = new File(context.getCacheDir(), folderName);
        dir.mkdirs();
        return dir;
    }

    private File captureFile(Context context) {
        return new File(folder(context), "capture.jpg");
    }

    private File copyToCache(Context context, Uri uri) throws IOException {
        File file = File.createTempFile("picked", ".img", folder(context));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot open " + uri);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }

    public static class Builder {
        public final Context context;
        public String chooserTitle = "";
        public boolean allowMultiple = false;
        public String folderName = "imagepicker";

        public Builder(Context context) {
            this.context = context;
        }
    }
}
