// Stands in for com.google.android.gms.common.api.internal.GoogleApiManager (play-services-base):
// the manager's handler, one API's connection (ApiConnection: its client, its registered
// listeners, the cause of its last suspension) and the sign-in result handler of a connection
// (SignInResultHandler: the account accessor and scopes a sign-in delivers, handed to the client,
// or the failure that ended it).
package api.internal;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiManager {

    public final Handler handler;

    public ApiManager(Handler handler) {
        this.handler = handler;
    }

    public static class ApiConnection<O> {
        public final Api.Client client;
        public final Map<ListenerHolder.ListenerKey<?>, Object> listeners = new HashMap<>();
        /** The cause of the last suspension, -1 while never suspended. */
        public int suspendedCause = -1;

        public ApiConnection(Api.Client client) {
            this.client = client;
        }

        /** The connection was suspended for the given cause. */
        public void onConnectionSuspended(int cause) {
            suspendedCause = cause;
        }
    }

    public static class SignInResultHandler {
        public final Api.Client client;
        public IAccountAccessor accountAccessor;
        public Set<Scope> scopes;
        /** The failure the sign-in ended with, null while none. */
        public ConnectionResult failure;

        public SignInResultHandler(Api.Client client) {
            this.client = client;
        }

        /** Hands the delivered account accessor and scopes to the client. */
        public void requestRemoteService() {
            if (accountAccessor != null && scopes != null) {
                client.getRemoteService(accountAccessor, scopes);
            }
        }

        public void onSignInFailure(ConnectionResult result) {
            failure = result;
        }
    }
}
