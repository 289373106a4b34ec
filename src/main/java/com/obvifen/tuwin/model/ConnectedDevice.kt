/*
 * Defines a device record for Gson; isConnected is excluded from both serialization and
 * deserialization.
 */
package com.obvifen.tuwin.model

import com.google.gson.annotations.Expose

/**
 * Unset ssid, devid, version and boardversion stay null, while pwd and remark get non-null
 * defaults.
 */
data class ConnectedDevice(
    @Expose
    var ssid: String? = null,
    @Expose
    var devid: String? = null,
    @Expose
    var pwd: String = "12345678",
    @Expose
    var remark: String = "",
    @Expose(serialize = false, deserialize = false)
    var isConnected: Boolean = false,
    @Expose
    var version: String? = null,
    @Expose
    var boardversion: String? = null
)
