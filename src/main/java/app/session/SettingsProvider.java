package app.session;

import app.session.v2_2;
import app.session.y2_2;

import java.util.List;

/**
 * Holds no state; every call to a() reads through the chained call.
 */
public final class SettingsProvider implements v2_2 {
    public static final SettingsProvider INSTANCE = new SettingsProvider();

    @Override
    public final Object a() {
        List preloaded = y2_2.a;
        return a4.m7_2.e.a().K();
    }
}
