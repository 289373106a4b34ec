/*
 * Screen titled with the about-us string that shows the app's version name from CommonUtil.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.view.View
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityAboutBinding
import com.obvifen.tuwin.utils.CommonUtil

class AboutActivity : ToolBarActivity() {
    private lateinit var binding: ActivityAboutBinding
    override fun getContentRoot(): View {
        binding = ActivityAboutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultBar(getString(R.string.title_about_us))
        // binding is assigned in getContentRoot, so this read relies on that method having run
        // during super.onCreate.
        binding.tvVersionName.text = CommonUtil.getVersionName(this)
    }
}
