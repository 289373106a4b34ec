// Stand-in for OkGo's Progress (com.lzy.okgo.model), which no registry serves: the state of one
// download (sizes, speed, fraction, status), as DownloadManager stores it and the listeners get it.
package com.lzy.okgo.model;

public class Progress {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /** How often, at most, a running download reports its progress. */
    private static final long REPORT_INTERVAL_MS = 300;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    public float fraction;
    /** -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    /** bytes per second */
    public long speed;
    public int status = NONE;
    public long date;
    public Throwable exception;

    private long reportedAt;
    private long bytesSinceReport;

    /**
     * Counts bytes just written; returns true when it is time to report (then speed and fraction
     * are brought up to date).
     */
    public boolean update(long bytes) {
        currentSize += bytes;
        bytesSinceReport += bytes;
        long now = System.nanoTime() / 1_000_000;
        if (reportedAt == 0) {
            reportedAt = now;
        }
        long elapsed = now - reportedAt;
        if (elapsed < REPORT_INTERVAL_MS) {
            return false;
        }
        speed = bytesSinceReport * 1000 / elapsed;
        fraction = totalSize > 0 ? Math.min(1f, (float) currentSize / totalSize) : 0f;
        reportedAt = now;
        bytesSinceReport = 0;
        return true;
    }

    /** Starts the speed count afresh (a new transfer begins). */
    public void resetSpeed() {
        speed = 0;
        reportedAt = 0;
        bytesSinceReport = 0;
    }
}
