package mainscreen;

import android.view.View;

import app.main.SecureStore;

import callbacks.ServiceCallback;

import cy.com.netinfo.crdb_burundi.main.MainActivity;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The reply to an image upload. An accepted profile picture (type 0) is shown and stored; after a
 * beneficiary image (type 1) the page reloads to show it. A refusal shows the server's message.
 */
public final class ImageUploadCallback extends ServiceCallback<BaseResponse> {

    public final MainActivity activity;
    public final String image;
    public final int type;

    public ImageUploadCallback(MainActivity activity, String image, int type) {
        this.activity = activity;
        this.image = image;
        this.type = type;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        activity.webViewLoading.setVisibility(View.GONE);
        BaseResponse body = response.body();
        if (body == null) {
            return;
        }
        if (!body.getMobileStatus().isSuccess()) {
            activity.showErrorDialog(body.getMobileStatus().getStatusDescription());
        } else if (type == 0) {
            activity.setProfileImage(image);
            SecureStore.getInstance().putString("profile-picture", image);
        } else {
            activity.webView.reload();
        }
    }

    @Override
    public void onFailure(Throwable t) {
        activity.webViewLoading.setVisibility(View.GONE);
    }
}
