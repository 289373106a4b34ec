package com.obvifen.tuwin.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 轮播图数据
 *
 * 业务说明:
 * - 包含轮播图列表和总数量
 *
 * @property banners 轮播图列表
 * @property total 结果总数
 * @property timestamp 时间戳
 */
data class BannerData(
    @SerializedName("banners")
    val banners: List<BannerItem>?,

    @SerializedName("total")
    val total: Int?,

    @SerializedName("timestamp")
    val timestamp: Long?
)
