package com.obvifen.tuwin.utils

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Toast
import androidx.annotation.StringRes
import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.databinding.LayoutToastBinding

/**
 * Short toasts on the layout_toast view, shown on the main thread whatever thread calls.
 */
object ToastUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun showMessage(@StringRes resId: Int) {
        showMessage(TuwinApplication.instance.getString(resId))
    }

    fun showMessage(message: String?) {
        if (message.isNullOrEmpty()) return
        mainHandler.post {
            val context = TuwinApplication.instance
            val binding = LayoutToastBinding.inflate(LayoutInflater.from(context))
            binding.toastContentTV.text = message
            Toast(context).apply {
                duration = Toast.LENGTH_SHORT
                @Suppress("DEPRECATION")
                view = binding.root
            }.show()
        }
    }
}
