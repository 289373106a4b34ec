/*
 * Starts a network request and routes its HashMap result to a NetworkListener, with each bind
 * overload differing in how it signals loading: through the listener, through an optional
 * Gloading.Holder, or both ways. Each overload subscribes immediately and passes errors through an
 * ErrorConsumer, which hands the overload a message string via onErrorMsg. Exceptions thrown by
 * the callbacks are caught and logged with Timber. The returned Disposable is added to the
 * activity that ActivityStack reports as current, so that the activity holds the subscription.
 */
package com.obvifen.tuwin.network.util

import android.annotation.SuppressLint
import com.billy.android.loading.Gloading
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.network.exception.ErrorConsumer
import com.obvifen.tuwin.utils.ActivityStack
import com.obvifen.tuwin.utils.logging.Timber
import io.reactivex.Observable
import java.util.HashMap

object NetworkUtil {

    /**
     * 将网络请求绑定到 BaseActivity 中管理
     */
    fun bind(
        observable: Observable<HashMap<String, String>>,
        listener: NetworkListener,
        needAddDisposable: Boolean = true
    ): Unit {
        // 显示加载框
        listener.onLoading(TuwinApplication.instance.getString(R.string.loading_ellipsis))

        // 网络请求
        val disposable = observable.subscribe({
            // Wrapping the listener call means an exception from onSuccess is logged here instead
            // of reaching the subscriber's error path.
            try {
                listener.onSuccess(it)
            } catch (e: Exception) {
                Timber.e(e, "Error in onSuccess callback: ${e.message}")
            }
        }, object : ErrorConsumer() {
            // The error message comes from ErrorConsumer; this overload only forwards it to the
            // listener.
            override fun onErrorMsg(errorMsg: String) {
                try {
                    listener.onError(errorMsg)
                } catch (e: Exception) {
                    Timber.e(e, "Error in onError callback: ${e.message}")
                }
            }
        })

        // 将 disposable 与 activity 绑定
        if (needAddDisposable) {
            // When no current activity exists, act is null and the disposable is not registered
            // anywhere. Passing needAddDisposable = false skips this lookup entirely.
            val act = ActivityStack.getInstance().currentActivity()
            act?.addDisposable(disposable)
        }
    }

    /**
     * 将网络请求绑定到 BaseActivity 中管理
     */
    @SuppressLint("CheckResult")
    fun bind(
        observable: Observable<HashMap<String, String>>,
        holder: Gloading.Holder? = null,
        listener: NetworkListener
    ): Unit {
        // 显示加载框
        holder?.showLoading()

        // 网络请求
        val act = ActivityStack.getInstance().currentActivity()
        // The activity is looked up before subscribing, so the disposable goes to whichever
        // activity was current when bind was called, even if another one is current by the time
        // the result arrives.
        val disposable = observable.subscribe({
            try {
                listener.onSuccess(it)
                // showLoadSuccess sits after onSuccess in the same try, so if onSuccess throws,
                // the holder keeps showing its loading state.
                holder?.showLoadSuccess()
            } catch (e: Exception) {
                // 确保异常不会中断调用链
                Timber.e(e, "Error in onSuccess callback: ${e.message}")
            }
        }, object : ErrorConsumer() {
            override fun onErrorMsg(errorMsg: String) {
                try {
                    listener.onError(errorMsg)
                    holder?.showLoadFailed()
                } catch (e: Exception) {
                    // 确保异常不会中断调用链
                    Timber.e(e, "Error in onError callback: ${e.message}")
                }
            }
        })

        // 将 disposable 与 activity 绑定
        act?.addDisposable(disposable)
    }

    /**
     * 将网络请求绑定到 BaseActivity 中管理
     */
    @SuppressLint("CheckResult")
    fun bind(
        loadingMsg: String,
        observable: Observable<HashMap<String, String>>,
        holder: Gloading.Holder? = null,
        listener: NetworkListener
    ): Unit {
        // 显示加载框
        holder?.showLoading()

        // 网络请求
        val act = ActivityStack.getInstance().currentActivity()
        // This overload shows the holder's loading state and does not call listener.onLoading.
        val disposable = observable.subscribe({
            try {
                // Holder updates run before the listener call here, so the status view changes
                // even if the listener throws.
                holder?.showLoadSuccess()
                listener.onSuccess(it)
            } catch (e: Exception) {
                // 确保异常不会中断调用链
                Timber.e(e, "Error in onSuccess callback: ${e.message}")
            }
        }, object : ErrorConsumer() {
            override fun onErrorMsg(errorMsg: String) {
                try {
                    // The error text is attached with withData before showLoadFailed, so the
                    // failed status has the message available when it is shown.
                    holder?.withData(errorMsg)
                    holder?.showLoadFailed()
                    listener.onError(errorMsg)
                } catch (e: Exception) {
                    // 确保异常不会中断调用链
                    Timber.e(e, "Error in onError callback: ${e.message}")
                }
            }
        })

        // 将 disposable 与 activity 绑定
        act?.addDisposable(disposable)
    }

    /**
     * 将网络请求绑定到 BaseActivity 中管理
     */
    fun bind(
        loadingMsg: String,
        observable: Observable<HashMap<String, String>>,
        listener: NetworkListener
    ): Unit {
        // 显示加载框
        listener.onLoading(loadingMsg)

        // 网络请求
        val act = ActivityStack.getInstance().currentActivity()
        // loadingMsg was already given to listener.onLoading above; no Gloading holder is involved
        // in this overload.
        val disposable = observable.subscribe({
            try {
                listener.onSuccess(it)
            } catch (e: Exception) {
                // 确保异常不会中断调用链
                Timber.e(e, "Error in onSuccess callback: ${e.message}")
            }
        }, object : ErrorConsumer() {
            // Only the listener is told about the failure here, so any failure UI is left to its
            // onError.
            override fun onErrorMsg(errorMsg: String) {
                try {
                    listener.onError(errorMsg)
                } catch (e: Exception) {
                    // 确保异常不会中断调用链
                    Timber.e(e, "Error in onError callback: ${e.message}")
                }
            }
        })

        // 将 disposable 与 activity 绑定
        act?.addDisposable(disposable)
    }
}
