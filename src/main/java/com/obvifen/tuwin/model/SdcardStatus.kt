/*
 * Holds SD card free and total amounts as floats, plus a status string.
 */
package com.obvifen.tuwin.model

data class SdcardStatus(val free: Float, val total: Float, val status: String)
