/*
 * Handles the login request's reply. On a successful status it saves the session cookie on the
 * login data and opens MainActivity with the menu data. Another status goes to
 * LoginActivity.handleMobileStatus. Each path hides progress and clears the PIN field first.
 */
package app.login;

import callbacks.ServiceCallback;

import android.content.Intent;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.main.MainActivity;
import cy.com.netinfo.crdb_burundi.models.LoginData;
import cy.com.netinfo.crdb_burundi.services.response.LoginResponse;

import app.main.SecureStore;

import retrofit2.Call;
import retrofit2.Response;

import java.net.UnknownHostException;
import java.util.List;

public final class LoginCallback extends ServiceCallback<LoginResponse> {
    public final LoginActivity activity;


    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginResponse> call,
                           Response<LoginResponse> response) {
        activity.hideProgress();

        activity.pinCode.setText("");
        LoginResponse loginResponse = response.body();
        // With a null body only the progress and the PIN field are reset, and no message is shown.
        if (loginResponse != null) {
            if (loginResponse.getMobileStatus().isSuccess()) {
                LoginData data = response.body().getData();
                List<String> cookies = response.raw().headers().values("Set-Cookie");
                // This single header value is kept only when none of the Set-Cookie values
                // contains JSESSIONID.
                String sessionCookie = response.raw().headers().get("Set-Cookie");
                // prefer the cookie carrying the session id
                for (String cookie : cookies) {
                    // Each matching value overwrites the earlier one, so the last cookie
                    // containing JSESSIONID wins.
                    if (cookie != null && cookie.contains("JSESSIONID")) {
                        sessionCookie = cookie;
                    }
                }
                data.setSessionId(sessionCookie);
                LoginData menuData = response.body().getData();
                Intent intent = new Intent(activity, MainActivity.class);
                // The image goes to SecureStore under "profile-picture" and is then nulled, so the
                // menu-items extra is sent without it.
                SecureStore.getInstance().putString("profile-picture", menuData.getImg());
                menuData.setImg(null);
                intent.putExtra("menu-items", menuData);
                activity.startActivity(intent);
            } else {
                LoginActivity.handleMobileStatus(activity, response.body().getMobileStatus());
            }
        }
    }

    @Override
    public void onFailure(Throwable exception) {
        activity.hideProgress();
        activity.pinCode.setText("");
        String message;
        // A host lookup failure gets the no-internet text. Any other exception shows its own
        // message.
        if (exception instanceof UnknownHostException) {
            message = activity.getString(R.string.no_internet_connection);
        } else {
            // instanceof is false for null, so a null exception reaches this check and returns
            // without a dialog.
            if (exception == null) {
                return;
            }
            message = exception.getMessage();
        }
        activity.showErrorDialog(message);
    }

}
