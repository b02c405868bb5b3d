/*
 * First activation page: it checks that a user ID and a password were typed, encodes the password
 * with CredentialEncoder and sends both with the language code as an authentication request.
 * AuthenticationCallback handles the reply and fills the activation session that the later steps
 * read. Empty input ends the loading state instead of sending anything.
 */
package activation;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.main.SystemInfo;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.WebService;
import cy.com.netinfo.crdb_burundi.services.request.AuthenticationRequest;
import cy.com.netinfo.crdb_burundi.services.response.AuthenticationResponse;
import cy.com.netinfo.crdb_burundi.utils.CredentialEncoder;

import retrofit2.Call;

public class ActivationStep1Fragment extends BaseActivationFragment implements TextView.OnEditorActionListener {

    public View rootView;
    public EditText userIdInput;
    public EditText passwordInput;
    public Call<AuthenticationResponse> authCall;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activation_step_1, container, false);
        userIdInput = rootView.findViewById(R.id.userId);
        passwordInput = rootView.findViewById(R.id.password);
        passwordInput.setOnEditorActionListener(this);
        return rootView;
    }

    @Override
    public final void onPrimaryAction() {
        boolean allDataValid = true;

        // Only the first missing field is reported: an empty user ID skips the password check, so
        // at most one toast is shown.
        if (userIdInput.getText().toString().isEmpty()) {
            allDataValid = false;
            Toast.makeText(getContext(), R.string.please_enter_user_id, Toast.LENGTH_SHORT).show();
        } else if (passwordInput.getText().toString().isEmpty()) {
            allDataValid = false;
            Toast.makeText(getContext(), R.string.please_enter_password, Toast.LENGTH_SHORT).show();
        }

        if (allDataValid) {
            String userId = userIdInput.getText().toString();
            String password = passwordInput.getText().toString();
            // Only the encoded password goes into the request; the plain text stays in the field,
            // where AuthenticationCallback reads it again for the session.
            String encPass = CredentialEncoder.encode(password);
            String language = SystemInfo.getLanguageCode();
            AuthenticationRequest request = new AuthenticationRequest(userId, encPass, language);
            RestClient sharedInstance = RestClient.getInstance();
            WebService service = sharedInstance.getService();
            // Kept so onStop can cancel it if the page stops before the reply arrives.
            authCall = service.requestAuthenticateUser(request);
            authCall.enqueue(new AuthenticationCallback(this));
        } else {
            // No request starts with invalid input, so no callback will end loading; it is ended
            // here.
            hideLoading();
        }
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false leaves the editor action to the default handling; nothing here submits
        // the form.
        return false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (authCall != null) {
            authCall.cancel();
        }
    }
}
