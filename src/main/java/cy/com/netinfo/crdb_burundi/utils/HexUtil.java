package cy.com.netinfo.crdb_burundi.utils;

/**
 * Hex text to bytes, for the one-time-code key LoginActivity reads from the share key.
 */
public final class HexUtil {

    /**
     * Two hex digits per byte, either case. An odd length or a character that is not a hex digit
     * throws HexException.
     */
    public static byte[] decode(String hex) throws HexException {
        if (hex.length() % 2 != 0) {
            throw new HexException("Odd number of hex digits");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new HexException("Illegal hex digit at " + 2 * i);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * Checked exception for text that is not hex.
     */
    public static final class HexException extends Exception {
        public HexException(String message) {
            super(message);
        }
    }
}
