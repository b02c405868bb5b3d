package checks;

/**
 * Argument checks.
 */
public final class ExpressionChecks {

    /**
     * Throws a NullPointerException naming the parameter when its value is null.
     */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
