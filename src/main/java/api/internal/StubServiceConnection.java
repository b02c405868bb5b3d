/*
 * Implements Api.Client and ServiceConnection with fixed answers. It reports no available or
 * required features and no connectionless scopes, provides no sign-in, and needs no account. It
 * returns an empty sign-in Intent and no service broker binder. getRemoteService, onUserSignOut
 * and dump take their arguments and do nothing with them.
 */
package api.internal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

    public  final class StubServiceConnection  implements ServiceConnection, Api.Client {

        @Override
        public final void connect(@RecentlyNonNull BaseGmsClient.ConnectionProgressReportCallbacks connectionInfo) {
            Thread.currentThread();
            throw null;
        }

        /**
         * The callbacks object is never invoked, so the requester gets no sign-out notice from
         * this client.
         */
        @Override
        public final void onUserSignOut(@RecentlyNonNull BaseGmsClient.SignOutCallbacks callbacks ) {

        }

        @Override
        public final void disconnect(@RecentlyNonNull String reason) {
       Thread.currentThread();
       throw null;

        }

        @Override
        public final boolean isConnected() {
            Thread.currentThread();
            throw null;
        }

        @Override
        public final boolean isConnecting() {
            Thread.currentThread();
            throw null;
        }


        @Override
        public final void disconnect() {
            throw null;
        }

        /**
         * Fixed answers: 0 here, false for the sign-in and Play services checks, and null for
         * getLastDisconnectMessage.
         */
        @Override
        public final int getMinApkVersion() {
            return 0;
        }

        @Override
        public final boolean requiresSignIn() {
            return false;
        }

        @Override
        @RecentlyNonNull
        public final Feature[] getAvailableFeatures() {
            // Returns a new zero-length array on each call, so there is no shared instance and
            // nothing to modify.
            return new Feature[0];
        }

        @Override
        @RecentlyNonNull
        public final String getEndpointPackageName() {
            Preconditions.checkNotNull(null);
            throw null;
        }

        @Override
        public final boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        @RecentlyNullable
        public final String getLastDisconnectMessage() {
            return null;
        }


        @Override
        public void onServiceConnected(@RecentlyNonNull ComponentName componentName, @RecentlyNonNull IBinder iBinder) {
            throw null;
        }

        @Override
        public void onServiceDisconnected(@RecentlyNonNull ComponentName componentName) {
            throw null;
        }


        @Override
        public final Set<Scope> getScopesForConnectionlessNonSignIn() {
            // Collections.emptySet is immutable, so a caller that tries to add scopes gets
            // UnsupportedOperationException.
            return Collections.emptySet();
        }

        /**
         * Ignores both accessor and scopes; no remote service request is made.
         */
        @Override
        public final void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
        }

        @Override
        public final boolean providesSignIn() {
            return false;
        }

        @Override
        public final boolean requiresAccount() {
            return false;
        }

        @Override
        @RecentlyNonNull
        public final Feature[] getRequiredFeatures() {
            // An empty required list means no feature can be reported as missing for this client.
            return new Feature[0];
        }

        @Override
        @RecentlyNonNull
        public final Intent getSignInIntent() {
            // A bare Intent with no action or component, returned only to keep the non-null
            // contract.
            return new Intent();
        }

        @Override
        @RecentlyNullable
        public final IBinder getServiceBrokerBinder() {
            // Null is allowed by the annotation and is the only value returned.
            return null;
        }

        /**
         * Writes nothing to writer, whatever prefix or args are given.
         */
        @Override
        public final void dump(@RecentlyNonNull String prefix, @RecentlyNullable FileDescriptor fd, @RecentlyNonNull PrintWriter writer, @RecentlyNullable String[] args) {
        }
    }
