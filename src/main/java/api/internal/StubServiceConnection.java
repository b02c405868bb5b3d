package api.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.Set;

    /**
     * Holds no state: each member either returns a fixed empty value or throws a
     * NullPointerException.
     */
    public  final class StubServiceConnection  implements ServiceConnection, l3.a_2.e_2 {

        @Override
        public final void b(@RecentlyNonNull BaseGmsClient.ConnectionProgressReportCallbacks connectionInfo) {
            Thread.currentThread();
            // throw null raises a NullPointerException; the currentThread call before it has no
            // effect on that.
            throw null;
        }

        @Override
        public final void c(@RecentlyNonNull BaseGmsClient.SignOutCallbacks callbacks ) {

        }

        @Override
        public final void g(@RecentlyNonNull String value) {
       Thread.currentThread();
       throw null;

        }

        @Override
        public final boolean a() {
            Thread.currentThread();
            throw null;
        }

        @Override
        public final boolean j() {
            Thread.currentThread();
            throw null;
        }


        @Override
        public final void n() {
            throw null;
        }

        /**
         * Fixed answers: 0 here, false for h and o, and null for m.
         */
        @Override
        public final int i() {
            return 0;
        }

        @Override
        public final boolean h() {
            return false;
        }

        @Override
        @RecentlyNonNull
        public final Feature[] k() {
            // A new empty array is returned on every call, so callers may keep it.
            return new Feature[0];
        }

        @Override
        @RecentlyNonNull
        public final String l() {
            Preconditions.checkNotNull(null);
            throw null;
        }

        @Override
        public final boolean o() {
            return false;
        }

        @Override
        @RecentlyNullable
        public final String m() {
            return null;
        }


        /**
         * Both ServiceConnection callbacks throw a NullPointerException.
         */
        @Override
        public void onServiceConnected(@RecentlyNonNull ComponentName componentName, @RecentlyNonNull IBinder iBinder) {
            throw null;
        }

        @Override
        public void onServiceDisconnected(@RecentlyNonNull ComponentName componentName) {
            throw null;
        }


        @Override
        public final Set<Scope> d() {
            // The empty set is immutable, so callers cannot add scopes to it.
            return Collections.emptySet();
        }

        /**
         * accessor and scopes are ignored.
         */
        @Override
        public final void f(IAccountAccessor accessor, Set<Scope> scopes) {
        }
    }
