// Stand-in for OkServer's DownloadListener (com.lzy.okserver.download), which no registry serves:
// what a DownloadTask reports to a registered listener, on the main thread. Every status change
// comes through onProgress first.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;
import java.io.File;

public abstract class DownloadListener {
    /** The key the task files this listener under (DownloadTask.unRegister takes it). */
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
