/*
 * Downloads media files from a device over HTTP into one local folder, and lists the tasks and
 * files found there. init builds an OkHttpClient, binds it to a Wi-Fi network when one is found,
 * and hands it to OkGo. It points OkDownload at the folder and starts the service if tasks are
 * pending, so init must run before addTasks queues work through that client. downloadFile does not
 * use the OkGo queue: it builds its own client, writes into the same folder, then copies the file
 * into MediaStore. Permission helpers gate addTasks, and saveBitmapToDir and addFileToMediaStore
 * publish images and videos to the shared gallery.
 */
package com.obvifen.tuwin.utils

import android.Manifest.permission
import android.app.Activity
import android.app.ForegroundServiceStartNotAllowedException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lzy.okgo.OkGo
import com.lzy.okgo.db.DownloadManager
import com.lzy.okserver.OkDownload
import com.lzy.okserver.download.DownloadTask
import com.soldaro.alert.Alert
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.ext.isVideoPath
import com.obvifen.tuwin.service.DownloadService
import com.obvifen.tuwin.utils.logging.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Response

object DownloadUtil {
    /**
     * Resolved once, on first access, and mkdirs runs only then; later writers call mkdirs again
     * because the folder may have been removed since. The mkdirs result is ignored, so a missing
     * folder only shows up as a failed write.
     */
    private val rootDir: File by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用应用专属目录
            val baseDir = TuwinApplication.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            if (baseDir != null) {
                File(baseDir, "TUWIN").apply { mkdirs() }
            } else {
                // 如果外部存储不可用，使用内部存储
                File(TuwinApplication.instance.filesDir, "TUWIN").apply { mkdirs() }
            }
        } else {
            // Android 9 及以下使用公共 Downloads 目录
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "TUWIN").apply {
                mkdirs()
            }
        }
    }

    /**
     * The Wi-Fi lookup and client build happen once here, so OkGo keeps the socket factory chosen
     * at this moment; a later network change takes effect only if init runs again.
     */
    fun init() {
        // 获取WiFi网络用于OkGo
        val wifiNetwork = getCurrentWifiNetwork()
        
        val builder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .dispatcher(Dispatcher().apply {
                // OkHttp applies these dispatcher limits to calls enqueued on this client: at most
                // one running in total and one per host, with the rest waiting.
                maxRequests = 1// 同时最大任务
                maxRequestsPerHost = 1
            })
        
        // 如果找到WiFi网络，为OkHttpClient设置socket factory
        if (wifiNetwork != null) {
            try {
                // Sockets from a Network's factory are routed over that network even when another
                // network, such as mobile data, is the system default.
                builder.socketFactory(wifiNetwork.socketFactory)
                Timber.e("DownloadUtil: Binding OkGo to WiFi network: $wifiNetwork")
            } catch (e: Exception) {
                Timber.e("DownloadUtil: Failed to bind socket factory: ${e.message}")
            }
        } else {
            Timber.e("DownloadUtil: No WiFi network found, using default network")
        }
        
        val httpClient = builder.build()
        
        OkGo.getInstance()
            .init(TuwinApplication.instance)
            .setOkHttpClient(httpClient)

        OkDownload.getInstance().setFolder(rootDir.absolutePath)

        startListener()
    }
    
    /**
     * 获取当前连接的WiFi网络
     */
    private fun getCurrentWifiNetwork(): Network? {
        // Returns null unless ConnectUtil.isConnectedTUWIN() reports true. It first accepts the
        // active network if that network has Wi-Fi transport and its NetworkInfo says connected.
        // Otherwise it scans every network for the first one passing the same two tests. Any
        // exception yields null.
        return try {
            val connectivityManager = TuwinApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            
            // 检查是否已连接TUWIN WiFi
            if (!ConnectUtil.isConnectedTUWIN()) {
                // This return leaves the whole function with null, not just the inner block.
                return null
            }
            
            // 首先尝试获取实际活跃的网络
            try {
                val activeNet = connectivityManager.activeNetwork
                if (activeNet != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNet)
                    
                    // 如果活跃网络是WiFi，直接返回
                    if (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                        @Suppress("DEPRECATION")
                        val networkInfo = connectivityManager.getNetworkInfo(activeNet)
                        if (networkInfo?.isConnected == true) {
                            return activeNet
                        }
                    }
                }
            } catch (e: Exception) {
                // 忽略异常，继续查找其他网络
                Timber.e("DownloadUtil: Failed to get active network: ${e.message}")
            }
            
            // 遍历所有网络查找WiFi
            @Suppress("DEPRECATION")
            val allNetworks = connectivityManager.allNetworks
            // When several connected Wi-Fi networks exist, the order of allNetworks decides which
            // one wins; if none qualifies, the result is null.
            allNetworks.firstOrNull { net ->
                val capabilities = connectivityManager.getNetworkCapabilities(net)
                val hasWifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
                hasWifi && @Suppress("DEPRECATION") (connectivityManager.getNetworkInfo(net)?.isConnected == true)
            }
        } catch (e: Exception) {
            Timber.e("DownloadUtil: Error getting WiFi network: ${e.message}")
            null
        }
    }

    /**
     * Called at the end of init and after each addTasks call. A failed start is only logged, so
     * callers never see an error and the service may simply not be running; the next call tries
     * again.
     */
    private fun startListener() {
        try {
            // 检查是否有下载任务，如果没有则不启动前台服务
            // With no pending task the service has nothing to show, so it is not started. Tasks
            // tagged "upgrade" do not count.
            if (downloadingTask.isEmpty()) {
                Timber.d("DownloadUtil: No downloading tasks, skip starting service")
                return
            }
            
            // 使用显式启动
            val intent = Intent(TuwinApplication.instance, DownloadService::class.java)
            
            // Android 12+ 有前台服务启动限制
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 12+ (API 31+) 需要特殊处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // On API 31+ a start from the background throws
                    // ForegroundServiceStartNotAllowedException. It is caught here so the outer
                    // catch does not log it a second time.
                    try {
                        TuwinApplication.instance.startForegroundService(intent)
                    } catch (e: ForegroundServiceStartNotAllowedException) {
                        // 如果不允许启动前台服务，记录日志但不崩溃
                        Timber.e(e, "DownloadUtil: Cannot start foreground service in background, will retry when app comes to foreground")
                        // 不抛出异常，让应用继续运行
                    }
                } else {
                    // Android 8-11 (API 26-30)
                    TuwinApplication.instance.startForegroundService(intent)
                }
            } else {
                // Android 7 及以下
                TuwinApplication.instance.startService(intent)
            }
        } catch (e: Exception) {
            // Catches everything else, for example a SecurityException from startService, so that
            // neither init nor addTasks can crash on a service start.
            Timber.e(e, "DownloadUtil: Failed to start DownloadService: ${e.message}")
            // 只记录错误，避免应用崩溃
        }
    }

    /**
     * 添加下载队列
     */
    fun addTasks(paths: List<String>) {
        if (hasPermission()) {
            paths.forEach { address ->
                if (address.startsWith("http")) {
                    OkDownload.request(address, OkGo.get(address))
                        .save()
                        .start()
                } else {
                    OkDownload.request(
                        address, OkGo.get("http://${GlobalData.deviceHostAddress}/${address}")
                    ).save().start()
                }

            }
        }
        // Runs after save(), so downloadingTask can already count the tasks just added and the
        // service gets started for them.
        startListener()// 添加队列后重新更新通知保活
        startDownload()// 启动队列
    }

    /**
     * Every entry in the folder, unfiltered, sorted by name from Z to A, so "b.jpg" comes before
     * "a.jpg". The result is null if the folder cannot be listed.
     */
    val allFile get() = rootDir.listFiles()?.sortedByDescending { it.name }

    /**
     * 启动下载队列
     */
    fun startDownload() {
        // Acts on every task OkDownload holds, not only the ones addTasks just created.
        OkDownload.getInstance().startAll()
    }

    /**
     * 获取所有下载
     */
    val allTask get() = OkDownload.restore(DownloadManager.getInstance().all)

    /**
     * 获取正在下载任务
     */
    val downloadingTask get() = OkDownload.restore(DownloadManager.getInstance().downloading).filter { it.progress.tag != "upgrade" }

    /**
     * 获取下载完成任务
     */
    val downloadedTask get() = OkDownload.restore(DownloadManager.getInstance().finished).filter { it.progress.tag != "upgrade" }

    /**
     * With both flags false the result is always empty. The photo test accepts only ".jpg" in any
     * case, so "A.JPG" passes but ".jpeg" and ".png" files do not. A folder that cannot be listed
     * yields an empty list.
     */
    fun getLocalDirFile(needVideo: Boolean = true, needPhoto: Boolean = true): List<File> {
        return rootDir.listFiles()?.toList()?.filter { file ->
            // 合并判断避免重复遍历
            (needVideo && file.name.isVideoPath()) || (needPhoto && file.name.endsWith(".jpg",true))
        } ?: listOf()
    }

    /**
     * On API 33+ both media permissions are checked together. Below that, only
     * READ_EXTERNAL_STORAGE is checked.
     */
    fun hasPermission() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        XXPermissions.isGrantedPermission(
            TuwinApplication.instance,
            permission.READ_MEDIA_IMAGES,
            permission.READ_MEDIA_VIDEO
        )
    } else {
        XXPermissions.isGrantedPermission(
            TuwinApplication.instance, permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * 检查授权
     */
    private fun requestPermission(
        context: Context, onPermissionCallback: OnPermissionCallback? = null
    ): Boolean {
        // Returns true at once when access is already held. Otherwise it starts an asynchronous
        // request and returns false; the outcome arrives only through the callback.
        if (!hasPermission()) {
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(permission.READ_MEDIA_IMAGES, permission.READ_MEDIA_VIDEO)
            } else {
                arrayOf(permission.READ_EXTERNAL_STORAGE)
            }
            XXPermissions.with(context).permission(*permissions)
                .request(onPermissionCallback ?: object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        onPermissionCallback?.onGranted(permissions, all)
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        onPermissionCallback?.onDenied(permissions, never)
                    }

                })
            return false
        }
        return true
    }

    /**
     * The request starts only when the positive button is tapped. The Boolean from
     * requestPermission is dropped, so the caller learns the result through the callback alone.
     */
    fun showAskPermissionDialog(context: Activity, callback: OnPermissionCallback?) {
        Alert(context).builder().setTitle("存储权限申请说明")
            .setMsg("TUWIN 需要访问媒体文件权限，用于下载和查看视频、图片")
            .setPositiveButton("我知道了") { requestPermission(context, callback) }.show()
    }

    /**
     * Opens the settings page for the same permission set that hasPermission checks. Nothing
     * reports back from here, so the grant state is known only by calling hasPermission again.
     */
    fun showNeverAskDialog(context: Activity) {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(permission.READ_MEDIA_IMAGES, permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(permission.READ_EXTERNAL_STORAGE)
        }
        Alert(context).builder().setTitle("未授予媒体访问权限，请手动在设置中开启")
            .setPositiveButton("去设置") {
                XXPermissions.startPermissionActivity(
                    context, *permissions
                )
            }.show()
    }

    /**
     * 保存Bitmap到公共目录
     */
    fun saveBitmapToDir(bitmap: Bitmap, fileName: String) {
        // On API 29+ the image goes through MediaStore into Pictures/TUWIN, always as a JPEG at
        // quality 100, whatever the extension of fileName. Below API 29, rootDir is the public
        // Downloads/TUWIN folder, so writing there directly is the public copy. Only an
        // IOException is caught; any other exception reaches the caller.
        val context = TuwinApplication.instance
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(
                        MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/TUWIN"
                    )
                }
                val uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
                // The fallback runs only when insert returns no Uri or no stream can be opened.
                // The use block returns Unit, which is non-null, so a successful write never
                // reaches the run branch.
                uri?.let { context.contentResolver.openOutputStream(it) }?.use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                } ?: run {
                    // 无法写入MediaStore时写入下载目录
                    rootDir.mkdirs()
                    val file = File(rootDir, fileName)
                    FileOutputStream(file).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.flush()
                    }
                }
            } else {
                // 旧系统直接写入公共目录
                rootDir.mkdirs()
                val file = File(rootDir, fileName)
                FileOutputStream(file).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun isDownloaded(url: String): Boolean {
        return if (url.startsWith("http")) {
            getDownloadFile(url).exists()
        } else {
            File(url).exists()
        }
    }

    fun getDownloadFile(url: String): File {
        return File(rootDir, getDownloadName(url))
    }

    /**
     * Takes everything after the last '/'. A string with no '/' gives -1 + 1 = 0 and is returned
     * whole. A query string is kept: "x/a.jpg?t=1" gives "a.jpg?t=1".
     */
    private fun getDownloadName(url: String) = url.substring(url.lastIndexOf('/') + 1)

    /**
     * 简单的文件下载方法
     */
    fun downloadFile(
        url: String,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Each call builds a fresh client without the one-request dispatcher, so these downloads
        // run alongside the OkGo queue. The Wi-Fi lookup is also repeated on every call. Both
        // callbacks are invoked on an OkHttp background thread, not on the main thread.
        rootDir.mkdirs()

        val request = okhttp3.Request.Builder().url(url).build()
        
        // 获取WiFi网络并绑定
        val wifiNetwork = getCurrentWifiNetwork()
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
        
        // 如果找到WiFi网络，为OkHttpClient设置socket factory
        if (wifiNetwork != null) {
            try {
                clientBuilder.socketFactory(wifiNetwork.socketFactory)
                Timber.e("DownloadUtil.downloadFile: Binding to WiFi network: $wifiNetwork")
            } catch (e: Exception) {
                Timber.e("DownloadUtil.downloadFile: Failed to bind socket factory: ${e.message}")
            }
        }
        
        val client = clientBuilder.build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                onError("Download failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                // A non-2xx status is reported as "Server returned error: <code>". The status code
                // is still readable after close.
                if (!response.isSuccessful) {
                    response.close()
                    onError("Server returned error: ${response.code}")
                    return
                }

                try {
                    val file = getDownloadFile(url)
                    val body = response.body ?: run {
                        onError("Empty response body")
                        return
                    }

                    // body.bytes() loads the whole response into memory before the write starts,
                    // so the file appears only after the full body has arrived.
                    file.outputStream().use { output ->
                        output.write(body.bytes())
                        output.flush()
                    }

                    // 将文件添加到MediaStore，使其在相册中可见
                    addFileToMediaStore(file)
                    
                    // addFileToMediaStore catches its own errors, so a gallery failure still ends
                    // in onSuccess with the rootDir path.
                    onSuccess(file.absolutePath)
                } catch (e: IOException) {
                    // A partial file would count as downloaded, so it goes.
                    getDownloadFile(url).delete()
                    onError("Error writing file: ${e.message}")
                }
            }
        })
    }
    
    /**
     * 将下载的文件添加到MediaStore，使其在系统相册中可见
     */
    fun addFileToMediaStore(file: File) {
        // Copies the file rather than moving it, so the copy in rootDir stays. On API 29+ each
        // call inserts a new entry, so calling it twice for one file adds it to the gallery twice.
        // Every error is logged and never rethrown.
        try {
            if (!file.exists()) {
                Timber.e("DownloadUtil: File does not exist: ${file.absolutePath}")
                return
            }
            
            val context = TuwinApplication.instance
            val fileName = file.name
            // Anything isVideoPath accepts is labelled "video/mp4" further down; a ".mov" name
            // counts as video here as well.
            val isVideo = fileName.isVideoPath() || fileName.endsWith(".mov", ignoreCase = true)
            val isImage = fileName.endsWith(".jpg", ignoreCase = true) || 
                         fileName.endsWith(".jpeg", ignoreCase = true) ||
                         fileName.endsWith(".png", ignoreCase = true)

            // Below API 29 the file is scanned where it lies. A file that is neither video, jpg,
            // jpeg nor png gets no MIME type and is skipped without a log.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Android 9 及以下使用MediaScannerConnection
                val mimeType = when {
                    isVideo -> "video/mp4"
                    fileName.endsWith(".jpg", ignoreCase = true) || fileName.endsWith(".jpeg", ignoreCase = true) -> "image/jpeg"
                    fileName.endsWith(".png", ignoreCase = true) -> "image/png"
                    else -> null
                }
                if (mimeType != null) {
                    MediaScannerConnection.scanFile(
                        context,
                        arrayOf(file.absolutePath),
                        arrayOf(mimeType)
                    ) { path, uri ->
                        Timber.d("DownloadUtil: File scanned: $path -> $uri")
                    }
                }
            } else {
                // Android 10+ 使用ContentResolver
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.RELATIVE_PATH, when {
                        isVideo -> "${Environment.DIRECTORY_MOVIES}/TUWIN"
                        isImage -> "${Environment.DIRECTORY_PICTURES}/TUWIN"
                        else -> "${Environment.DIRECTORY_DOWNLOADS}/TUWIN"
                    })
                    put(MediaStore.MediaColumns.MIME_TYPE, when {
                        isVideo -> "video/mp4"
                        fileName.endsWith(".jpg", ignoreCase = true) || fileName.endsWith(".jpeg", ignoreCase = true) -> "image/jpeg"
                        fileName.endsWith(".png", ignoreCase = true) -> "image/png"
                        else -> "application/octet-stream"
                    })
                }
                
                // A file that is neither video nor image gets no Uri, so it ends in the failure
                // log below even though a Downloads path and an octet-stream type were prepared
                // for it.
                val uri = when {
                    isVideo -> context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    isImage -> context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    else -> null
                }
                
                uri?.let { insertedUri ->
                    context.contentResolver.openOutputStream(insertedUri)?.use { out ->
                        file.inputStream().use { input ->
                            input.copyTo(out)
                        }
                        out.flush()
                    }
                    Timber.d("DownloadUtil: File added to MediaStore: $fileName")
                } ?: run {
                    Timber.e("DownloadUtil: Failed to insert file into MediaStore: $fileName")
                }
            }
        } catch (e: Exception) {
            // Catches every exception, including ones from the copy into an entry that was already
            // inserted.
            Timber.e(e, "DownloadUtil: Error adding file to MediaStore: ${e.message}")
        }
    }

}
