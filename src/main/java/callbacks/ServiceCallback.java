package callbacks;

import errors.ErrorEvent;
import errors.ViewModelHolder;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The base of every network callback. A failure that is not a cancel posts its error event for
 * ErrorMessageObserver and then reaches the subclass's {@link #onFailure(Throwable)}.
 */
public abstract class ServiceCallback<T> implements Callback<T> {

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        if (call.isCanceled()) return;
        post(t instanceof UnknownHostException || t instanceof ConnectException ? "connection-error"
                : t instanceof SocketTimeoutException ? "connection-timeout"
                : t instanceof SSLException ? "handshake-exception"
                : t instanceof IOException ? "connection-error" : "server-error");
        onFailure(t);
    }

    public abstract void onFailure(Throwable t);

    static void post(String type) {
        if (ViewModelHolder.instance == null) ViewModelHolder.instance = new ViewModelHolder();
        ViewModelHolder.instance.errors.setValue(new ErrorEvent(type));
        // Cleared again so that a later observer is not handed the same event.
        ViewModelHolder.instance.errors.setValue(null);
    }
}
