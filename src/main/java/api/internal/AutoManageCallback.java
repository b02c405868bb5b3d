package api.internal;

import android.os.Handler;

import api.internal.b_2;
import api.internal.d_2;

public final class AutoManageCallback implements b_2.a_2 {
    public final d_2 client;

    public AutoManageCallback(d_2 client){
        this.client = client;
    }

    @Override
    public final void a(boolean value) {
        Handler handler = client.n;
        // Sent as message 1 on client.n, so the value is handled on that handler's thread, not the
        // caller's.
        handler.sendMessage(handler.obtainMessage(1,Boolean.valueOf(value)));
    }
}
