/*
 * Robolectric tests for the api.internal call plumbing. They cover ApiKey equality, how feature
 * calls and unregister calls route failures into their task sources, the kinds of
 * ClientCallbackTask and ServiceCallbackTask, the handler helpers, the data-collection config,
 * deferred screen updates and a settings flag. The tests share the fields below. The sign-in
 * client is a dynamic proxy that logs each disconnect into seen, so several assertions check the
 * order of entries in seen.
 */
package api.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.*;
import android.os.*;
import api.signin.*;
import api.tasks.*;
import app.session.*;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.*;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GmsCallsTest {
    final Context context = RuntimeEnvironment.getApplication();
    final ApiManager.ApiConnection<?> connection = new ApiManager.ApiConnection<>(new StubServiceConnection());
    final ApiManager.SignInResultHandler callbacks = new ApiManager.SignInResultHandler(new StubServiceConnection());
    /**
     * Side effects in the order they arrive: proxy disconnects, handler messages and listener
     * results.
     */
    final List<Object> seen = new ArrayList<>();
    final SignInClientHolder holder = new SignInClientHolder(context, null,
            new ClientSettings(null, Set.of(new Scope("p")), Map.of(), 0, null, "p", "c", null));

    @Before
    public void setUp() {
        testsupport.TestHost.prepare();
        holder.callbacks = callbacks;
        // The proxy returns null for every method and logs only disconnect, so tests can count how
        // often the holder's client is disconnected.
        holder.client = (SignInClient) Proxy.newProxyInstance(SignInClient.class.getClassLoader(),
                new Class<?>[] {SignInClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("disconnect")) seen.add("disconnect");
                    return null;
                });
    }

    @Test
    public void apiKeyEquality() {
        Api<?> api = new Api<>("api", new SignInClientBuilder(), new Api.ClientKey<>());
        Api.ApiOptions.NoOptions option = Api.ApiOptions.NO_OPTIONS;
        // Two keys built from the same api, options and tag "t" must be equal and have equal
        // hashes. The third key differs only in its tag.
        ApiKey<?> key = new ApiKey<>(api, option, "t"), same = new ApiKey<>(api, option, "t");
        assertTrue(key.equals(same) && key.hashCode() == same.hashCode());
        assertNotEquals(key, new ApiKey<>(api, option, "u"));
    }

    @Test
    public void featureCallFailureRouting() throws Exception {
        ApiMethod.Builder<Object, String> builder = new ApiMethod.Builder<>();
        // A builder with no remoteCall is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, builder::build);
        builder.remoteCall = (c, source) -> { throw new RemoteException("gone"); };
        // autoResolve stays false unless it is set.
        assertFalse(builder.build().autoResolve);
        TaskCompletionSource<String> source = new TaskCompletionSource<>(), resolvable = new TaskCompletionSource<>();
        FeatureApiCall<String> call = new FeatureApiCall<>(0, builder.build(), source, null);
        CallTracker tracker = new CallTracker();
        call.addCompletionListener(tracker, true);
        call.execute(connection);
        // The RemoteException becomes an ApiException whose message is the exception's simple
        // class name, a colon and its message.
        assertEquals("RemoteException: gone", ((ApiException) source.getTask().getException()).getStatus().getStatusMessage());
        assertTrue(tracker.sources.containsKey(source));
        // The tracker keeps the source until the main looper runs the pending completion, and then
        // drops it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.sources.containsKey(source));
        PendingIntent fix = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // Status code 6 with a PendingIntent yields a ResolvableApiException rather than a plain
        // ApiException.
        new FeatureApiCall<>(0, builder.build(), resolvable, null).setFailure(new Status(6, "fix", fix));
        assertTrue(resolvable.getTask().getException() instanceof ResolvableApiException);
    }

    @Test
    public void taskCallFailureRouting() throws Exception {
        TaskCompletionSource<Boolean> done = new TaskCompletionSource<>(), failing = new TaskCompletionSource<>();
        FeatureUnregisterCall call = new FeatureUnregisterCall(ListenerHolders.createListenerKey(this, "l"), done);
        call.execute(connection);
        call.setFailure(new Status(8));
        new FeatureUnregisterCall(ListenerHolders.createListenerKey(this, "l"), failing).setFailure(new Status(8));
        // After execute, a failure with code 8 completes done with false instead of failing it.
        // Without execute, the same status fails the task with code 8.
        assertEquals(false, done.getTask().getResult());
        assertEquals(8, ((ApiException) failing.getTask().getException()).getStatusCode());
    }

    @Test
    public void clientCallbackKinds() {
        ResolveAccountResponse account = new ResolveAccountResponse(new Binder(), new ConnectionResult(0));
        // A sign-in response with code 0 hands the account accessor and the holder's scopes to the
        // callbacks. The response with code 8 reports a failure carrying that code.
        new ClientCallbackTask(0, holder, new SignInResponse(new ConnectionResult(0), account)).run();
        assertTrue(callbacks.accountAccessor != null && callbacks.scopes == holder.scopes);
        new ClientCallbackTask(0, holder, new SignInResponse(new ConnectionResult(8), null)).run();
        assertEquals(8, callbacks.failure.getErrorCode());
        // Kind 1 runs a continuation: the result "a" arrives in the target's source as "a!", and a
        // failed task's exception is passed through unchanged.
        ContinueWithListener continued = new ContinueWithListener(t -> t.getResult() + "!", new ContinueWithListener.Target());
        new ClientCallbackTask(1, continued, Tasks.forResult("a")).run();
        assertEquals("a!", continued.target.source.getTask().getResult());
        IOException cause = new IOException();
        ContinueWithListener failed = new ContinueWithListener(Task::getResult, new ContinueWithListener.Target());
        new ClientCallbackTask(1, failed, Tasks.forException(cause)).run();
        assertSame(cause, failed.target.source.getTask().getException());
        new ClientCallbackTask(2, new OnFailureCompletionListener(Runnable::run, seen::add), Tasks.forException(cause)).run();
        // seen holds the two disconnects from the sign-in runs above, followed by the cause that
        // the kind 2 failure listener received through the direct executor.
        assertEquals(List.of("disconnect", "disconnect", cause), seen);
    }

    @Test
    public void serviceCallbackKinds() {
        new ServiceCallbackTask(0, holder).run();
        // Kind 0 on the holder reports a failure with error code 4.
        assertEquals(4, callbacks.failure.getErrorCode());
        MeasurementServiceClient service = new MeasurementContainer(context).getServiceClient();
        new ServiceCallbackTask(1, new MeasurementServiceConnection(service)).run();
        // Kind 1 disconnects the measurement service, which records the AppMeasurementService
        // component.
        assertEquals(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"), service.disconnected);
        // Kind 2 calls the canceled listener through the direct executor.
        new ServiceCallbackTask(2, new OnCanceledCompletionListener(Runnable::run, () -> seen.add("canceled"))).run();
        assertEquals(List.of("canceled"), seen);
    }

    @Test
    public void handlerPieces() {
        // The handler logs each message as what=obj.
        Handler handler = new Handler(Looper.getMainLooper(), m -> seen.add(m.what + "=" + m.obj));
        new HandlerExecutor(handler).execute(() -> seen.add("run"));
        new AutoManageCallback(new ApiManager(handler)).onBackgroundStateChanged(true);
        new ListenerNotifier(connection, 3).run();
        // Nothing is logged yet: the executor and AutoManageCallback only post to the handler,
        // while ListenerNotifier sets the suspended cause 3 at once.
        assertTrue(seen.isEmpty() && connection.suspendedCause == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // When the looper idles, the posted runnable runs first, then message 1 carrying true.
        assertEquals(List.of("run", "1=true"), seen);
        // StatusHolder refuses a null first argument.
        assertThrows(NullPointerException.class, () -> new StatusHolder(null, 1));
    }

    @Test
    public void dataCollectionConfig() {
        Bundle extras = new Bundle();
        extras.putBoolean("dataCollectionDefaultEnabled", false);
        DataCollectionConfig config = new DataCollectionConfig(context, new InitializationParams(7, false, "b", "v", "id", extras, "d"), 9L);
        // With the extra set to false, the config takes app id "id" and last update 7, and both
        // data-collection values are false.
        assertEquals("id 7 false false", config.appId + " " + config.lastUpdated + " " + config.dataCollectionEnabled + " " + config.dataCollectionDefault);
        // With no extras, the data-collection default stays null.
        assertNull(new DataCollectionConfig(context, new InitializationParams(0, true, null, null, null, null, null), null).dataCollectionDefault);
    }

    @Test
    public void deferredUpdateOrder() {
        MeasurementContainer container = new MeasurementContainer(context);
        ScreenTracker tracker = new ScreenTracker(container);
        ScreenInfo screen = new ScreenInfo("home");
        tracker.pendingScreen = screen;
        container.getServiceClient().screen = screen;
        // The deferred update at 42 makes the screen current since 42 and clears both the pending
        // screen and the service client's screen.
        new DeferredUpdateTask(tracker, screen, 42L).run();
        assertTrue(tracker.current == screen && tracker.currentSince == 42L && tracker.pendingScreen == null);
        assertNull(container.getServiceClient().screen);
        // ContextBoundTask takes its container from the holder.
        assertSame(container, new ContextBoundTask(new ContainerHolder(container)).container);
    }

    @Test
    public void settingsProvider() {
        assertEquals(false, SettingsProvider.INSTANCE.get());
        // The provider follows the flag's current value. The next line puts it back to false so
        // that later tests see the default.
        PhenotypeFlag.INSTANCE.current().value = true;
        assertEquals(true, SettingsProvider.INSTANCE.get());
        PhenotypeFlag.INSTANCE.current().value = false;
    }
}
