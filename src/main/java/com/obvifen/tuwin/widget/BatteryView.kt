/*
 * Shows a battery gauge that asks the server for capacity and charging state each time the view is
 * attached to a window. The inflated layout starts hidden. A successful reply sets the charge
 * icon, the number and one of four bars sized by percentage, then shows the layout. An error hides
 * it again. Because no request is cancelled on detach, a reply can still update the binding after
 * the view leaves the window.
 */
package com.obvifen.tuwin.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.obvifen.tuwin.TuwinApplication
import com.obvifen.tuwin.databinding.LayoutBatteryBinding
import com.obvifen.tuwin.network.util.NetworkListener
import com.obvifen.tuwin.network.util.NetworkUtil

import io.reactivex.disposables.Disposable

import java.util.HashMap

class BatteryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    var ssid: String? = null
    private var dispose: Disposable? = null
    private lateinit var binding: LayoutBatteryBinding

    init {
        initView()
    }

    private fun initView() {
        // Inflated without attaching so it can be added below with explicit wrap-content params.
        binding = LayoutBatteryBinding.inflate(LayoutInflater.from(context), this, false)
        binding.root.visibility = View.GONE
        addView(binding.root, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        checkAndRefreshBattery()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    @SuppressLint("SetTextI18n")
    private fun checkAndRefreshBattery() {
        NetworkUtil.bind(
            TuwinApplication.instance.serverApi.batteryCapacity(),
            object : NetworkListener() {
                override fun onSuccess(data: HashMap<String, String>?) {
                    // The icon shows only when the charge value is exactly the string "1", and any
                    // other value or a null map hides it.
                    binding.ivCharge.visibility = if (data?.get("charge") == "1") {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // A missing capacity or a non-numeric one falls back to 0, so the gauge shows
                    // 0 instead of failing.
                    val power = try {
                        data?.get("capacity")?.toInt() ?: 0
                    } catch (e: Exception) {
                        0
                    }

                    // All bars are hidden first, so after repeated refreshes only the bar chosen
                    // below stays visible.
                    binding.bgLow.visibility = View.GONE
                    binding.bgMiddle.visibility = View.GONE
                    binding.bgHigh.visibility = View.GONE
                    binding.bgFull.visibility = View.GONE

                    // Buckets are 0 to 20 low, 21 to 60 middle and 61 to 99 high, and 100 or more
                    // is full. The full bar returns null, so its width is left as laid out.
                    val bg = if (power <= 20) {
                        binding.bgLow.visibility = View.VISIBLE
                        binding.bgLow
                    } else if (power <= 60) {
                        binding.bgMiddle.visibility = View.VISIBLE
                        binding.bgMiddle
                    } else if (power < 100) {
                        binding.bgHigh.visibility = View.VISIBLE
                        binding.bgHigh
                    } else {
                        binding.bgFull.visibility = View.VISIBLE
                        null
                    }
                    binding.tvBattery.text = "$power"
                    bg?.let {
                        val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                        // The bar's width is set as a fraction of its constraint width. For
                        // example, power 45 gives 0.45.
                        layoutParams.matchConstraintPercentWidth = power.toFloat() * 1f / 100
                        it.layoutParams = layoutParams
                    }
                    binding.root.visibility = View.VISIBLE
                }

                override fun onError(code: String?) {
                    binding.root.visibility = View.GONE
                }
            }
        )
    }
}
