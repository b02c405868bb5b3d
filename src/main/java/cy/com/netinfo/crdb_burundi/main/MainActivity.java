/*
 * Hosts the signed-in web portal in a WebView, with a navigation drawer, toolbar and options menu
 * built around it. onCreate reads LoginData from the "menu-items" intent extra, wires the drawer
 * and side menu, adds the JsBridge as "Android", sets the session cookie and loads the starting
 * page. Toolbar, menu and back-key actions either act natively or run JavaScript in the page,
 * which reports back through the bridge. Image uploads pass through a permission request,
 * showImageSourceSheet, the picker result in onActivityResult and a delayed upload from onResume.
 * Page file inputs are answered by FileChooserChromeClient together with request code 111 in
 * onActivityResult.
 */
package cy.com.netinfo.crdb_burundi.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.models.LoginData;
import cy.com.netinfo.crdb_burundi.models.Menu;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.request.UpdateMenuRequest;
import cy.com.netinfo.crdb_burundi.services.request.UploadImageRequest;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;
import cy.com.netinfo.crdb_burundi.services.response.UpdateMenuResponse;
import cy.com.netinfo.crdb_burundi.register.RegisterActivity;

import activation.DialogActionListener;

import app.sidemenu.SideMenuAdapter;

import app.main.ExclusiveGroupExpandListener;
import app.main.JsBridge;
import app.main.LoginWebViewClient;
import app.main.ProgressWebChromeClient;
import app.main.SecureStore;
import app.main.SystemInfo;

import app.main.BaseActivity;

import callbacks.PickerCallback;

import app.permissions.PermissionChecks;

import androidx.activity.result.contract.ActivityResultContracts;

import defaults.DefaultButtons;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import grants.GrantResultHandler;

import imagepicker.ImagePicker;
import imagepicker.MediaFile;
import imagepicker.MediaSource;

import mainscreen.ImageUploadCallback;
import mainscreen.MainDrawerToggle;
import mainscreen.MenuChildClickListener;
import mainscreen.MenuGroupClickListener;
import mainscreen.PendingImageRequest;
import mainscreen.UnreadNotificationsCallback;

import menus.ButtonPresence;
import page.PageConfig;

import results.PermissionResultHandler;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import sheets.ImageSourceView;

import tasks.UiTask;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import retrofit2.Call;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener, LoginWebViewClient.WebViewHost, ProgressWebChromeClient.ProgressListener, JsBridge.BridgeHost {

    /** The portal's address: its pages load from here, and links elsewhere are refused. */
    public static final String PORTAL_URL = "https://ebanking.example/portal/";

    public static final int DEFAULT_STATE = 0;

    /**
     * Set in onCreate from the intent extra; the click, menu, upload and notification code reads
     * it without a null check, so it must be present.
     */
    public LoginData loginData;
    public ExpandableListView menuList;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public WebView webView;
    public SideMenuAdapter menuAdapter;
    public TextView unreadNotificationsText;
    public ImageView profilePictureView;
    public View toolbarIcon;
    public TextView toolbarTitle;
    public JsBridge jsBridge;
    public MainDrawerToggle drawerToggle;
    public View webViewLoading;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Together with selectedImageSource this marks a pending upload; onResume uploads only when
     * both are set, and uploadPickedImage clears both.
     */
    public File pickedFile;
    public Handler handler;
    public ImagePicker imagePicker;
    /**
     * Holds at most one page file request; it is answered and set back to null once the chooser
     * returns.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    /**
     * When null, onCreateOptionsMenu uses DefaultButtons instead.
     */
    public ButtonPresence optionsMenuState;
    /**
     * -1 means no upload source has been chosen; showImageSourceSheet stores the caller's source
     * only once camera or gallery is picked.
     */
    public int selectedImageSource = -1;
    public ActivityResultLauncher filePermissionLauncher;
    public ActivityResultLauncher cameraPermissionLauncher;
    public final View.OnClickListener backButtonListener;

    /**
     * The permission launchers are registered here because registerForActivityResult must be
     * called before the activity is started; file results go to PermissionResultHandler and camera
     * results go to GrantResultHandler.
     */
    public MainActivity() {
        ActivityResultContracts.RequestMultiplePermissions filePermissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        filePermissionLauncher = registerForActivityResult(filePermissionContract, new PermissionResultHandler(this));

        ActivityResultContracts.RequestMultiplePermissions cameraContract = new ActivityResultContracts.RequestMultiplePermissions();
        cameraPermissionLauncher = registerForActivityResult(cameraContract, new GrantResultHandler(this));

        backButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null) {
                    // Hands the back action to the page through the bridge named "Android",
                    // passing the full current HTML so the page decides where to go.
                    webView.loadUrl("javascript:window.Android.clickBackBtn(document.documentElement.outerHTML);");
                }
            }
        };
    }

    /**
     * WebView calls must run on the main thread, so the URL is wrapped in a UiTask and posted
     * there.
     */
    public final void loadUrlOnUiThread(String url) {
        runOnUiThread(new UiTask(this, url));
    }

    @Override
    public final void onLoadStarted() {

    }

    @Override public final void onLoadFinished() { }

    /**
     * Called before the starting page, the home page and an image upload are loaded.
     */
    public final void showLoadingIndicator() {
        webViewLoading.setVisibility(View.VISIBLE);
    }

    public final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.logout_message);
        // Only the positive button acts; a null cancel listener just closes the dialog.
        builder.setPositiveButton(R.string.logout, new DialogActionListener(2, this));
        builder.setNegativeButton(android.R.string.cancel, null);

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Both choices close the current sheet before opening the camera or the gallery, and only then
     * record the source, so dismissing the sheet leaves selectedImageSource unchanged.
     */
    public final void showImageSourceSheet(final int source) {
        ImageSourceView view = new ImageSourceView(this);
        view.setListener(new ImageSourceView.Listener() {
            @Override
            public void onCameraChosen() {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }

                selectedImageSource = source;
                imagePicker.openCamera(MainActivity.this);
            }

            @Override
            public void onGalleryChosen() {
                if (bottomSheetDialog != null) {
                    bottomSheetDialog.dismiss();
                }

                selectedImageSource = source;
                imagePicker.openGallery(MainActivity.this);
            }
        });

        // The field is replaced on each call, so the listeners above dismiss the most recently
        // shown sheet.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.show();

        // design_bottom_sheet is the Material container of the dialog content; expanding it shows
        // the whole view instead of the collapsed peek height.
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public final void setProfileImage(String base64Image) {
        // A missing picture leaves the current image and background untouched.
        if (base64Image == null) {
            return;
        }

        // Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
        // returns null for bytes that are not an image.
        byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        /* Circular drawable: corner radius is half of the smaller bitmap side */
        RoundedBitmapDrawable roundedImage = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundedImage.setCircular(true);

        profilePictureView.setImageDrawable(roundedImage);
        // The white circle is drawn behind the round bitmap.
        profilePictureView.setBackgroundResource(R.drawable.white_circle);
    }

    /**
     * Toolbar and drawer follow the page: a null or empty title keeps the previous text, and the
     * title and icon are never both shown. With showsTitle false, the title becomes GONE and the
     * icon VISIBLE.
     */
    public final void applyPageConfig(PageConfig config) {
        if (config.getTitle() != null && !config.getTitle().isEmpty()) {
            toolbarTitle.setText(config.getTitle());
        }

        toolbarTitle.setVisibility(config.showsTitle() ? View.VISIBLE : View.GONE);
        toolbarIcon.setVisibility(config.showsTitle() ? View.GONE : View.VISIBLE);

        if (getSupportActionBar() != null) {
            // The up arrow is shown exactly when the drawer indicator is off.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!config.showsDrawerIndicator());
        }

        drawerLayout.setDrawerLockMode(config.getDrawerLockMode());
        drawerToggle.setDrawerIndicatorEnabled(config.showsDrawerIndicator());
        /* Without the drawer indicator the toolbar navigation acts as a back button */
        drawerToggle.setToolbarNavigationClickListener(config.showsDrawerIndicator() ? null : backButtonListener);
        // Redraws the toggle so that the indicator change takes effect at once.
        drawerToggle.syncState();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before findViewById, and loginData must be
        // read before any view is filled from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ImagePicker.Builder pickerBuilder = new ImagePicker.Builder(this);
        pickerBuilder.allowMultiple = false;
        // Single selection suits onActivityResult, which reads only files[0].
        imagePicker = new ImagePicker(pickerBuilder.context, pickerBuilder.chooserTitle, false, pickerBuilder.folderName);

        loginData = getIntent().getParcelableExtra("menu-items");

        String profileImage = SecureStore.getInstance().getString("profile-picture");
        // The stored picture replaces whatever image came in the intent; if nothing is stored, img
        // becomes null and the check further down skips setProfileImage.
        loginData.setImg(profileImage);

        menuList = findViewById(R.id.menuList);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        webView = findViewById(R.id.webView);
        unreadNotificationsText = findViewById(R.id.unreadNotifications);
        profilePictureView = findViewById(R.id.profilePicture);
        toolbarIcon = findViewById(R.id.toolbarIcon);
        toolbarTitle = findViewById(R.id.toolbarTitle);
        webViewLoading = findViewById(R.id.webViewLoading);

        // All four ids are handled by this activity's onClick switch.
        findViewById(R.id.homeButton).setOnClickListener(this);
        findViewById(R.id.logoutButton).setOnClickListener(this);
        findViewById(R.id.notificationIcon).setOnClickListener(this);
        profilePictureView.setOnClickListener(this);

        setSupportActionBar(toolbar);

        Drawable navIcon = toolbar.getNavigationIcon();
        if (navIcon != null) {
            // SRC_IN keeps the icon's shape but paints it white.
            navIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        TextView homeButton = findViewById(R.id.homeButton);
        TextView logoutButton = findViewById(R.id.logoutButton);
        TextView lastLoginText = findViewById(R.id.lastLogin);

        Drawable homeIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_home, getTheme());
        Drawable logoutIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_logout, getTheme());

        homeButton.setCompoundDrawablesWithIntrinsicBounds(homeIcon, null, null, null);
        logoutButton.setCompoundDrawablesWithIntrinsicBounds(logoutIcon, null, null, null);

        // Without last-login data, the text view keeps its layout default.
        if (loginData.hasLastLoginInfo()) {
            String loginDate = loginData.getLastLoginDate(), loginTime = loginData.getLastLoginTime();

            lastLoginText.setText(getString(R.string.last_login_message, loginDate, loginTime));
        }

        /* Navigation Drawer */
        DrawerArrowDrawable arrowDrawable = (drawerToggle = new MainDrawerToggle(this, this, drawerLayout, toolbar)).getDrawerArrowDrawable();
        /* Set drawer toggle (hamburger) color to white */
        if (Color.WHITE != arrowDrawable.getPaint().getColor()) {
            // The paint is changed only when it differs, and invalidateSelf makes the arrow redraw
            // with the new colour.
            arrowDrawable.getPaint().setColor(Color.WHITE);
            arrowDrawable.invalidateSelf();
        }

        if (drawerToggle == null) {
            drawerLayout.getClass();
        }
        else {
            // Registering the toggle as a drawer listener lets the hamburger icon follow the
            // drawer as it opens and closes.
            drawerLayout.addDrawerListener(drawerToggle);
        }

        // Starts with the hamburger; syncState matches the icon to the drawer's current open
        // state.
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();

        // Menu groups and children come from the login data; their click handlers receive this
        // activity.
        menuAdapter = new SideMenuAdapter(loginData.getMobileMenuList());
        menuList.setAdapter(menuAdapter);
        menuList.setOnGroupExpandListener(new ExclusiveGroupExpandListener(menuList));

        menuList.setOnGroupClickListener(new MenuGroupClickListener(this));

        menuList.setOnChildClickListener(new MenuChildClickListener(this));

        // String.format prints a null name part as the text "null".
        String name = String.format("%s %s", loginData.getFirstName(), loginData.getLastName());
        ((TextView) findViewById(R.id.profileName)).setText(name);

        if (loginData.getImg() != null) {
            setProfileImage(loginData.getImg());
        }

        /* Web view */
        LoginWebViewClient loginWebClient = new LoginWebViewClient(this);
        ProgressWebChromeClient progressChromeClient = new ProgressWebChromeClient(this);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // JavaScript is required for the bridge and for the javascript: URLs run by the back
        // button and the menu scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        // Every load goes to the network instead of the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDatabaseEnabled(true);
        // The name "Android" must match window.Android in the scripts; the bridge is kept in a
        // field so that onDestroy can detach it.
        webView.addJavascriptInterface(jsBridge = new JsBridge(this, loginData), "Android");

        webView.setWebViewClient(loginWebClient);
        // The file chooser client replaces any earlier chrome client, so page file inputs reach
        // onShowFileChooser below.
        webView.setWebChromeClient(new FileChooserChromeClient());

        String url = PORTAL_URL + loginData.getStartingPage();

        // The cookie is set before loadUrl so that the first request already carries the session.
        CookieManager.getInstance().setCookie(url, loginData.getSessionId());
        //Load your web application URL.
        showLoadingIndicator();
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Loads the home menu's href under the portal address and closes the drawer.
            case R.id.homeButton:
                Menu homeMenu = loginData.getHomeMenu();
                homeMenu.gethRef();

                showLoadingIndicator();
                webView.loadUrl(PORTAL_URL + homeMenu.gethRef());
                drawerLayout.closeDrawer(GravityCompat.START);

                break;

            case R.id.logoutButton:
                showLogoutDialog();
                break;

            case R.id.profilePicture:
                // Asks for camera and storage permission; the outcome goes to GrantResultHandler,
                // registered in the constructor.
                cameraPermissionLauncher.launch(new String[] {  Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE });
                break;

            case R.id.notificationIcon:
                // Unlike the home button, this load does not show the loading indicator.
                drawerLayout.closeDrawer(GravityCompat.START);
                webView.loadUrl(PORTAL_URL + loginData.getNotificationsPage());

                break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(android.view.Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        ButtonPresence optionsMenuState = this.optionsMenuState;
        if (optionsMenuState == null) {
            optionsMenuState = new DefaultButtons();
        }

        MenuItem logoutBtn = menu.findItem(R.id.logout_button);
        optionsMenuState.onDismiss();
        // Logout is offered only while the current URL contains "DashboardPageS.xhtml".
        logoutBtn.setVisible(webView.getUrl().contains("DashboardPageS.xhtml"));
        // The filter, template and add buttons follow optionsMenuState, or DefaultButtons when
        // none is set.
        menu.findItem(R.id.filter_button).setVisible(optionsMenuState.hasFilterButton());
        menu.findItem(R.id.template_button).setVisible(optionsMenuState.hasLoadTempButton());
        menu.findItem(R.id.add_beneficiary_button).setVisible(optionsMenuState.hasAddButton());

        MenuItem addButtonImg = menu.findItem(R.id.add_beneficiary_img);
        optionsMenuState.onReset();
        // The beneficiary image item is always hidden when the menu is built.
        addButtonImg.setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The three page buttons choose a script from JsBridge.JsScripts and share the loadUrl
        // call after the switch; the other items return from inside the switch.
        String script = null;

        switch (item.getItemId()) {

            case R.id.logout_button:
                showLogoutDialog();
                return true;

            case R.id.filter_button:
                script = JsBridge.JsScripts.filterButtonScript;
                break;

            case R.id.template_button:
                script = JsBridge.JsScripts.loadTempButtonScript;
                break;

            case R.id.add_beneficiary_button:
                script = JsBridge.JsScripts.addButtonScript;
                break;

            case R.id.add_beneficiary_img:
                // The image item asks for permission, and the result goes to
                // PermissionResultHandler.
                filePermissionLauncher.launch(new String[] {  Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE });
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

        webView.loadUrl(script);
        return true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes an open drawer first; otherwise the dashboard asks to log out and any other
        // page handles back itself through the bridge. The key is consumed in every branch, so the
        // activity finishes only when there is no WebView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
             }
            else if (webView != null) {
                if (webView.getUrl().contains("DashboardPageS.xhtml")) {
                    showLogoutDialog();
                } else {
                    webView.loadUrl("javascript:window.Android.clickBackBtn(document.documentElement.outerHTML);");
                }
            }
            else {
                if (webView != null) {
                    webView.stopLoading();
                }

                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 111 is the request code used when FileChooserChromeClient starts the chooser.
        if (requestCode == 111) {
            if (fileChooserCallback == null)
                return;

            // On cancel or missing data, the page is answered with null and super.onActivityResult
            // is not reached.
            if (data == null || resultCode != RESULT_OK) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
                return;
            }

            String dataString = data.getDataString();
            // A picked item gives a one-element array, for example one content Uri; a result with
            // no data string answers the page with null.
            Uri[] results = dataString == null ? null: new Uri[] { Uri.parse(dataString) };

            fileChooserCallback.onReceiveValue(results);
            // Cleared so that the next chooser does not answer a callback that has already been
            // used.
            fileChooserCallback = null;
        }
        else {
            // Other request codes belong to the image picker; on success the first file is stored,
            // and onResume, which runs after this result, schedules the upload.
            imagePicker.handleActivityResult(requestCode, resultCode, data, MainActivity.this, new PickerCallback() {
                @Override
                public void onMediaFilesPicked(MediaFile[] files) {
                    pickedFile = files[0].file;
                }

                @Override
                public void onImagePickerError(Throwable e, MediaSource source) {
                    Toast.makeText(MainActivity.this, R.string.error_opening_image, Toast.LENGTH_SHORT).show();
                }
            });
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the bridge from this activity so that calls arriving after destruction have no
        // host to reach.
        jsBridge.host = null;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When every permission is granted and an entry is waiting, its activity shows the source
        // sheet with the stored source; if the referenced activity is gone, nothing is shown.
        if (requestCode == 4) {
            if (PermissionChecks.allGranted(grantResults))  {
                PendingImageRequest.Entry request;
                if ((request = PendingImageRequest.pending) != null) {
                    MainActivity activity = request.activityRef.get();

                    if (activity != null)
                        activity.showImageSourceSheet(request.imageSource);
                }
            }

            // The entry is cleared whether or not permission was granted, so a denied request is
            // never replayed.
            PendingImageRequest.pending = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The handler is created once and reused; the upload runs 300 ms later, and onStop removes
        // it if it is still waiting. The fields stay set in that case, so the next onResume
        // schedules it again.
        if (pickedFile != null && selectedImageSource != -1) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(this::uploadPickedImage, 300);
        }
    }

    /**
     * Sends the picked image as Base64 JPEG: source 0 is the profile picture, 1 a beneficiary
     * image. The file and source are cleared first, so a later onResume does not send it again.
     */
    public final void uploadPickedImage() {
        // The values are copied to locals before the fields are reset, because the bitmap callback
        // runs later.
        final File file = pickedFile;
        final int source = selectedImageSource;
        pickedFile = null;
        selectedImageSource = -1;

        showLoadingIndicator();
        // RegisterActivity.ImageLoadTask loads the file's bitmap on the thread pool and passes it
        // to this lambda.
        new RegisterActivity.ImageLoadTask(file.getPath(), bitmap -> {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality 80 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            String image = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);

            UploadImageRequest request = new UploadImageRequest();
            request.setImageBytes(image);
            request.setLang(SystemInfo.getLanguageCode());
            request.setType(source);
            Call<BaseResponse> call = RestClient.getInstance().getService().uploadImage(loginData.getSessionId(), request);
            // The call's cancel action is added to the inherited cancellables list.
            cancellables.add(call::cancel);
            // The callback receives the encoded image and its source along with the activity.
            call.enqueue(new ImageUploadCallback(this, image, source));
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (handler != null) {
            // Passing null removes every pending callback and message, including a scheduled
            // upload.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs the page's file inputs through the system content chooser, keeping one pending callback
     * in the activity.
     */
    public final class FileChooserChromeClient extends WebChromeClient {

        @Override
        public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier unanswered callback is given null before it is replaced, so every request
            // the page makes gets an answer.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }

            fileChooserCallback = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            startActivityForResult(Intent.createChooser(intent, "File Chooser"), 111);
            // Returning true tells the WebView that the app will answer filePathCallback.
            return true;
        }

        @Override
        public final void onPermissionRequest(final PermissionRequest request) {
            // Permission requests from the page get the default handling.
            super.onPermissionRequest(request);
        }

    };

    /**
     * Static, so the caller passes the activity whose session and cancellables are used. The
     * session string is expected to look like "name=value". For "SID=abc", the full string goes as
     * the first argument and "abc" goes in the payload; for "a=b=c" only "b" is sent, and a
     * session without "=" sends no request.
     */
    public static void fetchUnreadNotifications(final MainActivity mainActivity) {

        if (mainActivity.loginData.getSessionId().contains("=")) {
            String sessionId = mainActivity.loginData.getSessionId().split("=")[1];

            UpdateMenuRequest payload = new UpdateMenuRequest(sessionId);
            Call<UpdateMenuResponse> call = RestClient.getInstance().getService().requestUnreadNotifications(
                    mainActivity.loginData.getSessionId(),
                    payload
            );

            // The call is registered for cancellation before it is enqueued;
            // UnreadNotificationsCallback handles the reply.
            mainActivity.cancellables.add(call::cancel);

            call.enqueue(new UnreadNotificationsCallback(mainActivity));
        }
    }
}
