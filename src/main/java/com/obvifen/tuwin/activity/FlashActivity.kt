/*
 * Splash screen that records its creation time and waits until about 500 ms have passed since
 * then. It then opens HomeActivity with an animation and finishes itself.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.databinding.ActivityFlashBinding

class FlashActivity : BaseActivity() {

    var time = 0L
    private lateinit var binding: ActivityFlashBinding
    override fun getContentRoot() = ActivityFlashBinding.inflate(layoutInflater).let {
        binding = it
        binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        time = System.currentTimeMillis()
        initData()
    }


    private fun initData() {
        // For example, 120 ms elapsed since onCreate leaves 380 ms to wait; more than 500 ms
        // elapsed gives a negative value, which is clamped to 0.
        var needDelay = 500 - (System.currentTimeMillis() - time)
        if (needDelay < 0) {
            needDelay = 0
        }
        Handler(Looper.getMainLooper()).postDelayed({
            launchByHideToShowAnim(HomeActivity::class.java)
            finish()
        }, needDelay)
    }

}
