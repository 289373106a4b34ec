/*
 * Prepares the shared GSYVideoManager for ijkplayer playback using one of two option sets: a
 * low-latency live set and a buffered normal set. Each init method first tries to bind the process
 * to a connected Wi-Fi network, and only does so when ConnectUtil reports the device Wi-Fi
 * connection. The network is found by checking the active network first and then scanning all
 * networks. Each init method then replaces the manager's whole option list, so whichever init
 * method ran last decides the options the manager holds.
 */
package com.obvifen.tuwin.widget.video

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.utils.ConnectUtil
import com.obvifen.tuwin.utils.logging.Timber
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * Stateless singleton: its only lasting effects are the process network binding and the settings
 * on the GSYVideoManager and IjkPlayerManager singletons.
 */
object VideoUtil {
    
    /**
     * Bind process to WiFi network for RTSP/HTTP video playback
     */

    private fun bindToWifiNetwork() {
        // Any exception is caught and only logged, so both init methods still install their
        // options when binding fails. When no Wi-Fi network is found, nothing is bound here.
        try {
            val wifiNetwork = getCurrentWifiNetwork()
            if (wifiNetwork != null) {
                ConnectUtil.bindDeviceWifi(wifiNetwork)
                // Both the success and the fallback messages are logged at error level.
                Timber.e("VideoUtil: Bound process to WiFi network for RTSP/HTTP playback: $wifiNetwork")
            } else {
                Timber.e("VideoUtil: No WiFi network found, RTSP/HTTP playback may use mobile data")
            }
        } catch (e: Exception) {
            Timber.e("VideoUtil: Failed to bind to WiFi network: ${e.message}")
        }
    }
    
    /**
     * Get current WiFi network for binding
     */
    private fun getCurrentWifiNetwork(): android.net.Network? {
        return try {
            // Uses the application instance rather than a caller's Context, so this works without
            // any Activity. A failed cast falls into the outer catch and yields null.
            val connectivityManager = TuwinApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            
            // Only bind when connected to the device's WiFi
            if (!ConnectUtil.isConnectedTUWIN()) {
                // This return leaves the whole function with null, not just the try expression, so
                // no network lookup happens off the device Wi-Fi.
                return null
            }
            
            // Get active network if it's WiFi
            try {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    // The `== true` comparison treats null capabilities, for example on a network
                    // that has just disconnected, as "not Wi-Fi".
                    if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                        // Wi-Fi transport alone is not accepted; the network must also report
                        // itself connected. A Wi-Fi network that is still connecting is skipped
                        // and left to the scan below.
                        val networkInfo = connectivityManager.getNetworkInfo(activeNetwork)
                        if (networkInfo?.isConnected == true) {
                            return activeNetwork
                        }
                    }
                }
            } catch (e: Exception) {
                // A failure here does not abort the lookup; control falls through to the scan of
                // all networks.
                Timber.e("VideoUtil: Failed to get active network: ${e.message}")
            }
            
            // Fallback: find WiFi network
            val allNetworks = connectivityManager.allNetworks
            // Returns the first connected Wi-Fi network in the order the system lists them. With
            // several Wi-Fi networks, that order decides which one is chosen.
            for (network in allNetworks) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true) {
                    val networkInfo = connectivityManager.getNetworkInfo(network)
                    if (networkInfo?.isConnected == true) {
                        return network
                    }
                }
            }
            
            // Reached when no network is both Wi-Fi and connected. bindToWifiNetwork then logs and
            // skips binding.
            null
        } catch (e: Exception) {
            // Catches anything thrown outside the inner try, including the scan, and turns it into
            // null.
            Timber.e("VideoUtil: Error getting WiFi network: ${e.message}")
            null
        }
    }

    
    /**
     * Tuned for real-time streams: small probe and analysis windows, no packet buffering, frame
     * dropping and a 20 fps cap. Compared with initNormal, it sets probesize to 1024 bytes instead
     * of 10 * 1024 * 1024 = 10,485,760, and analyzemaxduration to 2 instead of 100.
     */
    fun initLive() {
        // Bind process to WiFi network for RTSP/HTTP video playback
        bindToWifiNetwork()
        
        // Built in order and installed only at the end. Several keys, such as mediacodec-hevc,
        // mediacodec-auto-rotate and http-detect-range-support, appear twice with identical
        // values, so whichever entry is applied last, the setting is the same.
        val option: MutableList<VideoOptionModel> = ArrayList()
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1))
        
        //是否开启视频硬解码
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1))
        // 强制使用H.265硬解
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1))
        //iOS硬解码
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "videotoolbox", 1))
        // Hardware decoding is enabled above (mediacodec 1, unlike initNormal's 0), but with
        // auto-rotate and resolution-change handling turned off.
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0))
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-handle-resolution-change",
                0
            )
        )
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0))
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "overlay-format",
                IjkMediaPlayer.SDL_FCC_RV32
            )
        )

        // 增强RTSP流支持
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0))
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1))


        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzeduration",
                2
            )
        )
        // Forces RTSP over TCP. Both init methods use this, so only the buffering and latency
        // options differ between them.
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "rtsp_transport",
                "tcp"
            )
        )
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzemaxduration",
                2
            )
        )
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "flush_packets",
                1
            )
        )
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1))
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fast", 1))
        // Packet buffering is off here but on (1) in initNormal; max-buffer-size 0 below goes with
        // this.
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0))
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0))
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0))
        // initNormal uses 15 * 1024 * 1024 = 15,728,640 here instead of 0.
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 0))
        //一级缓冲
        // 降低最小帧数缓冲，提高实时性
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 20))
        //二级缓冲
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 2))
        // infbuf 1 here versus 0 in initNormal.
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1))
        //三级缓冲
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 1024))
        // One reconnect attempt here versus 5 in initNormal.
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1))
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0))
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_CODEC,
                "skip_loop_filter",
                8
            )
        ) //8 对非参考帧跳过Loop Filter，降低解码耗时
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_CODEC,
                "skip_frame",
                0
            )
        ) //是否开启丢帧
        // framedrop, fps and max-fps below are all 20, so the drop threshold and the frame-rate
        // caps line up.
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 20))//20自适应丢帧
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 20))

        //实时模式
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "dropframe_when_poor_network",
                1
            )
        )
        // Together with fflags nobuffer below, this marks the stream as live.
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "isLive", 1))

        // The FFmpeg nobuffer flag skips the demuxer's initial buffering, which cuts startup
        // latency.
        option.add(
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "fflags",
                "nobuffer"
            )
        )

        // find_stream_info is still enabled. Its cost is bounded by the small probesize and
        // analyzeduration values set above.
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "find_stream_info", 1))
        option.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 20))

        // 关闭ijkplayer日志输出
        IjkPlayerManager.setLogLevel(IjkMediaPlayer.IJK_LOG_SILENT)
        // Replaces any list set earlier, including one from initNormal.
        GSYVideoManager.instance()
            .setOptionModelList(option)
    }


    /**
     * Favors smooth playback over latency. It uses large buffers, software decoding (mediacodec 0)
     * and no live flags. It does not touch the ijkplayer log level, so calling it after initLive
     * leaves logging silent.
     */
    fun initNormal() {
        // Bind process to WiFi network for RTSP/HTTP video playback
        bindToWifiNetwork()

        // Assigns an immutable list that replaces the whole previous option list. Options set only
        // by initLive, such as isLive, fflags, infbuf 1 and max-fps, are absent here, so they no
        // longer take effect through this list. mediacodec-hevc stays 1 even though mediacodec is
        // 0.
        GSYVideoManager.instance().optionModelList = listOf(
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1), //刷新DNS
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0), //1强制开启mediacodec硬解码
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0), //1强制使用OpenSL ES API输出音频。
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "overlay-format",
                IjkMediaPlayer.SDL_FCC_RV32 //这个值指定了hevc还有h264视频如何从CPU解码后进行内存转换，默认值是SDL_FCC_RV32，SDL_FCC_I420也是比较流行的值。这个设置对性能会有影响，需要开发人员进行测试。
            ),
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0),
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-hevc",
                1
            ),//强制使用H.265硬解
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzeduration",
                1
            ),//在播放前进行流信息分析的时长，单位 微妙（us）
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "rtsp_transport",
                "tcp"
            ), //使用TCP连接方式打开RTSP: tcp、udp_multicast、http
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzemaxduration",
                100
            ),//最大分析过的时长 单位ms
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "flush_packets",
                1
            ),// 刷新解复用器缓存
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "start-on-prepared",
                1
            ),//准备完成后自动开始播放
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "fast", 1
            ),//降低启动播放延迟时间

            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-auto-rotate",
                0
            ),//是否开启自动旋转
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-handle-resolution-change",
                0
            ),//是否开启视频宽高变化还能硬解码

            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "packet-buffering",
                1
            ),//开启数据包缓冲
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 15 * 1024 * 1024),//最大缓存值
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "min-frames", 100),// 默认最小帧数
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "probesize",
                10 * 1024 * 1024
            ),//播放前探测的数据流大小
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0),// 关闭无限读
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "reconnect",
                5
            ), //网络视频的自动断线重连
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0),

            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_CODEC,
                "skip_loop_filter",
                -16
            ),//不跳过环路滤波
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_CODEC,
                "skip_frame",
                0
            ),//默认不跳帧
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "framedrop",
                5
            ),//画面丢帧
            VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "fps", 20),//帧率
            VideoOptionModel(
                IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "dropframe_when_poor_network",
                0
            )//丢帧开关

        )
    }
}
