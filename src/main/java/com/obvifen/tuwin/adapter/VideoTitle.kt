package com.obvifen.tuwin.adapter

import java.io.Serializable

/**
 * 视频标题日期
 */
data class VideoTitle(val videoDate: String, var isAllSelect: Boolean = false) : VideoData(), Serializable
