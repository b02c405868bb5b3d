package app.session;

/**
 * Holds no state; every call to get() reads through the chained call.
 */
public final class SettingsProvider implements FlagValueSupplier {
    public static final SettingsProvider INSTANCE = new SettingsProvider();

    @Override
    public final Object get() {
        return PhenotypeFlag.INSTANCE.current().get();
    }
}
