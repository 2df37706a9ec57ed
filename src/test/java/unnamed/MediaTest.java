/*
 * Tests one HybridHandler class in four roles, picked by the byte passed with its payload: 2
 * throws load errors, 3 is a one-cue timeline, 4 is a DRM session in error, and 5 delivers a media
 * browser's children. Each test casts the handler to the matching interface and checks its
 * answers. The browser test runs a real MediaBrowser against the in-process Browse service, which
 * wraps the framework's Result in a handler and delivers whatever the static sent holds.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.media.browse.MediaBrowser.MediaItem;
import android.media.session.MediaSession;
import android.os.*;
import android.service.media.MediaBrowserService;
import java.io.IOException;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Read by Browse.onLoadChildren when the subscription arrives, and load sets it first, so each
     * load delivers its own argument; being static, it is shared by every test in this class.
     */
    static Object sent;

    public static final class Browse extends MediaBrowserService {
        public BrowserRoot onGetRoot(String pkg, int uid, Bundle hints) {
            return new BrowserRoot("r", null);
        }

        public void onLoadChildren(String id, Result<List<MediaItem>> result) {
            new HybridHandler(result, (byte) 5).deliverResult(sent);
        }
    }

    @Test
    public void maybeThrowErrorLoaderFirstThenFatal() throws IOException {
        // A one-element array so the lambda sees the test clear the error later.
        IOException[] loader = {new IOException()};
        ManifestSource source = new ManifestSource(() -> {
            if (loader[0] != null) throw loader[0];
        });
        source.manifestFatalError = new IOException();
        LoadErrorThrower h = new HybridHandler(source, (byte) 2);
        // While both errors are set the loader's error comes first; the manifest error surfaces
        // only once the loader stops failing, and with neither set the call returns normally.
        assertSame(loader[0], assertThrows(IOException.class, h::maybeThrowError));
        loader[0] = null;
        assertSame(source.manifestFatalError, assertThrows(IOException.class, h::maybeThrowError));
        source.manifestFatalError = null;
        h.maybeThrowError();
    }

    @Test
    public void cueTimeline() {
        List cues = Arrays.asList("c");
        CueTimeline t = new HybridHandler(cues, (byte) 3);
        assertEquals(1, t.getEventCount());
        // With the single cue at time 0, the next event after -1 is index 0, and after 0 there is
        // none, given as -1.
        assertEquals(0, t.getNextEventIndex(-1));
        assertEquals(-1, t.getNextEventIndex(0));
        assertEquals(0, t.getEventTime(0));
        assertThrows(IllegalArgumentException.class, () -> t.getEventTime(1));
        assertSame(cues, t.getCues(0));
        // Before the first event no cues are active, so the answer is an empty list rather than
        // null.
        assertTrue(t.getCues(-1).isEmpty());
    }

    @Test
    public void drmErrorSession() {
        DrmSessionError error = new DrmSessionError(null);
        DrmSessionHandle s = new HybridHandler(error, (byte) 4);
        s.acquire(null);
        s.release(null);
        // Acquire and release with null leave the state at 1 and the error unchanged.
        assertEquals(1, s.getState());
        assertSame(error, s.getError());
        assertEquals(new UUID(0, 0), s.getSchemeUuid());
        assertNull(s.getCryptoConfig());
    }

    static Parcel item(String id) {
        Parcel p = Parcel.obtain();
        // Flag 2 is MediaItem.FLAG_PLAYABLE; the item is handed over as this written Parcel, and
        // the test expects MediaItems with the same ids back.
        new MediaItem(new MediaDescription.Builder().setMediaId(id).build(), 2).writeToParcel(p, 0);
        return p;
    }

    // A real browser subscribes; Browse passes the framework's Result on.
    static Object load(Object o) {
        sent = o;
        var app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, Browse.class);
        Browse s = Robolectric.setupService(Browse.class);
        // MediaBrowserService holds back the connection until a session token is set, so without
        // this the subscription would never load.
        s.setSessionToken(new MediaSession(app, "t").getSessionToken());
        // Routes bindService for this component to the service's binder, so connect reaches Browse
        // in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(name, s.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        Object[] got = {null};
        MediaBrowser b = new MediaBrowser(app, name, new MediaBrowser.ConnectionCallback(), null);
        b.subscribe("r", new MediaBrowser.SubscriptionCallback() {
            public void onChildrenLoaded(String id, List<MediaItem> items) {
                got[0] = items;
            }

            public void onError(String id) {
                // The string marks the error path, apart from null, which means no callback ran at
                // all.
                got[0] = "null";
            }
        });
        b.connect();
        // Binding, connection and the subscription's load all run as main-looper messages, so
        // nothing is delivered until this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return got[0];
    }

    @Test
    public void deliverResult() {
        List<MediaItem> items = (List) load(Arrays.asList(item("a"), item("b")));
        assertEquals(2, items.size());
        assertEquals("b", items.get(1).getMediaId());
        assertEquals("a", items.get(0).getMediaId());
        // A value that is not a list of parcels, such as 7, makes the browser report an error.
        assertEquals("null", load(7));
    }
}
