/*
 * Holds the state for one sign-in: the context, handler, client settings and their required
 * scopes, plus the SignInClient and the ApiManager.SignInResultHandler that receives the outcome.
 * As a connection listener, it calls client.signIn with itself once connected, sends connection
 * failures to callbacks.onSignInFailure, and disconnects when the connection is suspended. The
 * constructor sets neither client nor callbacks, so both must be assigned before these callbacks
 * fire.
 */
package api.internal;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;

import java.util.Set;

import api.signin.BaseSignInCallbacks;
import api.signin.SignIn;
import api.signin.SignInClient;
import api.signin.SignInClientBuilder;

public final class SignInClientHolder extends BaseSignInCallbacks implements ConnectionListener, OnConnectionFailedListener {

    public final Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> clientFactory = signInClientBuilder;
    public final Context context;
    public final Handler handler;
    public ClientSettings settings;
    public SignInClient client;
    public Set<Scope> scopes;
    public ApiManager.SignInResultHandler callbacks;
    /**
     * clientFactory copies this static value when a holder is constructed, so reassigning it
     * affects only holders created afterwards.
     */
    public static SignInClientBuilder signInClientBuilder = SignIn.CLIENT_BUILDER;


    public SignInClientHolder(Context context, Handler handler, ClientSettings settings) {
        this.context = context;
        this.handler = handler;
        this.settings = settings;
        this.scopes = settings.getRequiredScopes();

    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        callbacks.onSignInFailure(result);
    }

    @Override
    public void onConnected() {
        client.signIn(this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        client.disconnect();
    }


}
