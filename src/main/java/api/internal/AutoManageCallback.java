package api.internal;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BackgroundDetector;

public final class AutoManageCallback implements BackgroundDetector.BackgroundStateChangeListener {
    public final ApiManager manager;

    public AutoManageCallback(ApiManager manager){
        this.manager = manager;
    }

    @Override
    public final void onBackgroundStateChanged(boolean background) {
        Handler handler = manager.handler;
        // Sent as message 1 on manager.handler, so the value is handled on that handler's thread, not the
        // caller's.
        handler.sendMessage(handler.obtainMessage(1,Boolean.valueOf(background)));
    }
}
