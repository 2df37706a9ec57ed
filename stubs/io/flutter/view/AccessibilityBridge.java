// Stand-in for the Flutter engine's accessibility bridge: events go from the root view up to its parent.
package io.flutter.view;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityBridge {
    public final View rootAccessibilityView;

    public AccessibilityBridge(View rootAccessibilityView) {
        this.rootAccessibilityView = rootAccessibilityView;
    }

    public AccessibilityEvent obtainAccessibilityEvent(int virtualViewId, int eventType) {
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setPackageName(rootAccessibilityView.getContext().getPackageName());
        event.setSource(rootAccessibilityView, virtualViewId);
        return event;
    }

    public void sendAccessibilityEvent(AccessibilityEvent event) {
        // Sends whenever a parent exists, whereas Flutter's bridge first returns when the
        // AccessibilityManager is not enabled.
        if (rootAccessibilityView.getParent() != null) {
            rootAccessibilityView.getParent().requestSendAccessibilityEvent(rootAccessibilityView, event);
        }
    }

    public void sendAccessibilityEvent(int virtualViewId, int eventType) {
        sendAccessibilityEvent(obtainAccessibilityEvent(virtualViewId, eventType));
    }
}
