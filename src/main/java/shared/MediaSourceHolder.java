/*
 * Mutable per-source state: the active period ids, a uid and the first window index.
 */
package shared;

import java.util.ArrayList;
import java.util.List;

public class MediaSourceHolder {
    public List activePeriodIds = new ArrayList<>();
    public Object uid;
    public int firstWindowIndex;
}
