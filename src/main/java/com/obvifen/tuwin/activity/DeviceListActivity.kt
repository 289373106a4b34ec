/*
 * Device selection screen whose button opens the connection guide at its first page; leaving by
 * back or by the close icon posts a DeviceAddedEvent on the default EventBus.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.view.View
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityDeviceListBinding
import com.obvifen.tuwin.event.DeviceAddedEvent
import org.greenrobot.eventbus.EventBus

class DeviceListActivity : ToolBarActivity() {
    private lateinit var binding: ActivityDeviceListBinding
    override fun getContentRoot(): View {
        binding = ActivityDeviceListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.select_device)
        // The close icon goes through the overridden onBackPressed, so it also posts the event,
        // then swaps in a slide-right exit animation.
        setLeftLayout(R.drawable.icon_toolbar_close) {
            onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
        binding.btnRide5Helper.setOnClickListener {
            ConnectHelperActivity.launchActivity(this)
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Posted after super.onBackPressed returns, once per back press.
        EventBus.getDefault().post(DeviceAddedEvent())
    }
}
