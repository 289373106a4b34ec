package com.obvifen.tuwin.widget.roundcorners

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.obvifen.tuwin.R

/**
 * An image clipped to rounded corners (round_corner) or to a circle (round_as_circle), from the
 * RCAttrs attribute set.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val clipPath = Path()
    private val cornerRadius: Float
    private val roundAsCircle: Boolean

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RCAttrs)
        cornerRadius = a.getDimension(R.styleable.RCAttrs_round_corner, 0f)
        roundAsCircle = a.getBoolean(R.styleable.RCAttrs_round_as_circle, false)
        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        val radius = if (roundAsCircle) minOf(w, h) / 2f else cornerRadius
        clipPath.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), radius, radius, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
    }
}
