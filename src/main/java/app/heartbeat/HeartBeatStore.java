/*
 * Keeps, for each user agent, the set of UTC dates on which a heart beat was stored, in a private
 * SharedPreferences file named HeartBeat plus the given name. storeHeartBeat adds one date,
 * getAllHeartBeats reads every entry back sorted, and deleteAllHeartBeats empties the file; all
 * three lock the same store.
 */
package app.heartbeat;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Stored heart beats: for each user agent the UTC days it was used on, one entry per day.
 */
public final class HeartBeatStore {

    public final SharedPreferences preferences;

    public HeartBeatStore(Context context, String name) {
        preferences = context.getSharedPreferences("HeartBeat" + name, Context.MODE_PRIVATE);
    }

    public synchronized void storeHeartBeat(String userAgent, long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // UTC fixes the day whatever the device's zone; millis 0 gives 1970-01-01.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Copied, since the set getStringSet returns must not be modified.
        Set<String> dates = new HashSet<>(preferences.getStringSet(userAgent, Collections.emptySet()));
        if (dates.add(format.format(new Date(millis)))) {
            preferences.edit().putStringSet(userAgent, dates).commit();
        }
    }

    /** Each user agent with its days, oldest first. */
    public synchronized List<HeartBeatResult> getAllHeartBeats() {
        List<HeartBeatResult> results = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // yyyy-MM-dd strings sort in date order, so the TreeSet puts the oldest first.
            ArrayList<String> dates = new ArrayList<>(new TreeSet<>((Set<String>) entry.getValue()));
            results.add(new HeartBeatResult(entry.getKey(), dates));
        }
        return results;
    }

    public synchronized void deleteAllHeartBeats() {
        preferences.edit().clear().commit();
    }
}
