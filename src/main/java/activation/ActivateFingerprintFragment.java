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

import t9.b_2;

/**
 * Activation step that offers fingerprint login once the PIN is checked.
 */
public class ActivateFingerprintFragment extends BaseActivationFragment {

    /**
     * Type code 0, used by both dialog listeners to select the fingerprint fragment branch.
     */
    public static final int MODE_NONE = 0;
    public AppCompatEditText pinInput;
    public b_2<BaseResponse> activeCall;
    public FingerprintAuthenticator fingerprintHelper;
    public View rootView;

    public ActivateFingerprintFragment() {
    }

    @Override
    public final View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_activate_fingerprint, container, false);

        fingerprintHelper = new FingerprintAuthenticator(p(), null);
        // Only status 5 shows the fingerprint option
        boolean enrolled = fingerprintHelper.getFingerprintStatus() == 5;
        // Otherwise the option keeps the visibility set in the layout.
        if (enrolled) {
            rootView.findViewById(R.id.activateFingerprint).setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public final void d0(boolean hidden) {
        // Closes the soft keyboard when the page is hidden, so it does not stay open over the next
        // page.
        if (hidden && s() != null) {
            InputMethodManager imm = (InputMethodManager) s().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
        super.d0(hidden);
    }

    @Override
    public final void onPrimaryAction() {
        if (s() != null) {
            View layout = View.inflate(s(), R.layout.layout_password_input, null);
            // Kept in a field so the PIN field outlives this method and the dialog's buttons.
            pinInput = layout.findViewById(R.id.pinInput);
            AlertDialog.Builder builder = new AlertDialog.Builder(s(), R.style.LightDialogTheme);
            builder.e(R.string.enter_your_pin);
            builder.b(R.string.in_order_to_enable_fingerprint_login_you_have_to_validate_your_pin_first);
            builder.a.q = layout;
            builder.a.p = 0;
            // Cancel only ends the loading state. Enter is handled by DialogButtonListener with
            // type 1.
            builder.c(new DialogActionListener(MODE_NONE, this));
            builder.d(R.string.enter, new DialogButtonListener(1, this));
            builder.a().show();
        }
    }

    @Override
    public final void J() {
        super.J();
        // A pending call is cancelled here. Otherwise its reply could reach a fragment that is
        // gone.
        if (activeCall != null) {
            activeCall.cancel();
        }
    }
}
