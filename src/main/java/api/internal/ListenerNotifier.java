package api.internal;

/**
 * A Runnable that passes cause to connection.
 */
public final class ListenerNotifier implements Runnable {


    public final ApiManager.ApiConnection connection;
    public final int cause;


    public ListenerNotifier(ApiManager.ApiConnection connection, int cause) {
        this.connection = connection;
        this.cause = cause;
    }

    @Override
    public final void run() {
        // Delivers the stored cause only when run, on whichever thread executes this runnable.
        connection.onConnectionSuspended(cause);
    }

}
