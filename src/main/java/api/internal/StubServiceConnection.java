package api.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

import api.internal.r_2;

    /**
     * Holds no state: each member either returns a fixed empty value or throws a
     * NullPointerException.
     */
    public  final class StubServiceConnection  implements ServiceConnection, l3.a_2.e_2 {

        @Override
        public final void b(@RecentlyNonNull n3.b_2.c connectionInfo) {
            Thread.currentThread();
            // throw null raises a NullPointerException; the currentThread call before it has no
            // effect on that.
            throw null;
        }

        @Override
        public final void c(@RecentlyNonNull r_2 callbacks ) {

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
        public final k3.d_2[] k() {
            // A new empty array is returned on every call, so callers may keep it.
            return new k3.d_2[0];
        }

        @Override
        @RecentlyNonNull
        public final String l() {
            n3.l.i(null);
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
        public final void f(n3.i_2 accessor, Set<Scope> scopes) {
        }
    }
