/*
 * Collects data-collection settings from optional initialisation parameters, together with the
 * application context and a launch time. Without parameters, only the context and launch time are
 * set, and the other fields keep their defaults.
 */
package app.session;

import android.content.Context;
import android.os.BaseBundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class DataCollectionConfig {

    public final Context context;

    public String appId;
    public String appVersion;
    public String buildId;
    public Boolean dataCollectionDefault;
    public boolean dataCollectionEnabled = true;
    public String deviceId;
    public InitializationParams settings;

    public final Long launchTime;

    public long lastUpdated;

    @VisibleForTesting
    public DataCollectionConfig(Context ctx, InitializationParams config, Long launchedAt) {
        Preconditions.checkNotNull(ctx);
        // The application context is kept rather than the caller's, so this object does not hold
        // on to the context it was given.
        Context applicationContext = ctx.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        context = applicationContext;
        launchTime = launchedAt;
        // With null config, appId and the other strings stay null, dataCollectionEnabled stays
        // true, lastUpdated stays 0, and settings stays null.
        if (config != null) {
            settings = config;
            appId = config.appId;
            appVersion = config.appVersion;
            buildId = config.buildId;
            dataCollectionEnabled = config.collectionEnabled;
            lastUpdated = config.time;
            deviceId = config.deviceId;
            BaseBundle bundle = config.extras;
            if (bundle != null) {
                // dataCollectionDefault is set only when extras exist; it is true when the key is
                // missing and stays null when extras is null.
                dataCollectionDefault = bundle.getBoolean("dataCollectionDefaultEnabled", true);
            }
        }
    }
}
