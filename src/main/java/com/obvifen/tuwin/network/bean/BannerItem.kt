package com.obvifen.tuwin.network.bean

import com.google.gson.annotations.SerializedName

/**
 * 轮播图项
 *
 * 业务说明:
 * - 包含轮播图的完整信息
 *
 * @property id 轮播图ID
 * @property imageUrl 图片链接
 * @property title 轮播图标题
 * @property description 轮播图描述
 * @property link 跳转链接
 * @property sortOrder 显示顺序
 * @property status 状态
 */
data class BannerItem(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("link")
    val link: String?,

    @SerializedName("sort_order")
    val sortOrder: Int?,

    @SerializedName("status")
    val status: String?
)
