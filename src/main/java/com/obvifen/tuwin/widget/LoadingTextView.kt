package com.obvifen.tuwin.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the loading text followed by 0 to 3 dots that change every 500 ms while attached.
 */
class LoadingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var loadingText: String? = null
    private var dots = 0

    private val ticker = object : Runnable {
        override fun run() {
            val base = loadingText ?: return
            dots = (dots + 1) % 4
            text = base + ".".repeat(dots)
            postDelayed(this, 500)
        }
    }

    fun setLoadingText(loadingText: String) {
        this.loadingText = loadingText
        dots = 0
        text = loadingText
        removeCallbacks(ticker)
        postDelayed(ticker, 500)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loadingText != null) {
            removeCallbacks(ticker)
            postDelayed(ticker, 500)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }
}
