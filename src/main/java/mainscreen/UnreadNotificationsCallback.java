package mainscreen;

import android.view.View;

import app.main.SecureStore;

import callbacks.ServiceCallback;

import cy.com.netinfo.crdb_burundi.main.MainActivity;
import cy.com.netinfo.crdb_burundi.services.response.UpdateMenuResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Shows the unread notification count in the drawer (hidden at 0) and, when the server sends one,
 * the new profile picture, which is also stored for the next start.
 */
public final class UnreadNotificationsCallback extends ServiceCallback<UpdateMenuResponse> {

    public final MainActivity activity;

    public UnreadNotificationsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UpdateMenuResponse> call, Response<UpdateMenuResponse> response) {
        UpdateMenuResponse body = response.body();
        if (body == null || !body.getMobileStatus().isSuccess() || body.getData() == null) {
            return;
        }
        int count = body.getData().getUnreadNotifications();
        activity.unreadNotificationsText.setText(String.valueOf(count));
        activity.unreadNotificationsText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);

        String image = body.getData().getImg();
        if (image != null) {
            activity.setProfileImage(image);
            SecureStore.getInstance().putString("profile-picture", image);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // The drawer keeps what it showed; the error event is shown by the screen.
    }
}
