package api.internal;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;

import java.util.Set;

import api.internal.d_2;
import api.internal.g0_2;

public final class SignInClientHolder extends j4.c implements l3.d_2.a_2, l3.d_2.b_2 {

    /**
     * The static builder is initialised when the class loads, so it is already set when this
     * instance field reads it.
     */
    public final l3.a_2.a_3<? extends i4.f_2, SignInOptions> clientFactory = signInClientBuilder;
    public final Context context;
    public final Handler handler;
    public ClientSettings settings;
    public i4.f_2 client;
    public Set<Scope> scopes;
    public g0_2 callbacks;
    public static i4.b_2 signInClientBuilder = i4.c.a;


    public SignInClientHolder(Context context, Handler handler, ClientSettings settings) {
        this.context = context;
        this.handler = handler;
        this.settings = settings;
        this.scopes = settings.getRequiredScopes();

    }


    @Override
    public void onConnectionFailed(ConnectionResult result) {
        ((d_2.c) callbacks).b(result);
    }

    @Override
    public void onConnected() {
        // client is not set in the constructor and must be assigned before any connection callback
        // arrives.
        client.e(this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        client.n();
    }


}
