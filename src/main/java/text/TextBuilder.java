/*
 * Wraps a StringBuilder so that appends can be chained after start() and the joined text read out
 * with toString.
 */
package text;

/** Chained text joining, as AuthenticationRequest.asString uses it. */
public final class TextBuilder {

    private final StringBuilder text;

    private TextBuilder(String start) {
        text = new StringBuilder(start);
    }

    public static TextBuilder start(String start) {
        return new TextBuilder(start);
    }

    /**
     * Appends String.valueOf(value), so a null value adds "null".
     */
    public TextBuilder append(Object value) {
        text.append(value);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
