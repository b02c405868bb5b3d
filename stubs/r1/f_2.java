// Stands in for Glide's com.bumptech.glide.load.Key (not used elsewhere in the app): a cache key
// that feeds its identity to a digest (b) in the key charset (a).
package r1;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public interface f_2 {
    Charset a = StandardCharsets.UTF_8;

    void b(MessageDigest messageDigest);
}
