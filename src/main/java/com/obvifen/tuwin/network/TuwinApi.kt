/*
 * Declares the remote app-service endpoints as a Retrofit interface. Each method carries a full
 * URL, which Retrofit uses in place of the client's base URL, and returns an Observable that
 * ServerApi wraps with scheduling.
 */
package com.obvifen.tuwin.network

import com.obvifen.tuwin.network.bean.BannerResponse
import com.obvifen.tuwin.network.bean.CheckUpdateBean
import com.obvifen.tuwin.network.bean.UpgradeBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface TuwinApi {
    @GET("https://api.device-vendor.example/newota")
    fun getCurrentVersion(
        @Query("version") version: String?,
        @Query("boardversion") boardVersion: String?
    ): Observable<UpgradeBean>

    /**
     * The map is sent as the POST body, serialized by the converter configured on the Retrofit
     * instance.
     */
    @POST("https://open.feishu.cn/open-apis/bot/v2/hook/YOUR_HOOK_TOKEN")
    fun feedback(@Body map: Map<String,String>): Observable<UpgradeBean>

    @GET("https://api.device-vendor.example/appupdatecheker")
    fun checkUpdate(@Query("version") version: String,@Query("platform") platform: String): Observable<CheckUpdateBean>

    @GET("https://api.device-vendor.example/banner")
    fun getBanners(): Observable<BannerResponse>
}
