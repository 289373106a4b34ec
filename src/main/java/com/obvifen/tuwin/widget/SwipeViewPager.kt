/*
 * A ViewPager whose swipe paging can be switched off with isSwipeEnable. When it is off, touches
 * are neither intercepted nor consumed, so they reach child views or go unhandled.
 */
package com.obvifen.tuwin.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class SwipeViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    var isSwipeEnable = true

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (isSwipeEnable) super.onInterceptTouchEvent(ev) else false

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (isSwipeEnable) super.onTouchEvent(ev) else false
    }
}
