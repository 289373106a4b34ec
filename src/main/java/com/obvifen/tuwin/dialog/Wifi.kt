/*
 * Holds one network's ssid, waveLevel and securityType, with equality by field.
 */
package com.obvifen.tuwin.dialog

data class Wifi(
    val ssid: String,
    val waveLevel: Int,
    val securityType: String,
)
