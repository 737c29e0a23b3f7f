/*
 * Callbacks for load progress, keyed by window index and PeriodId; the start, complete, cancel and
 * error calls carry LoadInfo and LoadData.
 */
package source;

import java.io.IOException;

public interface SourceEventListener {
    void onLoadStarted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadCompleted(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    void onLoadCanceled(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData);

    /**
     * Error events also carry the IOException and the wasCanceled flag.
     */
    void onLoadError(int windowIndex, PeriodId periodId, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled);

    /**
     * These last two calls carry LoadData without LoadInfo.
     */
    void onUpstreamDiscarded(int windowIndex, PeriodId periodId, LoadData loadData);

    void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, LoadData loadData);
}
