package api.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.*;
import android.os.*;
import app.session.*;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.tasks.*;
import java.io.IOException;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GmsCallsTest {
    final Context context = RuntimeEnvironment.getApplication();
    final d_2.a_2<?> client = new d_2.a_2<>(new StubServiceConnection());
    final d_2.c callbacks = new d_2.c(new StubServiceConnection());
    final List<Object> seen = new ArrayList<>();
    final SignInClientHolder holder = new SignInClientHolder(context, null,
            new ClientSettings(null, Set.of(new Scope("p")), Map.of(), 0, null, "p", "c", null));

    @Before
    public void setUp() {
        testsupport.TestHost.prepare();
        holder.callbacks = callbacks;
        holder.client = new i4.f_2() {
            public void e(j4.c c) { }
            public void n() { seen.add("disconnect"); }
        };
    }

    @Test
    public void apiKeyEquality() {
        l3.a_2<?> api = new l3.a_2<>("api");
        l3.a_2.c.c_2 option = new l3.a_2.c.c_2();
        ApiKey<?> key = new ApiKey<>(api, option, "t"), same = new ApiKey<>(api, option, "t");
        assertTrue(key.equals(same) && key.hashCode() == same.hashCode());
        assertNotEquals(key, new ApiKey<>(api, option, "u"));
    }

    @Test
    public void featureCallFailureRouting() throws Exception {
        ApiMethod.Builder<Object, String> builder = new ApiMethod.Builder<>();
        assertThrows(IllegalArgumentException.class, builder::build);
        builder.remoteCall = (c, source) -> { throw new RemoteException("gone"); };
        assertFalse(builder.build().autoResolve);
        TaskCompletionSource<String> source = new TaskCompletionSource<>(), resolvable = new TaskCompletionSource<>();
        FeatureApiCall<String> call = new FeatureApiCall<>(0, builder.build(), source, null);
        q0_2 tracker = new q0_2();
        call.addCompletionListener(tracker, true);
        call.execute(client);
        assertEquals("RemoteException: gone", ((ApiException) source.getTask().getException()).getStatus().getStatusMessage());
        assertTrue(tracker.b.containsKey(source));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tracker.b.containsKey(source));
        PendingIntent fix = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        new FeatureApiCall<>(0, builder.build(), resolvable, null).setFailure(new Status(6, "fix", fix));
        assertTrue(resolvable.getTask().getException() instanceof ResolvableApiException);
    }

    @Test
    public void taskCallFailureRouting() throws Exception {
        TaskCompletionSource<Boolean> done = new TaskCompletionSource<>(), failing = new TaskCompletionSource<>();
        FeatureUnregisterCall call = new FeatureUnregisterCall(ListenerHolders.createListenerKey(this, "l"), done);
        call.execute(client);
        call.setFailure(new Status(8));
        new FeatureUnregisterCall(ListenerHolders.createListenerKey(this, "l"), failing).setFailure(new Status(8));
        assertEquals(false, done.getTask().getResult());
        assertEquals(8, ((ApiException) failing.getTask().getException()).getStatusCode());
    }

    @Test
    public void clientCallbackKinds() {
        n3.c0_2 account = new n3.c0_2(new Binder(), new ConnectionResult(0));
        new ClientCallbackTask(0, holder, new j4.l(new ConnectionResult(0), account)).run();
        assertTrue(callbacks.c != null && callbacks.d == holder.scopes);
        new ClientCallbackTask(0, holder, new j4.l(new ConnectionResult(8), null)).run();
        assertEquals(8, callbacks.failure.getErrorCode());
        k4.o_2 continued = new k4.o_2(t -> t.getResult() + "!", new k4.o_2.Target());
        new ClientCallbackTask(1, continued, Tasks.forResult("a")).run();
        assertEquals("a!", continued.f.source.getTask().getResult());
        IOException cause = new IOException();
        k4.o_2 failed = new k4.o_2(Task::getResult, new k4.o_2.Target());
        new ClientCallbackTask(1, failed, Tasks.forException(cause)).run();
        assertSame(cause, failed.f.source.getTask().getException());
        new ClientCallbackTask(2, new k4.t_2(Runnable::run, seen::add), Tasks.forException(cause)).run();
        assertEquals(List.of("disconnect", "disconnect", cause), seen);
    }

    @Test
    public void serviceCallbackKinds() {
        new ServiceCallbackTask(0, holder).run();
        assertEquals(4, callbacks.failure.getErrorCode());
        m6_2 service = new j4_2(context).v();
        new ServiceCallbackTask(1, new l6_2(service)).run();
        assertEquals(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"), service.disconnected);
        new ServiceCallbackTask(2, new k4.r_2(Runnable::run, () -> seen.add("canceled"))).run();
        assertEquals(List.of("canceled"), seen);
    }

    @Test
    public void handlerPieces() {
        Handler handler = new Handler(Looper.getMainLooper(), m -> seen.add(m.what + "=" + m.obj));
        new HandlerExecutor(handler).execute(() -> seen.add("run"));
        new AutoManageCallback(new d_2(handler)).a(true);
        new ListenerNotifier(client, 3).run();
        assertTrue(seen.isEmpty() && client.suspendedCause == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("run", "1=true"), seen);
        assertThrows(NullPointerException.class, () -> new StatusHolder(null, 1));
    }

    @Test
    public void dataCollectionConfig() {
        Bundle extras = new Bundle();
        extras.putBoolean("dataCollectionDefaultEnabled", false);
        DataCollectionConfig config = new DataCollectionConfig(context, new a4.za(7, false, "b", "v", "id", extras, "d"), 9L);
        assertEquals("id 7 false false", config.appId + " " + config.lastUpdated + " " + config.dataCollectionEnabled + " " + config.dataCollectionDefault);
        assertNull(new DataCollectionConfig(context, new a4.za(0, true, null, null, null, null, null), null).dataCollectionDefault);
    }

    @Test
    public void deferredUpdateOrder() {
        j4_2 container = new j4_2(context);
        a6_2 tracker = new a6_2(container);
        v5_2 screen = new v5_2("home");
        tracker.h = screen;
        container.v().screen = screen;
        new DeferredUpdateTask(tracker, screen, 42L).run();
        assertTrue(tracker.current == screen && tracker.currentSince == 42L && tracker.h == null);
        assertNull(container.v().screen);
        assertSame(container, new ContextBoundTask(new g7_2(container)).container);
    }

    @Test
    public void settingsProvider() {
        assertEquals(false, SettingsProvider.INSTANCE.a());
        a4.m7_2.e.a().value = true;
        assertEquals(true, SettingsProvider.INSTANCE.a());
        a4.m7_2.e.a().value = false;
    }
}
