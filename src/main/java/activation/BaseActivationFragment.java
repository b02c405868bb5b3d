package activation;

import android.content.Context;

import app.main.BaseFragment;
import app.main.BottomButtonsListener;

import cy.com.netinfo.crdb_burundi.models.MobileStatus;

import flow.ActivationHost;

import session.ActivationSession;

/**
 * Shared base for the activation steps. Every helper goes through host.
 */
public class BaseActivationFragment extends BaseFragment implements BottomButtonsListener {

    public ActivationHost host;

    public BaseActivationFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the hosting context is not an ActivationHost. host is null
        // until onAttach runs, so getSession and hideLoading need the fragment attached.
        host = (ActivationHost) context;
    }

    @Override
    public void onPrimaryAction() {
    }

    @Override
    public final void onSecondaryAction() {
        // Stub method
    }

    public final ActivationSession getSession() {
        return host.getSession();
    }

    /**
     * Returns true on a failed status, after hiding loading and showing the description. Callers
     * stop on true.
     */
    public final boolean checkStatus(MobileStatus mobileStatus) {
        if (mobileStatus.isFailed()) {
            hideLoading();
            showMessageDialog(mobileStatus.getStatusDescription());
        }
        return mobileStatus.isFailed();
    }

    public final void hideLoading() {
        host.hideLoading();
    }

}
