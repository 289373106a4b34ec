/*
 * Holds one video's path, time, day and hour strings, local flag and optional child items; -1
 * means unset.
 */
package com.obvifen.tuwin.adapter

import java.io.Serializable
import java.util.Date

data class VideoItem(
    var titleIndex: Int = -1,
    val path: String,
    val time: Date,
    val dayTime: String,
    val hourTime: String,
    var isLocal: Boolean,
    val items: List<VideoItem>? = null,
    var duration: Long = -1L
): VideoData(), Serializable
