// Stands in for com.google.android.gms.common.api.GoogleApiClient (play-services-base) as the
// library pieces use it: a client class with its connection callbacks (a_2, whose onConnected
// takes no Bundle here) and its failure listener (b_2).
package l3;

import com.google.android.gms.common.ConnectionResult;

public class d_2 {

    public interface a_2 {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    public interface b_2 {
        void onConnectionFailed(ConnectionResult result);
    }
}
