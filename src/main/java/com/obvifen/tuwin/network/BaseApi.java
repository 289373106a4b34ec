/*
 * Declares the camera device's HTTP commands for Retrofit. Each method is a GET to a CGI script
 * under a common path and yields the raw response body as an Observable<String>. Arguments go out
 * as query parameters whose keys start with a dash, such as -type or -value. Several methods are
 * shortcuts to the generic common-parameter scripts with the type already written into the path,
 * so the caller passes only the value, or nothing.
 */
package com.obvifen.tuwin.network;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaseApi {
    /**
     * The prefix has no leading slash, so Retrofit resolves it against the base URL's path. For
     * example, getSDStatus goes to the base URL followed by cgi-bin/hisnet/getsdstatus.cgi.
     * Retrofit requires the base URL to end with a slash.
     */
    String NET = "cgi-bin/hisnet/";

    //---------------------------------------------------------------------------------配网------------------------------------------------------------------------------
    /**
     * 修改wifi的ssid和安全密钥
     * @param ssid
     * @param wifiKey
     * @return
     */
    @GET(NET + "setwifi.cgi")
    Observable<String> setWifi(@Query("-wifissid") String ssid,
                               @Query("-wifikey") String wifiKey);

    /**
     * 向相机注册客户端
     * @return
     */
    @GET(NET + "client.cgi")
    Observable<String> registerDevice(@Query("-operation") String operation,
                                      @Query("-ip") String ip);
    //---------------------------------------------------------------------------------基本接口------------------------------------------------------------------------------

    /**
     * 获取SD卡状态和存储空间
     *
     * @return
     */
    @GET(NET + "getsdstatus.cgi")
    Observable<String> getSDStatus();

    /**
     * 测试该socket是否存在
     *
     * @return
     */
    @GET(NET + "checkconnect.cgi")
    Observable<String> checkSocketConnect(@Query("-ip") String ip);

    /**
     * 查看服务器是否有新固件包
     * @param model
     * @param softversion 设备当前的固件版本
     * @param pktlen 设备当前的固件包大小
     * @return
     */
    @GET(NET + "checkupgradepktinfo.cgi")
    Observable<String> checkUpgradePktInfo(@Query("-model") String model,
                        @Query("-softversion") String softversion,
                         @Query("-pktlen") String pktlen);


    /**
     * 恢复出厂设置
     * @return
     */
    @GET(NET + "reset.cgi")
    Observable<String> resetDevice();

    /**
     *
     * @param time 格式为"2017-07-1623:59:01"
     * @return
     */
    @GET(NET + "setsystime.cgi")
    Observable<String> setSysTime(@Query("-time") String time);
    //---------------------------------------------------------------------------------相机（混合设置）------------------------------------------------------------------------------

    /*获取设备属性*/
    @GET(NET + "getdeviceattr.cgi")
    Observable<String> getDeviceAttr();

    /*读取相机总路数*/
    @GET(NET + "getcamnum.cgi")
    Observable<String> getCamNum();

    /**
     * Sends the given camera ID as -camid to the getcamchnl.cgi script and returns its raw reply.
     */
    @GET(NET + "getcamchnl.cgi")
    Observable<String> switchStreamType(@Query("-camid") String camchnl);

    /**
     * @param workmode workmode :RTSPSTART 实时监控 RTSPSTOP 停止实时监控
     * @return
     */
    @GET(NET + "workmodecmd.cgi")
    Observable<String> workModeCMD(@Query("-cmd") String workmode);

    /*
    读取公共配置参数
     */
    @GET(NET + "getcommparam.cgi")
    Observable<String> getCommParam(@Query("-type") String type);

    /*
       获取可配置的公共参数信息 SYNC 時間同步
     */
    @GET(NET + "getcommparamcapability.cgi")
    Observable<String> getCommParamCapability(@Query("-type") String type);

    /*
    设置公共配置参数
     */
    @GET(NET + "setcommparam.cgi")
    Observable<String> setCommParam(@Query("-type") String type,
                                    @Query("-value") String value);

    /**
     * Reads one camera setting, chosen by type, within a work mode. setCamParam writes the same
     * setting, and all three camera-parameter methods take the same workmode and type pair.
     */
    @GET(NET + "getcamparam.cgi")
    Observable<String> getCamParam(@Query("-workmode") String workmode,
                                   @Query("-type") String type);

    /**
     * Takes the same workmode and type pair as getCamParam but calls the capability script, and
     * returns its reply unparsed.
     */
    @GET(NET + "getcamparamcapability.cgi")
    Observable<String> getCamParamCapability(@Query("-workmode") String workmode,
                                             @Query("-type") String type);

    /**
     *
     * @param workmode 工作模式 "RTSP" "LOCAL"
     * @param type 配置类型
     * @param value "0"
     * @return
     */
    @GET(NET + "setcamparam.cgi")
    Observable<String> setCamParam(@Query("-workmode") String workmode,
                                   @Query("-type") String type,
                                   @Query("-value") String value);

    //---------------------------------------------------------------------------------相机（本地录像）------------------------------------------------------------------------------

    /*
    获取是否支持子文件夹形式
     */
    @GET(NET + "getdircapability.cgi")
    Observable<String> getDirCapability();

    /**
     * 获取文件夹路径下的文件数量
     * @param dir 子文件夹路径
     * @return
     */
    @GET(NET + "getdirfilecount.cgi")
    Observable<String> getDirFileCount(@Query("-dir") String dir);

    /**
     * 获取照片和视频的缩略图信息
     * @param dir 要获取缩略图的子文件夹路径
     * @param start 下标开始位置
     * @param end 下标结束位置
     * @return
     */
    @GET(NET + "getdirfilelist.cgi")
    Observable<String> getDirFileList(@Query("-dir") String dir,
                                      @Query("-start") String start,
                                      @Query("-end") String end);

    /*查看当前的工作状态 RTSPNOTSTART RECEIVING MIRACASTNOTSTART MIRACASTRECEIVING MIRACASTSTOPPING*/
    @GET(NET + "getworkstate.cgi")
    Observable<String> getWorkState();

    /**
     * 获取文件详细信息
     *
     * @param name 文件名
     * @return
     */
    @GET(NET + "getfileinfo.cgi")
    Observable<String> getFileInfo(@Query("-name") String name);

    /**
     * 删除文件
     *
     * @param name
     * @return
     */
    @GET(NET + "deletefile.cgi")
    Observable<String> deleteFile(@Query("-name") String name);

    //---------------------------------------------------------------------------------相机（其他）------------------------------------------------------------------------------
    // 获取wifi终端状态是否支持设置
    @GET(NET + "getcommparamcapability.cgi?&-type=WIFI_DEAULT_STATE")
    Observable<String> getWifiDefaultStateCapability();

    // 获取wifi终端状态
    @GET(NET + "getcommparam.cgi?&-type=WIFI_DEAULT_STATE")
    Observable<String> getWifiDefaultState();

    //设置wifi终端状态
    @GET(NET + "setcommparam.cgi?&-type=WIFI_DEAULT_STATE")
    Observable<String> setWifiDefaultState(@Query("-value") String value);

    /**
     * 获取电池电量信息
     *
     * @return
     */
    @GET(NET + "getbatterycapacity.cgi")
    Observable<String> getBatteryCapacity();

    /***
     * 设置防风音开关状态
     * @return
     */
    @GET(NET + "setcommparam.cgi?&-type=VCAPVQE")
    Observable<String> setWindNoiseState(@Query("-value") String value);

    /***
     * 获取防风音开关是否支持设置功能
     * @return
     */
    @GET(NET + "getcommparamcapability.cgi?&-type=VCAPVQE")
    Observable<String> getWindNoiseCapability();

    /***
     * 获取防风音开关当前状态
     * @return
     */
    @GET(NET + "getcommparam.cgi?&-type=VCAPVQE")
    Observable<String> getWindNoiseState();

    /**
     * 格式化sd卡
     * @return
     */
    @GET(NET + "sdcommand.cgi?&-format")
    Observable<String> formatSdCard();
}
