// Stand-in for the app engine's FlutterJNI (not on any registry here): holds no engine logic.
package io.flutter.embedding.engine;

public class FlutterJNI {
    // Set by the caller; IsSurfaceControlEnabled answers with it.
    public boolean surfaceControlEnabled;

    public boolean IsSurfaceControlEnabled() {
        return surfaceControlEnabled;
    }
}
