package app.main;

/**
 * Carries no data. Callers learn only whether the operation succeeded.
 */
public interface ResultListener
{
    void onPrimaryAction();

    void onSecondaryAction();
}
