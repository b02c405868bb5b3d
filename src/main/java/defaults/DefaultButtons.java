package defaults;

import menus.ButtonPresence;

/**
 * The options menu's buttons before any page has reported its own: none. The argument is the
 * build's kind number and selects nothing else.
 */
public final class DefaultButtons implements ButtonPresence {

    public DefaultButtons(int kind) {
    }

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
