/*
 * Wraps two Retrofit-style services behind Observables the UI can subscribe to. App-level calls
 * (version lookup, feedback, update check, banners) go through the nullable tuwinApi, and device
 * commands go through baseApi. Each tuwinApi call first asks TuwinApplication to refresh that API,
 * then returns null instead of an Observable when tuwinApi is still unset, so callers must handle
 * a null result. Every device call maps the raw response through StringResultFunc into a string
 * map and then applies the io_main transformer from RxSchedulers, so each returned stream has the
 * same result type and scheduling setup.
 */
package com.obvifen.tuwin.network

import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.network.bean.BannerItem
import com.obvifen.tuwin.network.bean.BannerResponse
import com.obvifen.tuwin.network.bean.CheckUpdateBean
import com.obvifen.tuwin.network.bean.UpgradeBean
import com.obvifen.tuwin.network.transform.RxSchedulers
import com.obvifen.tuwin.network.transform.StringResultFunc
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date

/**
 * baseApi is required at construction and used directly, so the device methods never return null,
 * unlike the tuwinApi ones.
 */
class ServerApi(var baseApi: BaseApi) {
    /**
     * Starts null and is never assigned within this class; the tuwinApi-backed methods read it
     * after calling refreshTuwinApi and yield null while it stays unset.
     */
    var tuwinApi: TuwinApi? = null

    fun getCurrentVersion(
        code: String?,
        boardVersion: String?
    ): Observable<UpgradeBean>? {
        // The refresh runs even when code is null, although the request is then skipped and null
        // is returned.
        TuwinApplication.getInstance().refreshTuwinApi()
        return code?.let { it ->
            tuwinApi?.getCurrentVersion(it, boardVersion)?.compose(RxSchedulers.io_main())
        }
    }

    fun feedback(map: Map<String, String>): Observable<UpgradeBean>? {
        TuwinApplication.getInstance().refreshTuwinApi()
        return tuwinApi?.feedback(map)?.compose(RxSchedulers.io_main())
    }

    fun checkUpdate(version: String): Observable<CheckUpdateBean>? {
        TuwinApplication.getInstance().refreshTuwinApi()
        // The platform query is always "android"; only the version varies per call.
        return tuwinApi?.checkUpdate(version,"android")?.compose(RxSchedulers.io_main())
    }

    fun getBanners(): Observable<List<BannerItem>>? {
        // Null data or a null banners list collapses to an empty list rather than an error.
        // sortedBy is stable, so banners with equal sortOrder keep server order; for orders 2,
        // null, 1 the result is 1, 2, then the null one.
        TuwinApplication.getInstance().refreshTuwinApi()
        return tuwinApi?.getBanners()
            ?.map { response: BannerResponse ->
                // Keep banners without a status or with an "active" one; unordered banners go last
                response.data?.banners
                    ?.filter { item ->
                        val status = item.status
                        // A status of "Active" or "ACTIVE" also passes; any other non-blank value,
                        // such as "inactive", drops the banner.
                        status == null || status.isBlank() || status.equals("active", ignoreCase = true)
                    }
                    ?.sortedBy { item -> item.sortOrder ?: Int.MAX_VALUE }
                    ?: emptyList()
            }
            ?.compose(RxSchedulers.io_main())
    }

    /**
     * This and every device method below differ only in the wrapped call and its arguments; all
     * share the StringResultFunc mapping and io_main composition.
     */
    fun workState(): Observable<HashMap<String, String>> =
        baseApi.getWorkState().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun workModeCMD(cmd: String): Observable<HashMap<String, String>> =
        baseApi.workModeCMD(cmd).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun registerDevice(ip: String): Observable<HashMap<String, String>> =
        baseApi.registerDevice("register", ip).map(StringResultFunc()).compose(RxSchedulers.io_main())

    /**
     * Reuses the registerDevice endpoint with the action "unregister" and sends a fixed address
     * rather than a caller-supplied one.
     */
    fun unRegisterDevice(): Observable<HashMap<String, String>> =
        baseApi.registerDevice("unregister", "192.168.0.2").map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun deviceAttr(): Observable<HashMap<String, String>> =
        baseApi.getDeviceAttr().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun sdStatus(): Observable<HashMap<String, String>> =
        baseApi.getSDStatus().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun formatSdCard(): Observable<HashMap<String, String>> =
        baseApi.formatSdCard().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun setSysTime(): Observable<HashMap<String, String>> {
        // Uses the default locale and time zone, giving a 14-digit string: four year digits, then
        // two each for month, day, hour, minute and second.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val today = simpleDateFormat.format(Date())
        return baseApi.setSysTime(today).map(StringResultFunc()).compose(RxSchedulers.io_main())
    }

    fun dirCapability(): Observable<HashMap<String, String>> =
        baseApi.getDirCapability().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getDirFileCount(dir: String): Observable<HashMap<String, String>> =
        baseApi.getDirFileCount(dir).map(StringResultFunc()).compose(RxSchedulers.io_main())

    /**
     * The start index is fixed at "0"; end may be null and is passed through as is.
     */
    fun getDirFileList(dir: String, end: String?): Observable<HashMap<String, String>> =
        baseApi.getDirFileList(dir, "0", end).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getFileInfo(name: String): Observable<HashMap<String, String>> =
        baseApi.getFileInfo(name).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun deleteFile(name: String): Observable<HashMap<String, String>> =
        baseApi.deleteFile(name).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getCommParam(type: String): Observable<HashMap<String, String>> =
        baseApi.getCommParam(type).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getCommParamCapability(type: String): Observable<HashMap<String, String>> =
        baseApi.getCommParamCapability(type).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun setCommParam(type: String, value: String?): Observable<HashMap<String, String>> =
        baseApi.setCommParam(type, value).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getWifiDefaultStateCapability(): Observable<HashMap<String, String>> =
        baseApi.getWifiDefaultStateCapability().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getWifiDefaultState(): Observable<HashMap<String, String>> =
        baseApi.getWifiDefaultState().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun setWifiDefaultState(value: String): Observable<HashMap<String, String>> =
        baseApi.setWifiDefaultState(value).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getWindNoiseCapability(): Observable<HashMap<String, String>> =
        baseApi.getWindNoiseCapability().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getWindNoiseState(): Observable<HashMap<String, String>> =
        baseApi.getWindNoiseState().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun setWindNoiseState(value: String): Observable<HashMap<String, String>> =
        baseApi.setWindNoiseState(value).map(StringResultFunc()).compose(RxSchedulers.io_main())

    /**
     * front true sends "0", false sends "1".
     */
    fun switchStreamType(front: Boolean): Observable<HashMap<String, String>> =
        baseApi.switchStreamType(if (front) "0" else "1").map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun resetDevice(): Observable<HashMap<String, String>> =
        baseApi.resetDevice().map(StringResultFunc()).compose(RxSchedulers.io_main())

    /**
     * The three camera-parameter methods all pin the first argument to "NORM_REC", so only the
     * type and value vary.
     */
    fun getSettingsCapability(type: String): Observable<HashMap<String, String>> =
        baseApi.getCamParamCapability("NORM_REC", type).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getCamParam(type: String): Observable<HashMap<String, String>> =
        baseApi.getCamParam("NORM_REC", type).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun setCamParam(type: String, value: String?): Observable<HashMap<String, String>> =
        baseApi.setCamParam("NORM_REC", type, value).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun checkUpgradePktInfo(
        modelName: String?,
        version: String?,
        pktlen: String
    ): Observable<HashMap<String, String>> =
        baseApi.checkUpgradePktInfo(modelName, version, pktlen).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun batteryCapacity(): Observable<HashMap<String, String>> =
        baseApi.getBatteryCapacity().map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun setWifi(wifiName: String?, wifiPwd: String?): Observable<HashMap<String, String>> =
        baseApi.setWifi(wifiName, wifiPwd).map(StringResultFunc()).compose(RxSchedulers.io_main())

    /**
     * Reads GlobalData.deviceIpAddress at call time, so a later change to that value affects the
     * next check.
     */
    fun checkSocketConnect(): Observable<HashMap<String, String>> =
        baseApi.checkSocketConnect(GlobalData.deviceIpAddress).map(StringResultFunc()).compose(RxSchedulers.io_main())

    fun getCamNum(): Observable<HashMap<String, String>> =
        baseApi.getCamNum().map(StringResultFunc()).compose(RxSchedulers.io_main())
}
