// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback), which no registry serves: writes the
// response body into destDir/destName (the name from the URL when destName is null), reporting
// downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.net.Uri;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String destName;

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        String name = destName;
        if (name == null) {
            // Only the URL's last path segment names the file here. OkGo's FileCallback first
            // looks for a file name in the response's Content-Disposition header.
            name = Uri.parse(response.request().url().toString()).getLastPathSegment();
        }
        if (name == null || name.isEmpty()) {
            name = "download";
        }
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, name);
        ResponseBody body = response.body();
        Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = destDir;
        progress.fileName = name;
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = body.contentLength();
        progress.status = Progress.LOADING;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (progress.update(n)) {
                    report(progress);
                }
            }
        }
        progress.totalSize = progress.currentSize;
        progress.fraction = 1f;
        progress.speed = 0;
        progress.status = Progress.FINISH;
        report(progress);
        return file;
    }

    private void report(Progress progress) {
        Progress copy = new Progress();
        copy.url = progress.url;
        copy.folder = progress.folder;
        copy.fileName = progress.fileName;
        copy.filePath = progress.filePath;
        copy.totalSize = progress.totalSize;
        copy.currentSize = progress.currentSize;
        copy.fraction = progress.fraction;
        copy.speed = progress.speed;
        copy.status = progress.status;
        OkGo.getInstance().getDelivery().post(() -> downloadProgress(copy));
    }
}
