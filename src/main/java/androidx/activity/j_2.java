package androidx.activity;

import android.Manifest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Static helpers the app and its library pieces share under this name.
 * {@link #C} is the app's PIN/password transform; the original algorithm is not in the sources,
 * so it is written here once as the lowercase hex SHA-256 of the UTF-8 text, and the stand-in
 * server agrees with it.
 */
public class j_2 {

    /** The permissions fingerprint login asks for. */
    public static final String[] I = {Manifest.permission.USE_BIOMETRIC};
    public static final String[] J = I;

    /** CameraUpdateFactory's delegate, set by MapsInitializer (d4.c.a). */
    public static e4.a_2 d;

    public static String C(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A read-only view of the list, sized as it is. */
    public static List K(List list) {
        switch (list.size()) {
            case 0: return Collections.emptyList();
            case 1: return Collections.singletonList(list.get(0));
            default: return list;
        }
    }

    public static <T> T t(T object) {
        return Objects.requireNonNull(object, "Argument must not be null");
    }
}
