/*
 * Runnable that forwards one media-data event: it takes the listener from the SourceList in
 * holder.secondary, unpacks the period pair, and picks the callback by kind.
 */
package shared;

import android.util.Pair;

import app.crypto.ComponentHolder;

/** Tells the SourceList's listener of media data: kind 0 upstream discarded, 1 downstream format changed. */
public final class LoadDataTask implements Runnable {
    public final ComponentHolder holder;
    public final Pair mediaPeriod;
    public final source.LoadData loadData;
    public final int kind;

    public LoadDataTask(ComponentHolder holder, Pair mediaPeriod, source.LoadData loadData, int kind) {
        this.holder = holder;
        this.mediaPeriod = mediaPeriod;
        this.loadData = loadData;
        this.kind = kind;
    }

    @Override
    public void run() {
        // holder.secondary must be a SourceList, or the cast throws ClassCastException.
        source.SourceEventListener listener = ((SourceList) holder.secondary).eventListener;
        // mediaPeriod is a (window index, PeriodId) pair; the index is unboxed, so a null first
        // throws.
        int windowIndex = (Integer) mediaPeriod.first;
        source.PeriodId periodId = (source.PeriodId) mediaPeriod.second;
        // Any kind other than 0 goes to onDownstreamFormatChanged.
        if (kind == 0) {
            listener.onUpstreamDiscarded(windowIndex, periodId, loadData);
        } else {
            listener.onDownstreamFormatChanged(windowIndex, periodId, loadData);
        }
    }
}
