/*
 * Tests TaskDispatcher's two jobs: awaitResult unwraps a finished task and turns registration
 * Bundles into a token or an IOException, while handleCall runs a FirebaseApp operation picked by
 * the kind byte and replies through a callback. callAsync runs work on HybridHandler's single
 * looper and completes a task from there.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private final TaskDispatcher d = new TaskDispatcher((byte) 0);

    /**
     * Returns the exception instead of throwing, so the test can assert on it.
     */
    private Object await(BackgroundTask t) {
        try {
            return d.awaitResult(t);
        } catch (Exception x) {
            return x;
        }
    }
    private Object done(Object r) {
        // The task is completed before awaiting, so done never hits the not-yet-complete path.
        var s = new CompletionSource();
        if (r instanceof Exception) s.setException((Exception) r); else s.setResult(r);
        return await(s.task);
    }
    private static Bundle b(String k, String v) {
        var b = new Bundle();
        b.putString(k, v);
        return b;
    }
    private static String io(Object x) {
        return ((IOException) x).getMessage();
    }
    @Test
    public void awaitResult() {
        var t = new BackgroundTaskImpl();
        assertEquals("Task is not yet complete", ((IllegalStateException) await(t)).getMessage());
        t.complete = t.canceled = true;
        assertTrue(await(t) instanceof CancellationException);
        Exception e = new IOException(), x = new Exception();
        assertSame(e, done(e));
        // An IOException passes through unchanged; any other exception is wrapped in
        // TaskFailureException.
        assertSame(x, ((TaskFailureException) done(x)).getCause());
        assertEquals("id", done(b("registration_id", "id")));
        assertEquals("u", done(b("unregistered", "u")));
        // The error RST becomes INSTANCE_ID_RESET and other error texts are kept; a Bundle with no
        // known key, or no Bundle at all, gives SERVICE_NOT_AVAILABLE.
        assertEquals("INSTANCE_ID_RESET", io(done(b("error", "RST"))));
        assertEquals("boom", io(done(b("error", "boom"))));
        assertEquals("SERVICE_NOT_AVAILABLE", io(done(new Bundle())));
        assertEquals("SERVICE_NOT_AVAILABLE", io(done(null)));
    }
    @Test
    public void callAsync() throws Exception {
        var ok = HybridHandler.callAsync(() -> b("registration_id", Thread.currentThread().getName()));
        var bad = HybridHandler.callAsync(() -> { throw new IOException("no"); });
        var h = HybridHandler.getInstance();
        // getInstance gives the same handler when called from another thread.
        assertSame(h, ForkJoinPool.commonPool().submit(HybridHandler::getInstance).get());
        // The callables wait on the handler's looper until it is idled, and the result shows they
        // ran on the thread named MLHandler.
        shadowOf(((LooperHandler) h.payload).getLooper()).idle();
        assertEquals("MLHandler", d.awaitResult(ok));
        assertEquals("no", io(await(bad)));
    }
    private Object call(int kind, Object... args) throws Exception {
        var f = new CompletableFuture<Object>();
        // Kind 1 sets data collection, kind 2 automatic resource management, and kind 0 deletes
        // the app; the reply is a list, [null] on success.
        new TaskDispatcher((byte) kind).handleCall(new ArrayList<>(Arrays.asList(args)), f::complete);
        return f.get(5, TimeUnit.SECONDS);
    }
    @Test
    public void handleCall() throws Exception {
        var app = FirebaseApp.initializeApp("a");
        List<Object> ok = Collections.singletonList(null);
        assertEquals(ok, call(1, "a", true));
        assertTrue(app.dataCollectionDefaultEnabled);
        assertEquals(ok, call(2, "a", true));
        assertTrue(app.automaticResourceManagementEnabled);
        assertEquals(ok, call(0, "a"));
        // After the delete, getInstance fails, and the reply becomes the message and the
        // exception's class name.
        assertEquals(Arrays.asList("No app a", "java.lang.IllegalStateException"), call(1, "a", false));
    }
}
