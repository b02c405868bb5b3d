package testsupport;

import com.datatheorem.android.trustkit.TrustKit;
import com.datatheorem.android.trustkit.pinning.TrustManagerBuilder;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Ends the app's "process" after each test (registered in META-INF/services): every test starts
 * a new application, whose onCreate initializes TrustKit and its trust manager, which the
 * library allows once per process.
 */
public final class ProcessReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        if (classTracker.isClassLoaded(TrustKit.class.getName())) {
            ReflectionHelpers.setStaticField(TrustKit.class, "trustKitInstance", null);
            ReflectionHelpers.setStaticField(TrustManagerBuilder.class, "baselineTrustManager", null);
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
