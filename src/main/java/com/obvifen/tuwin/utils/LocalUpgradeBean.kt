package com.obvifen.tuwin.utils

/**
 * One firmware record of the local version list (ACache key "versionList"): the device version and
 * board it was seen on, and, once downloaded, the new version, its log and the local file.
 */
data class LocalUpgradeBean(
    val version: String,
    var boardversion: String? = null,
    var file: String? = null,
    var newVersion: String? = null,
    var updateLog: String? = null
)
