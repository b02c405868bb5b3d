/*
 * Second activation page, where the user picks a PIN and types it twice. Once both fields are
 * filled and equal, the PIN is sent for validation together with the session ID, language and
 * server user ID that AuthenticationCallback stored in the session. PinValidationCallback handles
 * the reply and saves the PIN for step 3.
 */
package activation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.services.RestClient;
import cy.com.netinfo.crdb_burundi.services.WebService;
import cy.com.netinfo.crdb_burundi.services.request.PinValidationRequest;
import cy.com.netinfo.crdb_burundi.services.response.PinValidationResponse;

import retrofit2.Call;

public class ActivationStep2Fragment extends BaseActivationFragment {

    public View rootView;
    public EditText pin1Input;
    public EditText pin2Input;
    public Call<PinValidationResponse> activeCall;

    public ActivationStep2Fragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activation_step_2, container, false);
        pin1Input = rootView.findViewById(R.id.pin1);
        pin2Input = rootView.findViewById(R.id.pin2);
        return rootView;
    }

    @Override
    public final void onPrimaryAction() {
        boolean allDataValid = true;

        // Empty fields are checked before equality, so two empty fields give the fill-both message
        // rather than passing as a match; at most one toast is shown.
        if (pin1Input.getText().toString().isEmpty() || pin2Input.getText().toString().isEmpty()) {
            allDataValid = false;
            Toast.makeText(getContext(), R.string.please_fill_both_fields, Toast.LENGTH_SHORT).show();
        } else if (!pin1Input.getText().toString().equals(pin2Input.getText().toString())) {
            allDataValid = false;
            Toast.makeText(getContext(), R.string.pins_do_not_match, Toast.LENGTH_SHORT).show();
        }

        if (allDataValid) {
            WebService service = RestClient.getInstance().getService();

            // Both values are sent, and they are equal at this point.
            String pin1 = pin1Input.getText().toString();
            String pin2 = pin2Input.getText().toString();
            String sessionId = getSession().sessionId;
            String systemLanguage = getSession().language;
            String userId = getSession().serverUserId;//The server user ID, not the input

            PinValidationRequest pinValidationRequest = new PinValidationRequest(pin1, pin2, userId, systemLanguage, sessionId);

            // Kept so onStop can cancel it if the page stops before the reply arrives.
            activeCall = service.requestPinValidation(pinValidationRequest);
            activeCall.enqueue(new PinValidationCallback(this));
        } else {
            // No request starts with invalid input, so loading is ended here.
            hideLoading();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (activeCall != null) {
            activeCall.cancel();
        }
    }
}
