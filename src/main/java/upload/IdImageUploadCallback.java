package upload;

import android.view.View;

import callbacks.ServiceCallback;

import cy.com.netinfo.crdb_burundi.register.RegisterActivity;
import cy.com.netinfo.crdb_burundi.services.response.UploadIdImageResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Handles the ID-scan upload reply: the OCR record goes to the on-boarding page as JSON, a
 * rejected upload shows its message. Every path hides the loading view first.
 */
public final class IdImageUploadCallback extends ServiceCallback<UploadIdImageResponse> {

    public final RegisterActivity activity;

    public IdImageUploadCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UploadIdImageResponse> call, Response<UploadIdImageResponse> response) {
        activity.loadingView.setVisibility(View.GONE);
        if (!response.isSuccessful()) {
            activity.showErrorDialog(response.message());
            return;
        }
        UploadIdImageResponse body = response.body();
        if (body.getMobileStatus().isSuccess()) {
            // Hands the record to the registration page's script function.
            activity.webView.loadUrl("javascript:onIdImageScanned(" + body.getRegistrationOcrResponse().toString() + ")");
        } else {
            activity.showErrorDialog(body.getMobileStatus().getStatusDescription());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // The base has already posted the failure for the screen's error message.
        activity.loadingView.setVisibility(View.GONE);
    }
}
