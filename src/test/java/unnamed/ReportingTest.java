/*
 * Tests TaskDispatcher's reporting kinds end to end: 20 sends stored crash-shield and crash
 * reports and installs UncaughtCrashHandler, 21 sends error reports, and 0 starts the hang
 * detector. Reports are JSON files saved by ReportFiles and picked out by kind with
 * ReportFileFilter; a sent report's file is deleted, and one missing required fields stays. Posts
 * go to a local ReportServer through SdkConfig, whose executor runs work inline, so each post is
 * done once the main looper is idled. Static handler and shield state is reset after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest {
    /**
     * Has the timestamp and callstack a crash-shield report needs; a report with a timestamp only
     * is kept on disk unsent.
     */
    static final String VALID = "{\"timestamp\":5,\"callstack\":\"[]\"}";
    /**
     * Captured at construction so tearDown can restore the process-wide default handler that kind
     * 20 replaces.
     */
    final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
    ReportServer server;
    File dir;

    @Before
    public void setUp() throws Exception {
        server = new ReportServer();
        SdkConfig.context = RuntimeEnvironment.getApplication();
        SdkConfig.applicationId = "app1";
        SdkConfig.baseUrl = server.baseUrl();
        SdkConfig.executor = Runnable::run;
        ReportingSettings.reportingEnabled = true;
        dir = ReportFiles.getReportsDirectory();
    }

    @After
    public void tearDown() {
        server.server.stop(0);
        Thread.setDefaultUncaughtExceptionHandler(saved);
        UncaughtCrashHandler.instance = null;
        ShieldHandler.enabled = false;
        ShieldHandler.crashedClasses.clear();
    }

    /**
     * Runs the kind's enable step, then drains the main looper so work posted there has run before
     * the test asserts.
     */
    void enable(int kind) {
        new TaskDispatcher((byte) kind).onEnabledChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    int count(int kind) {
        return dir.list(new ReportFileFilter((byte) kind)).length;
    }

    @Test
    public void crashShieldAndCrashHandler() throws Exception {
        File valid = ReportFiles.save((byte) 4, VALID);
        File invalid = ReportFiles.save((byte) 4, "{\"timestamp\":6}");
        List<Throwable> handed = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handed.add(error));
        // The lambda just installed; the crash handler must keep it as previous and pass crashes
        // on to it.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        enable(20);
        assertEquals(1, server.posts.size());
        assertEquals("/app1/instruments", server.posts.get(0)[0]);
        // The server URL-decodes the form, so the raw JSON can be compared.
        assertEquals("crash_shield=" + VALID, server.posts.get(0)[1]);
        assertFalse(valid.exists());
        assertTrue(invalid.exists() && ShieldHandler.enabled && CrashShieldFlags.enabled);
        UncaughtCrashHandler handler = (UncaughtCrashHandler) Thread.getDefaultUncaughtExceptionHandler();
        assertSame(previous, handler.previous);
        RuntimeException crash = new RuntimeException("boom");
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(List.of(crash), handed);
        // The crash was also saved as one kind-2 report file.
        assertEquals(1, count(2));
        // The second enable keeps the handler and sends the stored crash report.
        enable(20);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
        assertEquals(2, server.posts.size());
        assertTrue(server.posts.get(1)[1].startsWith("crash_reports=") && server.posts.get(1)[1].contains("boom"));
        assertEquals(0, count(2));
        // Marks this test object as crashed and saves a new kind-4 report, which with the unsent
        // invalid one makes two.
        ShieldHandler.handleThrowable(new IllegalStateException(), this);
        assertTrue(ShieldHandler.crashedClasses.contains(this));
        assertEquals(2, count(4));
    }

    @Test
    public void errorReportsNewestFirst() throws Exception {
        for (int t : new int[]{2, 3, 1}) {
            ReportFiles.save((byte) 1, "{\"timestamp\":" + t + ",\"error_message\":\"e\"}");
        }
        ReportFiles.save((byte) 1, "{\"timestamp\":4}");
        enable(21);
        String form = server.posts.get(0)[1];
        assertTrue(form.startsWith("error_reports="));
        // 14 skips the length of error_reports=.
        JSONArray sent = new JSONArray(form.substring(14));
        assertEquals(3, sent.length());
        for (int i = 0; i < 3; i++) {
            // Sorted newest first: timestamps 3, 2, 1.
            assertEquals(3 - i, new JSONObject(sent.getString(i)).getLong("timestamp"));
        }
        // The report without error_message is not sent, and its file stays.
        assertEquals(1, count(1));
    }

    @Test
    public void disabledOrReportingOffSendsNothing() {
        ReportFiles.save((byte) 4, VALID);
        ReportFiles.save((byte) 1, "{\"timestamp\":1,\"error_message\":\"e\"}");
        for (int kind : new int[]{20, 21, 0}) {
            new TaskDispatcher((byte) kind).onEnabledChanged(false);
        }
        assertNull(UncaughtCrashHandler.instance);
        assertFalse(ShieldHandler.enabled);
        ReportingSettings.reportingEnabled = false;
        enable(20);
        enable(21);
        // With reporting off, kind 20 still turns the shield on, but nothing is posted and both
        // files stay.
        assertTrue(server.posts.isEmpty() && ShieldHandler.enabled);
        assertEquals(2, dir.list().length);
    }

    @Test
    public void hangDetectorStartsOnceAndReportsOneHang() throws Exception {
        ShieldHandler.crashedClasses.add(HangHandler.class);
        new TaskDispatcher((byte) 0).onEnabledChanged(true);
        // While HangHandler is listed as crashed, enabling does not start the detector.
        assertFalse(HangHandler.started.get());
        ShieldHandler.crashedClasses.clear();
        try {
            new TaskDispatcher((byte) 0).onEnabledChanged(true);
            new TaskDispatcher((byte) 0).onEnabledChanged(true);
            // The main looper is not idled during the sleep, so the detector's check goes
            // unanswered and is saved as a hang carrying the stack of the thread running this
            // test, hence the test name in the file.
            Thread.sleep(1200);
            // Two enables leave a single scheduled task.
            assertEquals(1, HangDetector.scheduler.getQueue().size());
            File[] hangs = dir.listFiles(new ReportFileFilter((byte) 3));
            assertEquals(1, hangs.length);
            assertTrue(Files.readString(hangs[0].toPath()).contains("hangDetectorStartsOnceAndReportsOneHang"));
            shadowOf(Looper.getMainLooper()).idle();
            // Idling runs the pending check, which returns the state to 0.
            assertEquals(0, HangDetector.state);
        } finally {
            // The scheduler is static and would keep running into later tests.
            HangDetector.scheduler.shutdownNow();
        }
    }
}
