/*
 * Robolectric tests that drive HybridHandler as a channel handler and check every reply in order.
 * They cover accessibility messages routed to a view tree, a connectivity check against a shadowed
 * ConnectivityManager, and permission results forwarded through ReplyResult.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import io.flutter.view.AccessibilityBridge;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    final List<Object> got = new ArrayList<>();
    /**
     * Every reply, including null, is appended to got, so the asserted lists also fix the order of
     * replies and side effects.
     */
    final MessageReply reply = got::add;

    /**
     * Builds a message map with type, nodeId and a data map whose "message" is "hi", then hands it
     * to the handler.
     */
    void send(HybridHandler h, String type, Integer nodeId) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("type", type);
        m.put("nodeId", nodeId);
        m.put("data", new HashMap<>(java.util.Map.of("message", "hi")));
        h.onMessage(m, reply);
    }

    @Test
    public void accessibilityMessages() {
        Context c = RuntimeEnvironment.getApplication();
        // Announcements on the root view are recorded as "said " plus the text.
        View root = new View(c) {
            @Override
            public void announceForAccessibility(CharSequence text) {
                got.add("said " + text);
            }
        };
        new FrameLayout(c) {
            @Override
            public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent e) {
                // The parent records each event its child sends up as type@id, where the id is the
                // upper 32 bits of the source node id. For example, a click on node 7 shows as
                // "1@7".
                return got.add(e.getEventType() + "@" + (e.getSourceNodeId() >> 32));
            }
        }.addView(root);
        AccessibilityChannel channel = new AccessibilityChannel();
        HybridHandler h = new HybridHandler(channel, (byte) 0);
        // This message is sent before any delegate is set, so it yields only a null reply and no
        // event.
        send(h, "tap", 3);
        channel.delegate = new DelegateHolder(new AccessibilityBridge(root));
        for (String t : new String[] {"announce", "tap", "focus", "longPress", "tooltip", "odd"}) {
            send(h, t, 7);
        }
        // announce adds "said hi". tap, focus and longPress add events of type 1, 8 and 2 (click,
        // focused, long click) before their null replies. tooltip and the unknown type add only a
        // null reply.
        assertEquals(Arrays.asList(null, "said hi", null, "1@7", null, "8@7", null, "2@7", null, null, null), got);
    }

    @Test
    public void connectivityCheck() {
        Context c = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = c.getSystemService(ConnectivityManager.class);
        ChannelCall check = new ChannelCall("check", null);
        HybridHandler h = new HybridHandler(new DelegateHolder(cm), (byte) 0);
        // A connected Wi-Fi network with Wi-Fi transport makes check reply ["wifi"].
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        h.onMethodCall(check, new ReplyResult(reply));
        // With no active network, the same call replies ["none"], and listen replies null.
        shadowOf(cm).setActiveNetworkInfo(null);
        h.onMethodCall(check, new ReplyResult(reply));
        h.onMethodCall(new ChannelCall("listen", null), new ReplyResult(reply));
        assertEquals(Arrays.asList(Arrays.asList("wifi"), Arrays.asList("none"), null), got);
    }

    @Test
    public void permissionAnswers() {
        HybridHandler h = new HybridHandler(new ReplyResult(reply), (byte) 0);
        // A grant replies true. A request that is already in progress replies with the error
        // triple of code, message and null details.
        h.onPermissionResult(true);
        h.onRequestInProgress();
        assertEquals(Arrays.asList(true, Arrays.asList("permissionRequestInProgress",
                "Another permission request is already in progress", null)), got);
    }
}
