// Stands in for the measurement initialization parameters of play-services-measurement (GMS
// internal): the time, whether collection is enabled, the build id, app version and app id, the
// extra bundle and the device id.
package app.session;

import android.os.Bundle;

public final class InitializationParams {
    public final long time;
    public final boolean collectionEnabled;
    public final String buildId;
    public final String appVersion;
    public final String appId;
    public final Bundle extras;
    public final String deviceId;

    public InitializationParams(long time, boolean collectionEnabled, String buildId, String appVersion, String appId, Bundle extras, String deviceId) {
        this.time = time;
        this.collectionEnabled = collectionEnabled;
        this.buildId = buildId;
        this.appVersion = appVersion;
        this.appId = appId;
        this.extras = extras;
        this.deviceId = deviceId;
    }
}
