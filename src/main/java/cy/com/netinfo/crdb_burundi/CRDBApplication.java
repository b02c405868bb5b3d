package cy.com.netinfo.crdb_burundi;

import android.app.Application;

import app.main.SecureStore;

import com.datatheorem.android.trustkit.TrustKit;

public class CRDBApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Stored before anything else runs so later code can reach the application through
        // SecureStore.
        SecureStore.application = this;

        // Apply the network security configuration
        int securityConfig = getResources().getIdentifier("network_security_config", "xml", getPackageName());
        // Holding the TrustKit.class lock keeps this call from overlapping other code that synchronizes
        // on the same class.
        synchronized (TrustKit.class) {
            TrustKit.initializeWithNetworkSecurityConfiguration(this, securityConfig);
        }
    }
}
