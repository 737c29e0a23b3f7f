// Stand-in for the app engine's second platform-view controller (not on any registry here): it
// records each call it is given in calls and holds no engine logic.
package io.flutter.plugin.platform;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.ArrayList;
import java.util.List;

public class j_2 {
    public List<String> calls = new ArrayList<>();
    public FlutterJNI m;
    public k_2.Slot o = new k_2.Slot();
    public registry.ViewFactoryRegistry j = new registry.ViewFactoryRegistry();
    // Its primary is the j_2 that holds the view factories.
    public app.crypto.ComponentHolder w;

    public void s(int viewId) {
        calls.add("s " + viewId);
    }

    public void y() {
        calls.add("y");
    }
}
