// Stand-in for the app engine's first platform-view controller (not on any registry here): it
// records each call it is given in calls and holds no engine logic.
package io.flutter.plugin.platform;

import java.util.ArrayList;
import java.util.List;

public class k_2 {
    public List<String> calls = new ArrayList<>();
    public Slot q = new Slot();
    public boolean z;
    public ChannelHandler D = new ChannelHandler(this);

    public void s(int viewId) {
        calls.add("s " + viewId);
    }

    public boolean l(int viewId) {
        calls.add("l " + viewId);
        return false;
    }

    public void y() {
        calls.add("y");
    }

    /** Holds the listener that c hands on. */
    public static class Slot {
        public io.flutter.view.n_2 a;
    }

    /** The controller's channel handler; records each call in calls. */
    public static class ChannelHandler {
        public Object primary;
        public List<String> calls = new ArrayList<>();

        public ChannelHandler(Object primary) {
            this.primary = primary;
        }

        public void resize(channels.ResizeRequest request, support.Outcome result) {
            calls.add("resize " + request.viewId);
        }

        public void dispose(int viewId) {
            calls.add("dispose " + viewId);
        }

        public void offset(int viewId, double top, double left) {
            calls.add("offset " + viewId + " " + top + " " + left);
        }

        public void setDirection(int viewId, int direction) {
            calls.add("setDirection " + viewId + " " + direction);
        }

        public void onTouch(channels.TouchEvent touch) {
            calls.add("onTouch " + touch.viewId);
        }

        public void clearFocus(int viewId) {
            calls.add("clearFocus " + viewId);
        }

        public void createForPlatformViewLayer(channels.CreationRequest request) {
            throw new UnsupportedOperationException(request.viewType);
        }

        public long createForTextureLayer(channels.CreationRequest request) {
            throw new UnsupportedOperationException(request.viewType);
        }
    }
}
