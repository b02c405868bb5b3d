// Stands in for the flag registry of play-services-measurement (GMS internal): the flags known to
// the measurement settings.
package app.session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class y2_2 {
    public static final List<v2_2> a = Collections.synchronizedList(new ArrayList<>());
}
