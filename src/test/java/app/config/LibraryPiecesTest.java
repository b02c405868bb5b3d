/*
 * Checks small library helpers one at a time under Robolectric, from lazy sequence wrappers and
 * drawable and text helpers through cache keys to the analytics, crash, process and heartbeat
 * pieces. Callbacks and sequence pulls record what they see in the shared lists seen and pulled,
 * and each test asserts on those lists. JUnit builds a new instance for each test, so both lists
 * start empty. setUp builds a HeartBeatController with one consumer and a fixed user agent "ua/1".
 * Its executor is Runnable::run, so submitted work runs on the calling thread.
 */
package app.config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.*;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.*;
import android.os.*;
import android.text.*;
import android.util.Base64;
import app.analytics.*;
import app.crashreport.*;
import app.heartbeat.*;
import app.sequence.*;
import com.google.firebase.inject.Deferred;
import com.google.firebase.platforminfo.UserAgentPublisher;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.GZIPInputStream;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The library pieces' jobs; in app.config so the generated AutoValue_HeartBeatConfig is in reach. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    final Context context = RuntimeEnvironment.getApplication();
    final List<Object> seen = new ArrayList<>();
    final List<String> pulled = new ArrayList<>();
    /**
     * Each iterator() call builds a new stream, so every pass starts again at "a". peek logs each
     * element into pulled only when a consumer actually takes it, which shows how far a wrapper
     * read.
     */
    final kotlin.sequences.Sequence<String> abcd = () -> List.of("a", "b", "c", "d").stream().peek(pulled::add).iterator();
    HeartBeatController beats;

    @Before
    public void setUp() {
        testsupport.TestHost.prepare();
        beats = new HeartBeatController(context, "sdk", Set.of(new com.google.firebase.heartbeatinfo.HeartBeatConsumer() {}), () -> (UserAgentPublisher) () -> "ua/1", Runnable::run);
    }

    @Test
    public void dropSequence() {
        DropSequence<String> skipTwo = new DropSequence<>(abcd, 2);
        Iterator<String> it = skipTwo.iterator();
        // Making the iterator must pull nothing, so skipping is lazy.
        assertTrue(pulled.isEmpty());
        // The first next() skips "a" and "b" and returns "c".
        assertEquals("c", it.next());
        // Dropping again does not nest wrappers. drop(1) gives a DropSequence over the same abcd
        // with count 2 + 1 = 3.
        assertTrue(skipTwo.drop(1).sequence == abcd && skipTwo.drop(1).count == 3);
        assertEquals(List.of("d"), SequencesKt.toList(skipTwo.drop(1)));
        // A negative count is rejected and a null source throws NullPointerException.
        assertThrows(IllegalArgumentException.class, () -> new DropSequence<>(abcd, -1));
        assertThrows(NullPointerException.class, () -> new DropSequence<String>(null, 1));
    }

    @Test
    public void otherSequences() {
        TransformingSequence<String, String> upper = new TransformingSequence<>(abcd, s -> {
            seen.add(s);
            return s + "!";
        });
        // hasNext() must not run the transform, so seen stays empty until elements are taken.
        assertTrue(upper.iterator().hasNext() && seen.isEmpty());
        assertEquals(List.of("a!", "b!", "c!", "d!"), SequencesKt.toList(upper));
        IteratorSequence once = new IteratorSequence(List.of(1).iterator());
        // IteratorSequence wraps a single iterator, so only the first pass yields 1 and a second
        // toList finds it used up and returns an empty list.
        assertEquals(List.of(1), SequencesKt.toList(once));
        assertEquals(List.of(), SequencesKt.toList(once));
        for (Object o : new SequenceIterable(abcd)) seen.add(o);
        // Expected is a to d twice: once from the transform above, which added each source element
        // to seen, and once from this loop, because abcd restarts for each iterator.
        assertEquals(List.of("a", "b", "c", "d", "a", "b", "c", "d"), seen);
    }

    @Test
    public void drawableWrapper() {
        ColorDrawable inner = new ColorDrawable(0xFF00FF00);
        app.drawable.DrawableWrapper wrapper = new app.drawable.DrawableWrapper(inner);
        // Bounds and alpha set on the wrapper are expected to reach the inner drawable.
        wrapper.setBounds(1, 2, 3, 4);
        wrapper.setAlpha(128);
        wrapper.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) { seen.add(who); }
            public void scheduleDrawable(Drawable who, Runnable what, long when) { }
            public void unscheduleDrawable(Drawable who, Runnable what) { }
        });
        // Invalidating the inner drawable must reach the wrapper's callback with the wrapper as
        // the source, so the wrapper passes child invalidations upward.
        inner.invalidateSelf();
        assertEquals("Rect(1, 2 - 3, 4) 128", inner.getBounds() + " " + inner.getAlpha());
        assertEquals(List.of(wrapper), seen);
    }

    @Test
    public void shadowPainterAndTypefaceSpan() {
        ui.shadow.ShadowPainter painter = new ui.shadow.ShadowPainter();
        assertEquals(0x14000000, painter.shadowMiddleColor);
        painter.setShadowColor(0xFFFF0000);
        // Setting an opaque red shadow colour gives the paint the same RGB with alpha 0x44 in
        // place of 0xFF.
        assertEquals(0x44FF0000, painter.shadowPaint.getColor());
        TextPaint paint = new TextPaint();
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        new app.main.TypefaceSpanCompat(Typeface.DEFAULT_BOLD).updateDrawState(paint);
        // The paint's old face is bold-italic and the new face is bold. Only italic is missing, so
        // it is faked with a -0.25 skew, bold is not faked, and the typeface is replaced.
        assertTrue(!paint.isFakeBoldText() && paint.getTextSkewX() == -0.25f && paint.getTypeface() == Typeface.DEFAULT_BOLD);
    }

    @Test
    public void maskingObjectKeyRandom() throws Exception {
        Editable text = new SpannableStringBuilder("ab");
        CharSequence masked = new app.main.MaskingTransformation().getTransformation(text, null);
        // The masked view is read after the source grows, so it tracks the live Editable: length
        // 3, every char '*'.
        text.append("c");
        assertEquals("*3", masked.charAt(0) + "" + masked.length());
        // subSequence of the masked text is masked too.
        assertEquals("*", masked.subSequence(1, 3).charAt(0) + "");
        // ObjectKey compares by the wrapped value.
        assertTrue(new cache.key.ObjectKey("a").equals(new cache.key.ObjectKey("a")) && !new cache.key.ObjectKey("a").equals(new cache.key.ObjectKey("b")));
        MessageDigest digest = MessageDigest.getInstance("MD5");
        new cache.key.ObjectKey(12).updateDiskCacheKey(digest);
        // The disk cache key for 12 is the same as the MD5 of the bytes of "12", so the key feeds
        // its value's string form into the digest.
        assertArrayEquals(MessageDigest.getInstance("MD5").digest("12".getBytes()), digest.digest());
        // The random source hands out the calling thread's ThreadLocalRandom, and nextInt(3) stays
        // below the exclusive bound.
        assertSame(java.util.concurrent.ThreadLocalRandom.current(), new app.random.PlatformThreadLocalRandom().getImpl());
        assertTrue(new app.random.PlatformThreadLocalRandom().nextInt(3) < 3);
        assertThrows(NullPointerException.class, () -> new cache.key.ObjectKey(null));
    }

    @Test
    public void analyticsBridges() {
        List<events.EventSource.Listener> listeners = new ArrayList<>();
        // The connector listener records the id plus the "events" entry of the bundle, or its
        // "name" entry when "events" is absent.
        com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener listener = (id, m) -> seen.add(id + m.getString("events", m.getString("name")));
        // Each bridge hands its listener to listeners::add, so the loop below can feed events to
        // every bridge.
        new EventBridge(listeners::add, listener).allowedEvents.add("sign-in");
        new RawEventBridge(listeners::add, listener);
        String[][] events = {{null, "a"}, {"crash", "b"}, {"app", "_in"}, {"app", "sign-in"}};
        for (String[] e : events) for (events.EventSource.Listener l : listeners) l.onEvent(5L, new Bundle(), e[0], e[1]);
        // Of the four events, only the app-origin "sign-in" produces output. The null-origin,
        // crash-origin and underscore-named events yield nothing. One bridge reports id 2 with the
        // name rewritten to sign_in, and the other reports id 3 with the name unchanged.
        assertEquals(List.of("2sign_in", "3sign-in"), seen);
    }

    @Test
    public void delegatingCrashBridge() {
        List<Deferred.DeferredHandler<CrashBridge>> waiting = new ArrayList<>();
        // The bridge registers for the deferred real bridge through waiting::add, so no real
        // bridge exists until a handler is called.
        DelegatingCrashBridge bridge = new DelegatingCrashBridge(waiting::add);
        CrashBridge real = new CrashBridge() {
            public CrashSession getSession(String id) { return null; }
            public boolean hasSession(String id) { return true; }
            public boolean isEnabled() { return true; }
            public void recordEvent(String id, String label, long time, app.crashreport.model.StaticSessionData data) { seen.add(id + label + time); }
        };
        bridge.recordEvent("s", "-", 3L, null);
        // With no real bridge yet, the delegate reports disabled with no session and does not
        // record right away.
        assertFalse(bridge.isEnabled() || bridge.hasSession("s") || seen.size() > 0);
        // getSession returns the shared NO_OP_SESSION placeholder instead of null.
        assertSame(DelegatingCrashBridge.NO_OP_SESSION, bridge.getSession("s"));
        // Delivering the real bridge through each waiting handler switches the delegate over.
        for (Deferred.DeferredHandler<CrashBridge> handler : waiting) handler.handle(() -> real);
        // seen now holds "s-3" even though recordEvent was not called again, so the event recorded
        // earlier was held and replayed to the real bridge. getSession now returns the real
        // bridge's null.
        assertTrue(bridge.isEnabled() && bridge.getSession("s") == null && seen.equals(List.of("s-3")));
    }

    @Test
    public void frameworkDetector() {
        // On the plain test context no Unity resource is found, so frameworkName stays null.
        assertNull(new FrameworkDetector(context).new FrameworkInfo().frameworkName);
        Resources base = context.getResources();
        Resources unity = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            // Only names ending in unity_version resolve, to id 42. getString turns the id into
            // "v42", which gives "Unity v42".
            @Override public int getIdentifier(String name, String type, String pkg) { return name.endsWith("unity_version") ? 42 : 0; }
            @Override public String getString(int id) { return "v" + id; }
        };
        // The detector reads resources through the context it is given, so overriding getResources
        // on a ContextWrapper is enough.
        FrameworkDetector.FrameworkInfo info = new FrameworkDetector(new ContextWrapper(context) {
            @Override public Resources getResources() { return unity; }
        }).new FrameworkInfo();
        assertEquals("Unity v42", info.frameworkName + " " + info.version);
    }

    @Test
    public void processInfo() {
        RunningAppProcessInfo own = new RunningAppProcessInfo(context.getApplicationInfo().processName, android.os.Process.myPid(), null);
        RunningAppProcessInfo other = new RunningAppProcessInfo("x", 9, null), helper = new RunningAppProcessInfo("y", 8, null);
        own.uid = helper.uid = context.getApplicationInfo().uid;
        // Only "other" gets a different uid. The app's own entry and the helper share the app uid.
        other.uid = own.uid + 1;
        shadowOf(context.getSystemService(android.app.ActivityManager.class)).setProcesses(List.of(other, own, helper));
        List<app.crashreport.model.ProcessDetailsValue> listed = ProcessInfoUtils.getAppProcesses(context);
        // The entry with another uid is dropped, leaving two. The entry with the app's process
        // name and pid is marked default and the helper is not.
        assertTrue(listed.size() == 2 && listed.get(0).defaultProcess && !listed.get(1).defaultProcess);
        assertEquals(android.os.Process.myPid(), ProcessInfoUtils.INSTANCE.getCurrentProcess(context).getPid());
    }

    static JSONObject header(Object value) throws Exception {
        // Heartbeat headers are URL-safe Base64 with no padding or line wraps over gzip-compressed
        // JSON. This helper reverses both steps.
        byte[] zipped = Base64.decode((String) value, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return new JSONObject(new String(new GZIPInputStream(new ByteArrayInputStream(zipped)).readAllBytes()));
    }

    @Test
    public void heartBeats() throws Exception {
        beats.registerHeartBeat();
        // Running the task directly stores the registered beat before the header is read.
        new HeartBeatTask(beats).call();
        JSONObject sent = header(beats.getHeartBeatsHeader().getResult());
        JSONObject beat = sent.getJSONArray("heartbeats").getJSONObject(0);
        // Header format version 2 holds one heartbeat entry with agent "ua/1" and one date.
        assertEquals("2 ua/1 1", sent.get("version") + " " + beat.get("agent") + " " + beat.getJSONArray("dates").length());
        // A second header is empty, so reading a header clears the beats it sent.
        assertEquals(0, header(beats.getHeartBeatsHeader().getResult()).getJSONArray("heartbeats").length());
        shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(false);
        beats.registerHeartBeat();
        // While the user is locked, register stores nothing and the header is the empty string.
        assertEquals("", beats.getHeartBeatsHeader().getResult());
        // The store is still empty, so the locked register wrote nothing.
        assertTrue(beats.storeProvider.get().getAllHeartBeats().isEmpty());
    }

    @Test
    public void heartBeatValues() {
        HeartBeatResult result = new HeartBeatResult("a", new ArrayList<>(List.of("d1"))), same = new HeartBeatResult("a", new ArrayList<>(List.of("d1")));
        assertEquals("HeartBeatResult{userAgent=a, usedDates=[d1]}", result.toString());
        // HeartBeatResult equality and hash cover both the agent and the list of dates.
        assertTrue(result.equals(same) && result.hashCode() == same.hashCode() && !result.equals(new HeartBeatResult("a", new ArrayList<>())));
        HeartBeatConfig config = new AutoValue_HeartBeatConfig(1, 2, 3);
        // Config values compare all three numbers. Changing the last one breaks equality.
        assertTrue(config.equals(new AutoValue_HeartBeatConfig(1, 2, 3)) && !config.equals(new AutoValue_HeartBeatConfig(1, 2, 4)));
    }
}
