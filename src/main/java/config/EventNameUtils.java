package config;

import java.util.regex.Pattern;

/**
 * Cleans event names: every character an event name may not hold is replaced.
 */
public final class EventNameUtils {

    /** Characters an event name may not hold: all but letters, digits and '_'. */
    public static final Pattern ILLEGAL_PATTERN = Pattern.compile("[^a-zA-Z0-9_]");

    public static final String REPLACEMENT = "_";

    /**
     * Returns name with each match of pattern replaced by replacement, or null for a null name.
     */
    public static String sanitize(String name, Pattern pattern, String replacement) {
        if (name == null) {
            return null;
        }
        return pattern.matcher(name).replaceAll(replacement);
    }
}
