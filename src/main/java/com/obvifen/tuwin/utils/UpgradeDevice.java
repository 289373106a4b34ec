/*
 * Manages firmware packages for a connected device: lists `.appsw` files in the app's internal
 * upgrade folder, fetches packages through the system DownloadManager, and pushes a package to the
 * device as a resumable series of HTTP multipart POSTs to `/sd` on port 80. A transfer starts in
 * `upload`, which takes the resume offset and block size and works out the block count. `getChunk`
 * then sends the rest of the partly sent block, followed by each later whole block. Each block is
 * read by `getBlock` and sent by `uploadFirmware` on its own socket. The byte counter, block
 * count, block size and the cancel and failure flags are instance fields shared by these
 * synchronized methods.
 */
package com.obvifen.tuwin.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.obvifen.tuwin.GlobalData;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UpgradeDevice {
    private static final String TAG = "UpgradeDevice";
    /**
     * Byte offset in the file already held by the device. It is set from the resume string in
     * `upload`, advanced by `getChunk` after each block, and passed to `uploadFirmware` as the
     * starting progress offset.
     */
    private  long uploadedCount = 0;//已经上传计数
    /**
     * Ceiling of file length over block size, as computed in `upload`.
     */
    private int chunks = 0;//总块数
    private int blockLength = 0;//每次上传块大小
    private Handler mHandler = null;
    /**
     * Volatile because `stopUpload` is not synchronized and can run while an upload holds the
     * lock. `uploadFirmware` clears it at the start of each block. It is set by a user stop, by a
     * failure, and once the last byte is sent, so it also ends `getChunk`'s block loop.
     */
    private volatile boolean bCancelUpload = false;//上传中 是否取消
    /**
     * Reset only in `upload`. It is set alongside the cancel flag when a block fails or the device
     * answers 500.
     */
    private boolean bUploadFailed = false;//上传中 是否出错
    /**
     * Sent to the handler only when `upload` itself catches an exception.
     */
    private static final  int MSG_UPLOAD_FAILED = 10003;//上传失败
    /**
     * Callbacks run synchronously on whatever thread called `upload`.
     */
    public static interface UploadListener{
        void onUploading(int total,int progress);
        void onUploadSuccess();
        void onUploadFailed();
    }

    private UploadListener mUploadListener= null;

    public void setHandler(Handler handler){
        this.mHandler = handler;
    }
    public void setUploadListener(UploadListener listener){
        this.mUploadListener = listener;
    }
    public void stopUpload(){
        bCancelUpload = true;
    }


    /**
     * Returns bare file names, not paths, or null if the folder cannot be listed.
     */
    public static String[] getLocalAllFirmware(Context context) {
        String path = getUpgradePath(context);
        File srcDir = new File(path);
        String[] filenames = srcDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                if (s.endsWith(".appsw")) {
                    return true;
                }
                return false;
            }
        });
        return filenames;
    }

    /**
     * Matches any `.appsw` name that contains the chip string anywhere, not only as a prefix.
     */
    public static String[] getLocalFirmwareByChip(Context context, String chip) {
        String path = getUpgradePath(context);
        File srcDir = new File(path);
        String[] filenames = srcDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                if (s.endsWith(".appsw") && s.contains(chip))
                    return true;

                return false;
            }
        });

        return filenames;
    }

    public static String[] getLocalFirmwareByPrefix(Context context, final String prefix) {
        String path = getUpgradePath(context);
        File srcDir = new File(path);
        String[] filenames = srcDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                if (s.startsWith(prefix) && s.endsWith(".appsw")){
                    return true;
                }
                return false;
            }
        });
        return filenames;
    }

    /**
     * Creates the folder on demand. The result of `mkdirs` is ignored, so a failure shows up later
     * as a null listing.
     */
    public static String getUpgradePath(Context context) {
        String path = getDownloadDevPath(context);
        File dirFw = new File(path);
        if(!dirFw.exists())
            dirFw.mkdirs();
        return path;
    }

    public static boolean exists(Context context, String filename) {
        String filepath = getUpgradePath(context) + File.separator + filename;
        File file = new File(filepath);
        return file.exists();
    }

    /**
     * Plain string order, so "fw_10" sorts before "fw_9". A null listing is returned unchanged.
     */
    public static String[] getMatchedFirmware(Context context) {
        String[] files = getLocalAllFirmware(context);
        if (files != null && files.length >= 1)
            Arrays.sort(files);
        return files;
    }

    /**
     * Sends one block as a complete HTTP request. `offset` is the file position where the block
     * starts and is used only for progress reporting and for end-of-file detection. A null or
     * empty block returns at once and leaves the flags untouched.
     */
    public synchronized void uploadFirmware(File file, byte[] block, long offset) {
        if (block == null || block.length < 1) {
            Log.e("12233", " block == null || block.length < 1 ");
            return;
        }
        bCancelUpload = false;
        Socket socket = null;
        OutputStream out = null;
        InputStream is = null;
        try {
            // A fresh connection per block. The 5 s timeout applies to reading the device's reply.
            socket = new Socket(GlobalData.INSTANCE.getDeviceHostAddress(), 80);
            socket.setSoTimeout(5000);
            out = socket.getOutputStream();
            final String boundary = "--------------------------0f063f014f74bfea";

            // This text is used only for its length. It equals the opening part (`sbt`) plus the
            // closing part (`sbEnd`), so Content-Length is block bytes plus framing characters.
            // That matches the byte count when every filename character encodes to one byte.
            StringBuilder sbuilder = new StringBuilder();
            sbuilder.append(boundary).append("\r\n");
            sbuilder.append("Content-Disposition: form-data; name=\"filename\";")
                    .append(" filename=").append("\"").append(file.getName()).append("\"").append("\r\n");
            sbuilder.append("Content-Type: application/octet-stream").append("\r\n")
                    .append("\r\n");
            sbuilder.append("\r\n").append(boundary).append("--").append("\r\n");

            Log.d(TAG, "uploadFirmwares sbuilderLength: >>>3> " + sbuilder.length());

            StringBuilder headBuilder = new StringBuilder();
            headBuilder.append("POST /sd HTTP/1.1\r\n");
            headBuilder.append("Host: ").append(GlobalData.INSTANCE.getDeviceHostAddress()).append("\r\n");
            headBuilder.append("User-Agent: curl/7.50.3\r\n");
            headBuilder.append("Accept: */*\r\n");
            int contentLength = block.length + sbuilder.length();
            headBuilder.append("Content-Length: ").append(contentLength).append("\r\n");
            // The body is written straight after the headers without reading an interim response.
            headBuilder.append("Expect: 100-continue\r\n");
            headBuilder.append("Content-Type: multipart/form-data; boundary=------------------------0f063f014f74bfea\r\n\r\n");
            Log.d("12233", "head.length " + headBuilder.toString().length() + "  head:" +  headBuilder.toString());
            out.write(headBuilder.toString().getBytes(Charset.defaultCharset()));

            StringBuilder sbt = new StringBuilder();
            sbt.append(boundary).append("\r\n");
            sbt.append("Content-Disposition: form-data; name=\"filename\";")
                    .append(" filename=").append("\"").append(file.getName()).append("\"").append("\r\n");
            sbt.append("Content-Type: application/octet-stream").append("\r\n\r\n");
            Log.d("12233", " sbuilder.length " + sbt.toString().length() + "  sbuilder:" +  sbt.toString());
            out.write(sbt.toString().getBytes(Charset.defaultCharset()));


            StringBuilder sbEnd = new StringBuilder();
            sbEnd.append("\r\n").append(boundary).append("--").append("\r\n");
            Log.d("12233", " sEndBuilder.length " + sbEnd.toString().length() + "  sEndBuilder:" +  sbEnd.toString());

            is = new ByteArrayInputStream(block);

            // For a 3192-byte block the buffer is 1024, and the loop writes 1024, 1024, 1024, then
            // 120 bytes.
            byte[] buffer = null;
            int size = block.length;
            if (size >= 1024) {
                buffer = new byte[1024];
            } else {
                buffer = new byte[size];
                Log.d(TAG, "12233 最后一包的大小 " + size);
            }
            int len = 0;
            while (!bCancelUpload && (len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                offset = offset + len;
                if (mUploadListener != null) {
                    // Progress is reported against the whole file length, cast to int.
                    mUploadListener.onUploading((int) file.length(), (int) offset);
                }
            }
            // If stopped mid-block, the closing boundary is not written and no reply is read. The
            // socket is simply closed.
            if(!bCancelUpload){
                out.write(sbEnd.toString().getBytes(Charset.defaultCharset()));
                PushbackInputStream inStream = new PushbackInputStream(socket.getInputStream());
                // Only the status line is read. A case-insensitive exact match marks the block as
                // failed.
                String response = readLine(inStream);
                Log.d(TAG, "response:" + response);
                if ("http 1.1 500 error".equalsIgnoreCase(response)) {
                    bCancelUpload = bUploadFailed = true;
                }
            }

        } catch (RuntimeException e) {
            // Runtime exceptions reach the caller. Checked ones such as connect or timeout errors
            // mark the transfer failed and stopped.
            throw e;
        }catch (Exception e) {
            e.printStackTrace();
            bCancelUpload = bUploadFailed = true;
        } finally {
            if (out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (socket != null){
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // After the final block `offset` equals the file length, for example 8192 + 1808 =
            // 10000. Setting the cancel flag then stops `getChunk` from looping further.
            if(offset == file.length()){
                bCancelUpload = true;
            }
        }
    }

    /**
     * Reads up to `size` bytes at `offset` with a single read. It returns null at end of file or
     * on an I/O error.
     */
    private synchronized byte[] getBlock(Long offset, File file, int size) {
        byte[] block = null;
        RandomAccessFile raf = null;

        try {
            block = new byte[size];
            raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            int readTotal = raf.read(block);
            if (readTotal == -1)
                return null;
            else if (readTotal != size) {
                byte[] readBytes = new byte[readTotal];
                System.arraycopy(block, 0, readBytes, 0, readTotal);
                block = readBytes;
            }
            return block;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Entry point for a transfer. Both arguments are decimal strings. The method reports success
     * or failure through the listener once all blocks have been attempted.
     */
    public synchronized void upload(File file, String uploadedlen, String blocklength){
        Log.d("12233","固件升级包上传");
        // A malformed number throws before the try block and reaches the caller. A block length of
        // 0 throws `ArithmeticException` on the next line instead, which goes to the handler.
        blockLength = Integer.parseInt(blocklength);//每次上传大小
        uploadedCount = Long.parseLong(uploadedlen);//已经上传计数
        bUploadFailed = false;
        try {
            // Example: a 10000-byte file with 4096-byte blocks leaves a remainder of 1808, so
            // `chunks` = 3.
            if(0 == file.length() % blockLength) {//没有剩余字节
                chunks = (int) (file.length() / blockLength);//总块数
            }else {
                chunks = (int) (file.length() / blockLength +1);//总块数 除不尽的情况
            }
            Log.d("12233","总块数 "+chunks);
            // Returns the index after the last block sent, or `chunks` if everything was already
            // uploaded.
            int breakChunk = getChunk(0,file);//获取当前第几块(根据已经上传进度) 计算
            Log.d("12233","当前第几块 "+breakChunk);
            if(breakChunk >= chunks && !bUploadFailed){
                Log.d("12233","当前块数 >= 总块数 上传成功!");
                if(null != mUploadListener) mUploadListener.onUploadSuccess();
            }else{
                // After a plain user stop (cancel set, no failure) neither callback fires. Every
                // other shortfall reports failure.
                if(!bCancelUpload || bUploadFailed) {
                    Log.d("12233","当前块数 < 总块数 上传失败!");
                    if(null != mUploadListener) mUploadListener.onUploadFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("12233","异常 上传失败!"+e.getLocalizedMessage());
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_UPLOAD_FAILED);
            }
        }
    }

    /**
     * 根据已经上传进度 换算到第几块 不满一块 只是传了某块数据 未完全传输
     */
    private synchronized int getChunk(int breakChunk, File file) {
        // Nothing is sent when the device already holds the whole file.
        if(uploadedCount >= file.length())//已经全部上传
            return chunks;

        int breakNum = 1;//书签
        long uploadlenSurplus = 0;//已上传剩余字节
        // Finds the first block whose end lies past `uploadedCount`. For 5000 with 4096-byte
        // blocks, i = 2, so `breakChunk` = 1 and `uploadlenSurplus` = 904. For exactly 4096 the
        // surplus is 0 and the whole second block is sent.
        for(int i = 1; i <= chunks; i++){
            if( uploadedCount < blockLength*i ){
                breakNum = i;
                breakChunk = breakNum - 1;//已经成功传输整块块数
                uploadlenSurplus = uploadedCount - blockLength*breakChunk;
                break;
            }
        }
        Log.d("12233"," 获取已经上传数块 块数 "+breakChunk);
        int bookmark = breakChunk;//换算到第几块 不满一块 只是传了某块数据 未完全传输  0,1,2,3,4
        // Reads the remainder of the partial block: offset 4096 + 904 = 5000, length 4096 − 904 =
        // 3192.
        byte[] block = getBlock((blockLength * bookmark + uploadlenSurplus), file, (int) (blockLength - uploadlenSurplus));

        Log.d("12233"," block "+block.length);
        uploadFirmware(file,block, uploadedCount );//先上传换算出的某一块
        // Advances by the requested length, landing on the next block boundary (8192 in the
        // example).
        uploadedCount += blockLength - uploadlenSurplus;//更新上传进度

        // Sends the remaining whole blocks until the cancel flag is raised by a stop, a failure,
        // or the final byte being sent.
        int i = bookmark+1;
        while (i < chunks && !bCancelUpload) {
            byte[] readBytes = getBlock((long) (blockLength * i), file, blockLength);
            uploadFirmware(file,readBytes, uploadedCount);
            uploadedCount += blockLength;//更新上传进度
            i++;

            // In the example the last block brings `uploadedCount` to 12288, which is more than
            // 10000, so the loop exits with i = 3 = `chunks`.
            if(uploadedCount > file.length()){//已经上传的进度超过总进度 退出
                break;
            }
        }
        return i;
    }

    /**
     * Expects a JSON array of objects, each with a "name" string.
     */
    public static List<String> parseServerFileList(String response) {
        List<String> sdFiles = new ArrayList<>();
        try {
            JSONArray fileArray = new JSONArray(response);
            if (fileArray.length() > 0) {
                for (int i = 0; i < fileArray.length(); i++) {
                    String filename = fileArray.getJSONObject(i).getString("name");
                    if (filename != null)
                        sdFiles.add(filename);
                }
            }
        } catch (JSONException e) {
            // A malformed array or an entry without "name" ends parsing. Names collected up to
            // that point are still returned.
            e.printStackTrace();
        }
        return sdFiles;
    }

    /**
     * App-private internal storage. All the listing methods read from here.
     */
    private static String getDownloadDevPath(Context context) {
        return new File(context.getFilesDir(), "upgrade").getAbsolutePath();
    }

    /**
     * Decodes with the default charset and returns "" if the stream ends before any line.
     */
    private static String readLine(InputStream in) throws IOException {
        BufferedReader bf = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;
        if ((line = bf.readLine()) != null){
            sb.append(line);
        }
        return sb.toString();
    }

    public static long download(Context context, String url) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        // The name keeps its leading slash: a URL ending in "/fw.appsw" yields "/fw.appsw", which
        // is appended directly to the folder path. A URL with no slash throws here.
        String filename = url.substring(url.lastIndexOf("/"));
        Log.d(TAG, "download() from " + url);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The download target is the external app files folder, not the internal folder used by
        // the listing methods.
        String filepath = context.getExternalFilesDir("upgrade") + filename;
        File file = new File(filepath);
        Log.d(TAG, "download() to " + filepath);
        // Removes an earlier copy at the destination before the request is queued.
        if (file.exists())
            file.delete();
        request.setDestinationUri(Uri.fromFile(file));
        long id = downloadManager.enqueue(request);
        Log.d(TAG, "download() id: " + id);
        return id;
    }

    /**
     * Returns {bytes so far, total bytes}. If the id matches no row, the default {0, 100} is
     * returned.
     */
    public static int[] getDownloadProgress(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        int progress[] = new int[]{0, 100};
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int downloadBytesIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int downloadSize = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                progress[0] = cursor.getInt(downloadBytesIndex);
                progress[1] = cursor.getInt(downloadSize);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }

    public static int cancelDownload(Context context, long downloadId) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        // Returns how many downloads were removed, which is 0 for an unknown id.
        return downloadManager.remove(downloadId);
    }
}
