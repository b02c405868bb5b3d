/*
 * Detects which cross-platform framework, if any, hosts the app. The check is made while a
 * FrameworkInfo is built. The detector supplies the context, and frameworkInfo starts null until
 * something assigns it.
 */
package app.crashreport;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public final class FrameworkDetector {

    public final Context context;

    public FrameworkInfo frameworkInfo = null;

    public final class FrameworkInfo {
        public final String frameworkName;
        public final String version;

        public FrameworkInfo() {
            String frameworkVersion;
            Context context = FrameworkDetector.this.context;
            // getIdentifier returns 0 when no string resource with that name exists in the app
            // package, which sends control to the asset check.
            int resourceId = context.getResources().getIdentifier("com.google.firebase.crashlytics.unity_version", "string", context.getPackageName());
            if (resourceId != 0) {
                frameworkName = "Unity";
                frameworkVersion = context.getResources().getString(resourceId);
            } else {
                AssetManager assets = context.getAssets();
                boolean hasFlutterAssets = false;
                if (assets != null) {
                    try {
                        // Only the presence of this asset matters; open throws IOException when it
                        // is missing, which leaves hasFlutterAssets false.
                        InputStream stream = context.getAssets().open("flutter_assets/NOTICES.Z");
                        if (stream != null) {
                            stream.close();
                        }
                        hasFlutterAssets = true;
                    } catch (IOException ignored) {
                    }
                }
                // The asset route yields no version, so version is null for the second label and
                // when nothing is detected; frameworkName is also null in that last case.
                frameworkVersion = null;
                if (hasFlutterAssets) {
                    frameworkName = "Flutter";
                } else {
                    frameworkName = null;
                }
            }

            version = frameworkVersion;
        }
    }

    public FrameworkDetector(Context applicationContext) {
        context = applicationContext;
    }
}
