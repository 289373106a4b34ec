/*
 * Keeps app settings and a list of known Wi-Fi devices in one private SharedPreferences file.
 * Consent flags, stream direction, last version and a broken-Wi-Fi counter are read and written
 * directly through the preferences. The device list is stored as JSON: each mutating method takes
 * per-element copies from getCopyData, edits them, assigns cacheDevices and calls saveCache. The
 * field lastUpdateSSID links clearConnected and updateDeviceWifiInfo to addDevice, which skips the
 * next report carrying that SSID.
 */
package com.obvifen.tuwin.network

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.obvifen.tuwin.GlobalData
import com.obvifen.tuwin.R
import com.obvifen.tuwin.model.ConnectedDevice
import com.obvifen.tuwin.utils.ConnectUtil

class PreferenceHelper(private val context: Context) {

    private val share: SharedPreferences = context.getSharedPreferences("TUWIN", Context.MODE_PRIVATE)

    private val PRIVACY_AGREE = "PRIVACY_AGREE"
    private val STEAM_TYPE = "STEAM_TYPE"
    private val CONNECTED_DEVICES = "CONNECTED_DEVICES"
    private val IS_4G_AUTH = "IS_4G_AUTH"
    private val BROKEN_WIFI = "BROKEN_WIFI"
    private val LAST_VERSION = "LAST_VERSION"

    // Every read reloads the list from preferences
    var cacheDevices: List<ConnectedDevice> = getCache()
        get() {
            // The setter only stores the backing field and writes nothing to preferences, so
            // callers must also call saveCache to persist a change.
            return getCache().also { field = it }
        }

    /**
     * Set by clearConnected and updateDeviceWifiInfo; addDevice resets it to null and returns
     * unchanged data when the incoming SSID equals it, so exactly one matching report is ignored.
     */
    private var lastUpdateSSID: String? = null


    // region "隐私"

    fun isAgreePrivacy() = share.getBoolean(PRIVACY_AGREE, false)

    fun agreePrivacy() {
        share.edit().apply {
            putBoolean(PRIVACY_AGREE, true)
            apply()
        }
    }

    /**
     * Returns null until setLastVersion has stored a value.
     */
    fun getLastVersion() = share.getString(LAST_VERSION, null)

    fun setLastVersion(version: String?) {
        share.edit().apply {
            putString(LAST_VERSION, version)
            apply()
        }
    }

    fun is4GAuth() = share.getBoolean(IS_4G_AUTH, false)

    fun agree4GAuth() {
        share.edit().apply {
            putBoolean(IS_4G_AUTH, true)
            apply()
        }
    }
    // endregion


    fun isFront() = share.getBoolean(STEAM_TYPE, true)

    fun setStreamType(front: Boolean) {
        share.edit().apply {
            putBoolean(STEAM_TYPE, front)
            apply()
        }
    }

    // region "wifi联网数据同步"

    //设备集合增加/更新
    fun addDevice(data: ConnectedDevice): MutableList<ConnectedDevice> {
        val copyData = getCopyData()
        var isNew = true
        // The SSID is normalized before the lastUpdateSSID check and every comparison below.
        data.ssid = ConnectUtil.removeDoubleQuotes(data.ssid)
        if (data.ssid == lastUpdateSSID) {
            lastUpdateSSID = null
            return copyData
        }
        // An entry is matched by devid when both sides have one, otherwise by SSID; every
        // unmatched entry is marked disconnected. Example: stored A(devid 1) and B(ssid X, no
        // devid), incoming devid 1 with ssid Y: A is connected, B is disconnected, isNew becomes
        // false.
        copyData.forEach {
            if (data.devid != null && it.devid != null && TextUtils.equals(data.devid, it.devid)) {
                it.isConnected = true
                it.devid = data.devid
                it.version = data.version
                // A null incoming boardversion keeps the stored one.
                it.boardversion = data.boardversion ?: it.boardversion
            } else {
                // Fall back to matching by SSID
                if (!TextUtils.equals(data.ssid, it.ssid)) {
                    it.isConnected = false
                    return@forEach
                }
                it.isConnected = true
                it.devid = data.devid
                it.version = data.version
                it.boardversion = data.boardversion ?: it.boardversion
            }
            isNew = false
        }

        // Only reached as new when no stored entry matched by devid or SSID.
        if (isNew) {
            data.isConnected = true
            copyData.add(data)
        }

        cacheDevices = copyData
        saveCache(copyData)
        return copyData
    }

    fun clearConnected(ssid: String?) {
        lastUpdateSSID = ssid
        cacheDevices.forEach {
            it.isConnected = false
        }
    }


    fun delete(data: ConnectedDevice?): MutableList<ConnectedDevice> {
        val copyData = getCopyData()
        // An entry without a devid (or SSID) matches nothing on that field.
        copyData.removeIf { it.devid != null && data?.devid == it.devid }
        // The second pass also removes entries that match only by SSID. A null argument removes
        // nothing.
        copyData.removeIf { it.ssid != null && data?.ssid == it.ssid }
        saveCache(copyData)
        cacheDevices = copyData
        return copyData
    }

    fun updateDeviceRemark(ssid: String?, remark: String) {
        val copyData = getCopyData()
        var index = -1
        // The current device id takes precedence; the SSID is only used when no entry has that id.
        // With no match at all, the list is saved unchanged.
        if (GlobalData.currentDevId != null) {
            index = copyData.indexOfFirst { it.devid == GlobalData.currentDevId }
        }
        if (index == -1) {
            index = copyData.indexOfFirst { it.ssid == ssid }
        }
        if (index != -1) {
            copyData[index].remark = remark
        }
        cacheDevices = copyData
        saveCache(copyData)
    }

    fun getSSIDPwd(ssid: String?) =
        cacheDevices.filter { it.ssid == ssid }.let {
            // The first entry with that SSID wins; unknown SSIDs get a fixed default password.
            if (it.isNotEmpty()) it[0].pwd else "12345678"
        }


    fun updateDeviceWifiInfo(ssid: String?, wifiName: String, pwd: String) {
        val copyData = getCopyData()
        val index = copyData.indexOfFirst { it.ssid == ssid }
        if (index != -1) {
            // The old SSID is remembered so the following addDevice report for it is ignored.
            lastUpdateSSID = ssid
            copyData[index].ssid = wifiName
            copyData[index].pwd = pwd
        }
        cacheDevices = copyData
        saveCache(copyData)
    }


    fun getCacheSSID() = cacheDevices.map { it.ssid }

    fun getSSIDRemark(ssid: String?) = cacheDevices.filter {
        it.ssid == ssid
    }.let {
        if (it.isNotEmpty()) {
            // Throws if the stored remark is null; an empty remark falls back to the default name
            // resource.
            if (it[0].remark!!.isEmpty()) context.getString(R.string.default_device_name_tuwin) else it[0].remark
        } else context.getString(R.string.default_device_name_tuwin)
    }

    private fun getCache(): List<ConnectedDevice> {
        // The "[]" default makes a missing key parse to an empty list.
        val cache = share.getString(CONNECTED_DEVICES, "[]")!!
        Log.e("fingdo", "获取缓存:${cache.length}")
        val type = object : TypeToken<List<ConnectedDevice>>() {}.type
        return Gson().fromJson<List<ConnectedDevice>>(cache, type)
    }

    fun getCopyData(): MutableList<ConnectedDevice> {
        // copy() runs on each element, so edits to the result do not change the elements held by
        // cacheDevices.
        return cacheDevices.map { it.copy() }.toMutableList()
    }

    private fun saveCache(list: MutableList<ConnectedDevice>?) {
        // Only fields annotated with @Expose are written.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        val json = gson.toJson(list)
        Log.e("fingdo", "更新缓存:${json.length}")
        share.edit().apply {
            putString(CONNECTED_DEVICES, json)
            apply()
        }
    }

    /**
     * True after two or more addBrokenTimes calls since the last cleanBrokenWifiState.
     */
    fun isBrokenWifi() = share.getInt(BROKEN_WIFI, 0) >= 2

    fun cleanBrokenWifiState() {
        share.edit().apply {
            putInt(BROKEN_WIFI, 0)
            apply()
        }
    }

    fun addBrokenTimes() {
        share.edit().apply {
            putInt(BROKEN_WIFI, share.getInt(BROKEN_WIFI, 0) + 1)
            apply()
        }
    }

    /**
     * Shares the preference file with the keys above, so an equal key overwrites that setting.
     */
    fun put(key: String, value: String) {
        share.edit().apply {
            putString(key, value)
            apply()
        }
    }

    fun get(key: String) = share.getString(key, null)
}
