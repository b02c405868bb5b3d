package app.main;

/**
 * Carries no data. Callers learn only which of the two actions was chosen.
 */
public interface ResultListener
{
    void onPrimaryAction();

    void onSecondaryAction();
}
