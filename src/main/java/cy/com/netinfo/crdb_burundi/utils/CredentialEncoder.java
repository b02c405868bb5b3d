package cy.com.netinfo.crdb_burundi.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's PIN/password transform: a PIN or password goes to the bank's server only in this form,
 * the lowercase hex SHA-256 of the UTF-8 text. The stand-in server agrees with it.
 */
public final class CredentialEncoder {

    private CredentialEncoder() {
    }

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
