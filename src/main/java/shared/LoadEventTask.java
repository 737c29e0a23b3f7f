/*
 * Runnable that reports one load event to the listener of the SourceList in holder.secondary: it
 * unpacks the (window index, PeriodId) pair and picks the callback by kind.
 */
package shared;

import android.util.Pair;

import app.crypto.ComponentHolder;

/** Tells the SourceList's listener of a load: kind 0 started, 1 completed, 2 canceled. */
public final class LoadEventTask implements Runnable {
    public final ComponentHolder holder;
    public final Pair mediaPeriod;
    public final source.LoadInfo loadInfo;
    public final source.LoadData loadData;
    public final int kind;

    public LoadEventTask(ComponentHolder holder, Pair mediaPeriod, source.LoadInfo loadInfo, source.LoadData loadData, int kind) {
        this.holder = holder;
        this.mediaPeriod = mediaPeriod;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // holder.secondary must be a SourceList, or the cast throws ClassCastException.
        source.SourceEventListener listener = ((SourceList) holder.secondary).eventListener;
        // Unboxing the index throws if the pair's first is null.
        int windowIndex = (Integer) mediaPeriod.first;
        source.PeriodId periodId = (source.PeriodId) mediaPeriod.second;
        // Example: kind 1 calls onLoadCompleted; kind 2 or any other value outside 0 and 1, such
        // as 5, calls onLoadCanceled.
        switch (kind) {
            case 0:
                listener.onLoadStarted(windowIndex, periodId, loadInfo, loadData);
                return;
            case 1:
                listener.onLoadCompleted(windowIndex, periodId, loadInfo, loadData);
                return;
            default:
                listener.onLoadCanceled(windowIndex, periodId, loadInfo, loadData);
                return;
        }
    }
}
