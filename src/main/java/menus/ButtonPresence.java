package menus;

/**
 * Which of the page's buttons the options menu offers (filter, load template, add). onDismiss and
 * onReset are the menu's hooks around that reading; the page state needs nothing done in them.
 */
public interface ButtonPresence {

    boolean hasFilterButton();

    boolean hasLoadTempButton();

    boolean hasAddButton();

    void onDismiss();

    void onReset();
}
