package playback;

import android.view.View;

public final class ViewApi {
    /** The API 33 step for the input view. */
    public static void apply(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
