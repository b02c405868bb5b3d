package defaults;

import menus.ButtonPresence;

/**
 * The options menu's buttons before any page has reported its own: none.
 */
public final class DefaultButtons implements ButtonPresence {

    @Override
    public boolean hasFilterButton() {
        return false;
    }

    @Override
    public boolean hasLoadTempButton() {
        return false;
    }

    @Override
    public boolean hasAddButton() {
        return false;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onReset() {
    }
}
