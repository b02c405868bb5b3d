/*
 * Offers fingerprint login as an activation page. The fingerprint option is shown only when the
 * FingerprintAuthenticator reports status 5, and the primary action opens a dialog that asks for
 * the PIN before anything is enabled. Cancel in that dialog goes through DialogActionListener with
 * type 0, which only ends the host's loading state, while Enter goes to DialogButtonListener; both
 * listeners receive this fragment. DeviceStatusCallback, which is built around this fragment,
 * turns fingerprint login on when it gets a successful status.
 */
package activation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import app.main.FingerprintAuthenticator;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.services.response.BaseResponse;

import dialog.DialogButtonListener;

import retrofit2.Call;

public class ActivateFingerprintFragment extends BaseActivationFragment {

    /**
     * Type code shared with DialogActionListener and DialogFinishListener; with this value both
     * cast their target to this fragment.
     */
    public static final int DIALOG_LISTENER_TYPE = 0;
    public AppCompatEditText pinInput;
    public Call<BaseResponse> activeCall;
    public FingerprintAuthenticator fingerprintHelper;
    public View rootView;

    public ActivateFingerprintFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activate_fingerprint, container, false);

        // The null second argument is passed as is; here the helper is only asked for its status.
        fingerprintHelper = new FingerprintAuthenticator(getActivity(), null);
        // Only status 5 shows the fingerprint option
        boolean enrolled = fingerprintHelper.getFingerprintStatus() == 5;
        if (enrolled) {
            rootView.findViewById(R.id.activateFingerprint).setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public final void setUserVisibleHint(boolean hidden) {
        // Hides the soft keyboard when true is passed, using the window token of rootView, which
        // onCreateView sets.
        if (hidden && getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
        super.setUserVisibleHint(hidden);
    }

    @Override
    public final void onPrimaryAction() {
        if (getContext() != null) {
            View layout = View.inflate(getContext(), R.layout.layout_password_input, null);
            // Kept in a field so the fragment handed to both button listeners carries the field
            // where the PIN is entered.
            pinInput = layout.findViewById(R.id.pinInput);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.LightDialogTheme);
            builder.setTitle(R.string.enter_your_pin);
            builder.setMessage(R.string.in_order_to_enable_fingerprint_login_you_have_to_validate_your_pin_first);
            builder.setView(layout);
            // Cancel only ends the loading state. Enter is handled by DialogButtonListener.
            builder.setNegativeButton(android.R.string.cancel, new DialogActionListener(DIALOG_LISTENER_TYPE, this));
            builder.setPositiveButton(R.string.enter, new DialogButtonListener(this));
            builder.create().show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancels a request still in flight when the page pauses; the null check covers the case
        // where none was started.
        if (activeCall != null) {
            activeCall.cancel();
        }
    }
}
