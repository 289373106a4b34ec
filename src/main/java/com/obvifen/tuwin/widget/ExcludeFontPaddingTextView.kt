/*
 * A text view that turns off font padding and wraps each text it is given in a line-height span.
 * Each line's height is trimmed to the measured glyph bounds instead of the font's full ascent and
 * descent.
 */
package com.obvifen.tuwin.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.max

class ExcludeFontPaddingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        includeFontPadding = false
    }

    /**
     * Each non-null text is copied into a builder that carries the span, and null passes through
     * unchanged.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(getCustomText(text), type)
    }

    // Fits the line height to the actual bounds of the text.
    private fun getCustomText(text: CharSequence?): SpannableStringBuilder? {
        val source = text ?: return null
        val builder = SpannableStringBuilder(source).apply {
            setSpan(object : LineHeightSpan {
                override fun chooseHeight(
                    text: CharSequence,
                    start: Int,
                    end: Int,
                    spanstartv: Int,
                    lineHeight: Int,
                    fm: Paint.FontMetricsInt
                ) {
                    val rect = Rect()
                    // Bounds are measured over the whole text, not just the line being sized.
                    paint.getTextBounds(text.toString(), 0, text.length, rect)
                    // The height is never below the text size. For example, textSize 40 px with
                    // bounds 30 px tall gives 40, and the ascent is then set 40 above the bounds'
                    // bottom.
                    val realHeight = max(textSize.toInt(), rect.bottom - rect.top)
                    fm.descent = rect.bottom
                    fm.ascent = fm.descent - realHeight
                }
            }, 0, source.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }
}
