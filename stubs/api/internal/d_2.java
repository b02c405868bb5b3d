// Stands in for com.google.android.gms.common.api.internal.GoogleApiManager (play-services-base):
// the manager's handler (n), one API's connection (a_2: its client, its registered listeners, the
// cause of its last suspension) and the sign-in callbacks of a connection (c: the account accessor
// and scopes a sign-in delivers, handed to the client, or the failure that ended it).
package api.internal;

import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class d_2 {

    public final Handler n;

    public d_2(Handler n) {
        this.n = n;
    }

    public static class a_2<O> {
        public final l3.a_2.e_2 b;
        public final Map<ListenerHolder.ListenerKey<?>, Object> f = new HashMap<>();
        /** The cause of the last suspension, -1 while never suspended. */
        public int suspendedCause = -1;

        public a_2(l3.a_2.e_2 b) {
            this.b = b;
        }

        /** The connection was suspended for the given cause. */
        public void a(int cause) {
            suspendedCause = cause;
        }
    }

    public static class c implements g0_2 {
        public final l3.a_2.e_2 client;
        public IAccountAccessor c;
        public Set<Scope> d;
        /** The failure the sign-in ended with, null while none. */
        public ConnectionResult failure;

        public c(l3.a_2.e_2 client) {
            this.client = client;
        }

        /** Hands the delivered account accessor and scopes to the client. */
        public void c() {
            if (c != null && d != null) {
                client.f(c, d);
            }
        }

        public void b(ConnectionResult result) {
            failure = result;
        }
    }
}
