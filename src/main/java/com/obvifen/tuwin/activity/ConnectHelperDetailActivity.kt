/*
 * Screen that inflates its own layout binding and only sets the toolbar title.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.view.View
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityConnectHelperDetailBinding

class ConnectHelperDetailActivity : ToolBarActivity() {
    private lateinit var binding: ActivityConnectHelperDetailBinding

    override fun getContentRoot(): View {
        binding = ActivityConnectHelperDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is a literal string rather than a string resource, so it does not change with
        // the locale.
        setDefaultBar("Ride5")
    }
}
