package flow;

import session.ActivationSession;

/**
 * What the activation pages need from the screen that hosts them.
 */
public interface ActivationHost {

    ActivationSession getSession();

    /**
     * Ends the loading state and stays on the current page.
     */
    void hideLoading();

    /**
     * Ends the loading state and moves on to the next page.
     */
    void onStepCompleted();
}
