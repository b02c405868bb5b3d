/*
 * Shows a registration web page in a WebView and routes two kinds of activity results back to it.
 * When the page asks for a file, FileChooserClient stores the page's callback and opens a system
 * content chooser, and onActivityResult answers that callback under request code 111. Any other
 * result goes to imagePicker. The first picked file is decoded off the main thread by
 * ImageLoadTask, shrunk by a power-of-two sample size, compressed to PNG, Base64-encoded and
 * posted through RestClient's service. filePathCallback and loadTask are shared state that a new
 * pick or load replaces.
 */
package cy.com.netinfo.crdb_burundi.register;

import callbacks.PickerCallback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.main.ProgressWebChromeClient;
import app.main.RegisterWebViewClient;

import app.main.BaseActivity;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.request.UploadIdImageRequest;
import cy.com.netinfo.crdb_burundi.services.response.UploadIdImageResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;

import imagepicker.ImagePicker;
import imagepicker.MediaFile;

import retrofit2.Call;

import upload.IdImageUploadCallback;

/**
 * Hosts the registration web page and uploads scanned ID images. File picks from the page return
 * under request code 111. Every other activity result goes to imagePicker.
 */
public class RegisterActivity extends BaseActivity implements RegisterWebViewClient.RegisterHost, ProgressWebChromeClient.ProgressListener {

    public WebView webView;
    public BottomSheetDialog bottomSheet;
    public ImagePicker imagePicker;
    /**
     * Holds the page's pending file request between onShowFileChooser and the result for code 111;
     * null means nothing is waiting, and a result that arrives then is dropped.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * The latest image decode, kept so that a newer pick can cancel it.
     */
    public ImageLoadTask loadTask;
    public View loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ImagePicker.Builder builder = new ImagePicker.Builder(this);
        // Only the builder's fields are used; they go straight into the ImagePicker constructor.
        imagePicker = new ImagePicker(builder.context, builder.chooserTitle, builder.allowMultiple, builder.folderName);
        loadingView = findViewById(R.id.webViewLoading);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Clears every stored WebView cookie before the page loads, so registration starts without
        // an earlier session's cookies.
        CookieManager.getInstance().removeAllCookies(null);
        //create webview
        webView = findViewById(R.id.webView);
        RegisterWebViewClient registerWebViewClient = new RegisterWebViewClient(this);
        // created but not attached to the WebView
        new ProgressWebChromeClient(this);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // LOAD_NO_CACHE sends every load to the network instead of using a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(true);

        webView.setWebViewClient(registerWebViewClient);
        // This chrome client handles the page's file inputs; the default WebChromeClient would not
        // open any chooser.
        webView.setWebChromeClient(new FileChooserClient());
        webView.loadUrl("https://portal.example/banking/CustomerOnBoardingS.xhtml?scanId=true");
    }

    @Override
    public final void onLoadStarted() {

    }

    @Override
    public final void onLoadFinished() {

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code that FileChooserClient passes to startActivityForResult.
        if (requestCode == 111) {
            if (filePathCallback == null) {
                return;
            }

            if (data != null && resultCode == RESULT_OK) {
                String dataString = data.getDataString();
                Uri[] results = null;

                // Only the single URI from getDataString is returned; if it is null, the page
                // receives null, as it does on a cancel.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
                filePathCallback.onReceiveValue(results);
                // WebView expects each callback to be answered once, so the field is cleared for
                // the next file input.
                filePathCallback = null;
            } else {
                // A cancelled pick answers the page with no file.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        } else {
            // All non-111 results are handed to imagePicker, which calls onMediaFilesPicked with the scanned files.
            imagePicker.handleActivityResult(requestCode, resultCode, data, this, new PickerCallback() {
                @Override
                public final void onMediaFilesPicked(MediaFile[] mediaFiles) {
                    // Only the first picked file is uploaded.
                    File file = mediaFiles[0].file;
                    if (loadTask != null) {
                        // cancel(true) makes AsyncTask skip onPostExecute, so an older decode
                        // cannot start an upload after a newer pick.
                        loadTask.cancel(true);
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    loadTask = new ImageLoadTask(file.getPath(), bitmap -> {
                        // upload the scanned ID as a Base64 encoded PNG
                        UploadIdImageRequest request = new UploadIdImageRequest();
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 100 has no effect.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        // Base64.DEFAULT breaks the output into lines of 76 characters.
                        request.setImageBytes(Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
                        Call<UploadIdImageResponse> call =
                                RestClient.getInstance().getService().idImageUpload(request);
                        // The call's cancel is added to the inherited cancellables list, so
                        // whatever drains that list can abort the upload.
                        RegisterActivity.this.cancellables.add(call::cancel);
                        // The reply reaches this callback on the main thread through RestClient's
                        // callback executor.
                        call.enqueue(new IdImageUploadCallback(RegisterActivity.this));
                    });
                    // THREAD_POOL_EXECUTOR runs the decode in parallel instead of queuing it
                    // behind other AsyncTasks on the default serial executor.
                    loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The toolbar's home button acts as back.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final class FileChooserClient extends WebChromeClient {

        @Override
        public final boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                               WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier callback that was never answered gets null first, because WebView waits
            // on each one; the new callback then replaces it.
            if (RegisterActivity.this.filePathCallback != null) {
                RegisterActivity.this.filePathCallback.onReceiveValue(null);
            }
            RegisterActivity.this.filePathCallback = filePathCallback;

            Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
            contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
            // Any MIME type is accepted; fileChooserParams from the page are not consulted.
            contentSelectionIntent.setType("*/*");

            Intent chooserIntent = Intent.createChooser(contentSelectionIntent, "File Chooser");
            RegisterActivity.this.startActivityForResult(chooserIntent, 111);

            // Returning true tells WebView that filePathCallback will be answered later.
            return true;
        }
    }

    public static final class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public final String filePath;
        public final Callback callback;

        @Override
        public final Bitmap doInBackground(Void[] params) {
            String filePath = this.filePath;
            final int REQUIRED_HEIGHT = 1024;
            final int REQUIRED_WIDTH = 768;

            //Decode image size
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // This first pass reads only the width and height, without allocating pixels.
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, boundsOptions);

            int width_tmp = boundsOptions.outWidth, height_tmp = boundsOptions.outHeight;
            int scale = 1;
            // For a photo 3000 wide and 4000 high, halfWidth is 1500 and halfHeight is 2000; the
            // loop doubles scale to 2, then stops because 2000/2 is below 1024. The result is
            // about 1500 by 2000. An image within 768 by 1024 keeps scale 1.
            if (width_tmp > REQUIRED_WIDTH || height_tmp > REQUIRED_HEIGHT) {
                final int halfHeight = height_tmp / 2;
                final int halfWidth = width_tmp / 2;
                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / scale) >= REQUIRED_HEIGHT
                        && (halfWidth / scale) >= REQUIRED_WIDTH) {
                    scale *= 2;
                }
            }



            //Decode with inSampleSize
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // inSampleSize keeps one pixel in every scale along each axis, so scale 2 quarters the
            // memory.
            decodeOptions.inSampleSize = scale;
            decodeOptions.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(filePath,decodeOptions);
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            // A task built with a null callback decodes and discards the result.
            if (callback != null) {
                callback.finished(bitmap);
            }
        }

        public interface Callback {
            void finished(Bitmap bitmap);
        }


        public ImageLoadTask(String filePath, Callback callback) {
            this.filePath = filePath;
            this.callback = callback;
        }
    }

}
