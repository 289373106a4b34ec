/*
 * Collects a problem description and a contact from the form and sends them, together with device
 * and app details, as one text feedback message through api.feedback. On a debounced submit tap,
 * the handler checks both fields, disables the button and shows a progress dialog. It then builds
 * the message, wraps it in JSON and subscribes to the request. Success closes the screen; a
 * non-zero status, an error or a null request each hide the dialog, re-enable the button and show
 * a toast.
 */
package com.obvifen.tuwin.activity

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.obvifen.tuwin.R
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityFeedbackBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.utils.CommonUtil
import com.obvifen.tuwin.utils.ToastUtil
import com.obvifen.tuwin.utils.logging.Timber
import com.obvifen.tuwin.utils.wifi.LogHelper
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import org.json.JSONObject

class FeedbackActivity : ToolBarActivity() {
    
    /**
     * binding is assigned only as a side effect of this call, so it must run before onCreate or
     * the click handler reads binding, or the lateinit access throws.
     */
    override fun getContentRoot() = ActivityFeedbackBinding.inflate(layoutInflater).let {
        binding = it
        binding.root
    }
    lateinit var binding: ActivityFeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置工具栏标题
        setDefaultBar(getString(R.string.title_feedback))

        LogHelper.downloadLogFile()
        // 设置提交按钮点击事件
        binding.btnSubmit.setOnDebouncedClickListener {
            Timber.e("点击反馈按钮")
            val description = binding.etContent.text.toString()
            // Description is checked before contact, so when both are empty only the description
            // prompt shows; text made only of spaces passes both checks.
            if (TextUtils.isEmpty(description)) {
                ToastUtil.showMessage(getString(R.string.please_describe_problem))
                return@setOnDebouncedClickListener
            }
            val contact = binding.etContact.text.toString()
            if (TextUtils.isEmpty(contact)) {
                ToastUtil.showMessage(getString(R.string.please_enter_contact))
                return@setOnDebouncedClickListener
            }

            // Disabled before the request so extra taps cannot send a second message; each failure
            // path below turns it back on, while success leaves the screen.
            binding.btnSubmit.isEnabled = false
            val deviceModel = Build.MODEL
            val deviceBrand = Build.BRAND
            val androidVersion = Build.VERSION.RELEASE
            showProgressDialog(getString(R.string.submitting))


            // 构建文本消息内容
            val params = HashMap<String, String>()
            params["msg_type"] = "text" // 消息类型

            // 构建消息内容
            val msgBuilder = StringBuilder()
            msgBuilder.append(getString(R.string.feedback_contact_format, contact))
            msgBuilder.append("\n")
            msgBuilder.append(getString(R.string.feedback_content_format, description))
            msgBuilder.append(" \n\n")

            // Produces a 14-digit timestamp from year down to second with no separators, in the
            // device's default time zone.
            val dateFormat = SimpleDateFormat("yyyyMMddHHmmss")
            val currentDate = Date()
            val deviceTime = dateFormat.format(currentDate)
            msgBuilder.append(getString(R.string.feedback_device_time_format, deviceTime))

            // Each entry of the returned pair adds its own line only when it is non-null and
            // non-empty, so either log line may be absent.
            val urls = LogHelper.uploadLogFile()
            if (!urls.first.isNullOrEmpty()) {
                msgBuilder.append("\n").append(getString(R.string.feedback_device_log_format, urls.first))
            }
            if (!urls.second.isNullOrEmpty()) {
                msgBuilder.append("\n").append(getString(R.string.feedback_app_log_format, urls.second))
            }

            val firmwareVersion = preferenceHelper.getLastVersion()
            if (firmwareVersion != null) {
                msgBuilder.append("\n").append(getString(R.string.feedback_firmware_format, firmwareVersion))
            }
            msgBuilder.append("\n").append(getString(R.string.feedback_device_model_format, deviceModel))
            msgBuilder.append(" \n").append(getString(R.string.feedback_device_brand_format, deviceBrand))
            msgBuilder.append(" \n").append(getString(R.string.feedback_android_version_format, androidVersion))
            msgBuilder.append(" \nBoardversion:").append(TuwinApplication.instance.preferenceHelper.get("boardversion"))
            msgBuilder.append(" \n").append(getString(R.string.feedback_app_version_format, CommonUtil.getVersionName(this)))

            // 使用JSONObject确保JSON格式正确
            val contentObj = JSONObject()
            // JSONObject escapes the newlines and any quotes in the text, so the content param
            // becomes a JSON string of the form {"text": ...}.
            contentObj.put("text", msgBuilder.toString())

            val contentJson = contentObj.toString()
            params["content"] = contentJson

            // 调用文本消息反馈接口
            api.feedback(params)?.subscribe(Consumer {
                runOnUiThread {
                    hideProgressDialog()
                    // Only status 0 counts as success and closes the screen through onBackPressed;
                    // any other code keeps the user here to retry.
                    if (it.StatusCode == 0) {
                        ToastUtil.showMessage(getString(R.string.feedback_success))
                        onBackPressed()
                    } else {
                        binding.btnSubmit.isEnabled = true
                        ToastUtil.showMessage(getString(R.string.feedback_failed_disconnect_wifi))
                    }
                }
            }, Consumer { ex:Throwable ->
                runOnUiThread {
                    binding.btnSubmit.isEnabled = true
                    hideProgressDialog()
                    ToastUtil.showMessage(getString(R.string.feedback_failed_disconnect_wifi_retry))
                }
            }).let { s ->
                if (s == null) {
                    binding.btnSubmit.isEnabled = true
                    hideProgressDialog()
                    ToastUtil.showMessage(getString(R.string.no_network_disconnect_wifi))
                }
            }
        }
    }
}
