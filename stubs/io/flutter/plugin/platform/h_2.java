// Stand-in for the app engine's platform-view delegate interface (not on any registry here).
package io.flutter.plugin.platform;

public interface h_2 {
    boolean isSurfaceControlEnabled();

    void c(io.flutter.view.n_2 listener);

    void y();

    boolean l(int viewId);

    void releaseView(int viewId);
}
