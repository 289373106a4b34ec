// Stand-in for OkServer's DownloadTask (com.lzy.okserver.download), which no registry serves: one
// file download handed to OkGo's OkHttpClient (enqueued, so the client's dispatcher decides how many
// run at once), resumed with a Range header from the bytes already on disk, its Progress kept in
// DownloadManager and its events posted to the registered listeners on the main thread.
package com.lzy.okserver.download;

import android.net.Uri;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {
    public Progress progress;
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** The call queued or running; null while the task is idle. */
    private Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        String name = Uri.parse(progress.url).getLastPathSegment();
        progress.fileName = name == null || name.isEmpty() ? "download_" + System.currentTimeMillis() : name;
        progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        progress.date = System.currentTimeMillis();
    }

    /** A task for stored progress. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = OkGo.get(progress.url);
    }

    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        synchronized (listeners) {
            listeners.put(listener.tag, listener);
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** Queues the download unless it is queued, running or finished. */
    public synchronized void start() {
        if (call != null || progress.status == Progress.FINISH) {
            return;
        }
        File file = new File(progress.filePath);
        long onDisk = file.exists() ? file.length() : 0;
        okhttp3.Request.Builder builder = request.generateRequest();
        if (onDisk > 0) {
            builder.header("Range", "bytes=" + onDisk + "-");
        }
        progress.status = Progress.WAITING;
        progress.exception = null;
        progress.resetSpeed();
        save();
        postProgress();
        Call c = OkGo.getInstance().getOkHttpClient().newCall(builder.build());
        call = c;
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                ended(failed, e);
            }

            @Override
            public void onResponse(Call running, Response response) {
                IOException error = null;
                try (Response r = response) {
                    download(running, r, file, onDisk);
                } catch (IOException e) {
                    error = e;
                }
                ended(running, error);
            }
        });
    }

    /** Runs on OkHttp's thread, holding one of the dispatcher's places until the body is read. */
    private void download(Call running, Response response, File file, long onDisk) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code() + " for " + progress.url);
        }
        // 206: the server sends the rest; 200: it ignored the range and sends the whole file
        boolean append = onDisk > 0 && response.code() == 206;
        ResponseBody body = response.body();
        long length = body.contentLength();
        synchronized (this) {
            if (call != running) {
                return; // removed while the request was under way
            }
            progress.currentSize = append ? onDisk : 0;
            progress.totalSize = length < 0 ? -1 : progress.currentSize + length;
            progress.status = Progress.LOADING;
            save();
        }
        post(l -> l.onStart(progress));
        postProgress();
        file.getParentFile().mkdirs();
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (progress.update(n)) {
                    save();
                    postProgress();
                }
            }
        }
    }

    /** After the call: finished, failed, or (when the call was cancelled) removed already. */
    private synchronized void ended(Call c, IOException error) {
        if (call != c) {
            return; // removed or restarted meanwhile: those report themselves
        }
        call = null;
        progress.speed = 0;
        if (error != null) {
            progress.status = Progress.ERROR;
            progress.exception = error;
            save();
            postProgress();
            post(l -> l.onError(progress));
            return;
        }
        progress.totalSize = progress.currentSize;
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        save();
        postProgress();
        File file = new File(progress.filePath);
        post(l -> l.onFinish(file, progress));
    }

    public void remove() {
        remove(false);
    }

    /** Stops the task and forgets it; deleteFile also deletes what was downloaded. */
    public synchronized void remove(boolean deleteFile) {
        cancelCall();
        OkDownload.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (deleteFile) {
            new File(progress.filePath).delete();
        }
        post(l -> l.onRemove(progress));
    }

    /** Downloads the file again from its first byte. */
    public synchronized void restart() {
        cancelCall();
        new File(progress.filePath).delete();
        progress.currentSize = 0;
        progress.totalSize = -1;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    private void cancelCall() {
        Call c = call;
        call = null;
        if (c != null) {
            c.cancel();
        }
    }

    private void postProgress() {
        post(l -> l.onProgress(progress));
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private void post(Event event) {
        OkGo.getInstance().getDelivery().post(() -> {
            List<DownloadListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<>(listeners.values());
            }
            for (DownloadListener listener : copy) {
                event.send(listener);
            }
        });
    }
}
