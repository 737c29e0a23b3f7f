/*
 * Runnable that hands one load error, with its info, data, exception and canceled flag, to the
 * listener of the SourceList stored in holder.secondary.
 */
package shared;

import android.util.Pair;

import app.crypto.ComponentHolder;

import java.io.IOException;

/** Tells the SourceList's listener of a load error. */
public final class LoadErrorTask implements Runnable {
    public final ComponentHolder holder;
    public final Pair mediaPeriod;
    public final source.LoadInfo loadInfo;
    public final source.LoadData loadData;
    public final IOException error;
    public final boolean wasCanceled;
    public final int kind;

    public LoadErrorTask(ComponentHolder holder, Pair mediaPeriod, source.LoadInfo loadInfo, source.LoadData loadData, IOException error, boolean wasCanceled, int kind) {
        this.holder = holder;
        this.mediaPeriod = mediaPeriod;
        this.loadInfo = loadInfo;
        this.loadData = loadData;
        this.error = error;
        this.wasCanceled = wasCanceled;
        this.kind = kind;
    }

    /**
     * Unpacks the (window index, PeriodId) pair and passes the stored fields on in a single
     * onLoadError call; a non-SourceList secondary or a null index throws.
     */
    @Override
    public void run() {
        ((SourceList) holder.secondary).eventListener.onLoadError(
                (Integer) mediaPeriod.first, (source.PeriodId) mediaPeriod.second, loadInfo, loadData, error, wasCanceled);
    }
}
