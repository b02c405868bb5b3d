/*
 * Chooses where the intro screen leads from two values in SecureStore: the device counts as
 * activated only when both "s-key" and "n-device-id" are non-null. onViewCreated must run first,
 * since it binds registerLink and hands its clicks to onClick. onResume then re-reads the store on
 * every return to the fragment. onClick dispatches by view id to login or activation for the intro
 * button, and to registration for the register link.
 */
package app.locator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.main.SecureStore;
import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.activation.ActivationActivity;
import cy.com.netinfo.crdb_burundi.login.LoginActivity;
import cy.com.netinfo.crdb_burundi.register.RegisterActivity;

public class SignInFragment extends IntroFragment {

    /**
     * Assigned in onViewCreated and read in onResume, so it is null until the view has been
     * created.
     */
    public AppCompatTextView registerLink;

    @Override
    public final void onResume() {
        super.onResume();
        SecureStore store = SecureStore.getInstance();
        // The register link is only offered while the device is not yet activated.
        boolean activated = store.getString("s-key") != null && store.getString("n-device-id") != null;
        registerLink.setVisibility(activated ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onViewCreated(final View root, Bundle savedInstanceState) {
        registerLink = root.findViewById(R.id.registerNow);
        // The fragment is the click listener, so taps arrive in onClick and are told apart there
        // by view id.
        root.findViewById(R.id.registerNow).setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if(id == R.id.introButton) {
            SecureStore store = SecureStore.getInstance();
            // Same test as in onResume(): activated only when both stored values are non-null, so keep
            // the two checks in step.
            boolean activated = store.getString("s-key") != null && store.getString("n-device-id") != null;
            // For example, a stored s-key with a null n-device-id counts as not activated, so
            // ActivationActivity opens.
            Intent intent = activated ? new Intent(getContext(), LoginActivity.class) : new Intent(getContext(), ActivationActivity.class);
            startActivity(intent);
        } else if (id == R.id.registerNow) {
            Intent intent = new Intent(getContext(), RegisterActivity.class);
            startActivity(intent);
        }
    }
}
