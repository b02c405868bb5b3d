package app.main;

/**
 * Gets the clicks of the activation wizard's bottom buttons: the primary one (Next, Activate,
 * Done) and the secondary one (Cancel).
 */
public interface BottomButtonsListener
{
    void onPrimaryAction();

    void onSecondaryAction();
}
