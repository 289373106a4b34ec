package com.obvifen.tuwin.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 轮播图响应封装类
 *
 * 业务说明:
 * - 包含业务状态码、消息和数据
 */
data class BannerResponse(
    @SerializedName("code")
    val code: Int,
    
    @SerializedName("message")
    val message: String?,
    
    @SerializedName("data")
    val data: BannerData?
)
