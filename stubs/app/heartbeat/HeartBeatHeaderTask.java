// Stands in for the heart-beat header callable of firebase-common's DefaultHeartBeatController
// (internal): reads and clears the stored heart beats of the controller under its lock and returns
// them as the heart-beat header: {"heartbeats":[{"agent","dates"}],"version":"2"}, gzipped, then
// Base64 (URL-safe, no padding, no wrap).
package app.heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

public final class HeartBeatHeaderTask implements Callable<String> {
    public final HeartBeatController controller;

    public HeartBeatHeaderTask(HeartBeatController controller) {
        this.controller = controller;
    }

    @Override
    public String call() throws Exception {
        synchronized (controller) {
            HeartBeatStore store = controller.storeProvider.get();
            List<HeartBeatResult> heartBeats = store.getAllHeartBeats();
            store.deleteAllHeartBeats();
            JSONArray array = new JSONArray();
            for (HeartBeatResult result : heartBeats) {
                JSONObject entry = new JSONObject();
                entry.put("agent", result.getUserAgent());
                entry.put("dates", new JSONArray(result.getUsedDates()));
                array.put(entry);
            }
            JSONObject header = new JSONObject();
            header.put("heartbeats", array);
            header.put("version", "2");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (Base64OutputStream base64 = new Base64OutputStream(out, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                 GZIPOutputStream gzip = new GZIPOutputStream(base64)) {
                gzip.write(header.toString().getBytes("UTF-8"));
            }
            return out.toString("UTF-8");
        }
    }
}
