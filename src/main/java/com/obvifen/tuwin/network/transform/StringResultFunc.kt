/*
 * Turns a raw string response into a key-value map for an RxJava chain: exactly "Success" yields
 * only a success flag, a SvrFuncResult code raises a server exception, and anything else is
 * scanned for quoted var assignments, with the full text kept under "origin".
 */
package com.obvifen.tuwin.network.transform

import com.obvifen.tuwin.network.exception.ApiException
import com.obvifen.tuwin.utils.logging.Timber

import io.reactivex.functions.Function

/**
 * 结果转换器
 * @param ignoreBody 是否忽略响应体的解析
 */
class StringResultFunc : BaseHttp<Any>,
    Function<String, HashMap<String, String>> {
    /**
     * Group 1 is the variable name and group 2 is the value with its quotes, so var a="x"; gives a
     * and "x".
     */
    val regex = Regex("var\\s+(\\w+)=(\"(.*?)\");?")
    val failedRegex = Regex("SvrFuncResult=\"(-?\\d+)\"")
    private var ignoreBody = false
    private var clazz: Class<*>? = null
    public constructor() {}
    public constructor(ignoreBody: Boolean) {
        this.ignoreBody = ignoreBody
        clazz = Any::class.java
    }

    public constructor(ignoreBody: Boolean, clazz: Class<*>?) {
        this.ignoreBody = ignoreBody
        this.clazz = clazz
    }

    override fun apply(s: String): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        if (s == "Success") {
            map["success"] = "true"
        } else {
            // Any matched code, including 0 or -1, is treated as a failure.
            val errorCode = failedRegex.find(s)?.groups?.get(1)?.value
            if (!errorCode.isNullOrEmpty()) {
                // 业务错误：服务器返回了错误码
                Timber.e("API请求失败，服务器返回错误代码: $errorCode, 原始响应: $s")
                throw ApiException.ServerException(errorCode)
            } else {
                map["success"] = "true"
                regex.findAll(s).forEach {
                    // A repeated name keeps its last value.
                    map[it.groupValues[1]] = it.groupValues[2].removePrefix("\"").removeSuffix("\"")
                }
                map["origin"] = s
            }
        }
        return map
    }
}
