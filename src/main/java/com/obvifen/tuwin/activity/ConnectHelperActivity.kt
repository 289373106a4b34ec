/*
 * Two-page connection guide shown in a ViewPager: the first page's button moves to the second
 * page, and the second page's button opens ConnectDialog2. Page data is built in getContentRoot,
 * and the pager and its two indicator dots are wired in onCreate. The starting page comes from the
 * "initIndex" extra that launchActivity sets.
 */
package com.obvifen.tuwin.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.base.ToolBarActivity
import com.obvifen.tuwin.databinding.ActivityConnectHelperBinding
import com.obvifen.tuwin.databinding.ViewConnectHelperBinding
import com.obvifen.tuwin.dialog.ConnectDialog2

class ConnectHelperActivity : ToolBarActivity() {

    companion object {
        /**
         * Passes index as the "initIndex" extra; 0 opens the first page and 1 the second.
         */
        fun launchActivity(baseActivity: BaseActivity, index: Int = 0) {
            val intent = Intent(baseActivity, ConnectHelperActivity::class.java)
            intent.putExtra("initIndex", index)
            baseActivity.launchByRightToLeftAnim(intent)
        }
    }

    private lateinit var binding: ActivityConnectHelperBinding
    override fun getContentRoot(): View {
        binding = ActivityConnectHelperBinding.inflate(layoutInflater)
        // Built here, after binding is set, because the first item's action moves
        // binding.viewPager.
        mData = listOf(
            HelperItem(
                R.drawable.wifi_alert_device,
                getString(R.string.connect_step1_content),
                getString(R.string.connect_step1_button)
            ) {
                binding.viewPager.currentItem = 1
            },
            HelperItem(
                R.drawable.wifi_alert_mobile,
                getString(R.string.connect_step2_content),
                getString(R.string.connect_step2_button)
            ) {
                // commitAllowingStateLoss avoids the exception a plain commit throws once the
                // activity state has been saved.
                supportFragmentManager.beginTransaction().apply {
                    add(ConnectDialog2(), "ConnectDialog2")
                    commitAllowingStateLoss()
                }
            }
        )
        return binding.root
    }

    /**
     * Page to show first; it stays 0 until onCreate reads the extra.
     */
    private var initIndex = 0

    private lateinit var mData: List<HelperItem>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIndex = intent.getIntExtra("initIndex", 0)

        setLeftLayout(R.drawable.icon_toolbar_close) {
            onBackPressed()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        initViewPager()
    }


    private fun initViewPager() {
        binding.viewPager.adapter = object : PagerAdapter() {
            // Fixed at 2 to match the two entries in mData; a larger count would make
            // instantiateItem index past the end of the list.
            override fun getCount(): Int {
                return 2
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the page's root view as its key, so a view matches only
                // the key it was created with.
                return view == `object`
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val childBinding = ViewConnectHelperBinding.inflate(layoutInflater, container, false)
                container.addView(childBinding.root)
                val item = mData[position]
                Glide.with(childBinding.ivGif).load(item.imgId).into(childBinding.ivGif)
                // The step text is parsed as HTML, so markup in the string resource renders as
                // styled text.
                childBinding.tvMsg.text = Html.fromHtml(item.msg)
                childBinding.btnAction.text = item.btnText
                childBinding.btnAction.setOnClickListener {
                    item.action()
                }
                return childBinding.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                super.destroyItem(container, position, `object`)
                // Removes the view added in instantiateItem, so the container does not keep views
                // of destroyed pages.
                container.removeView(`object` as View)
            }

        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // For page 0 or 1, exactly one dot is selected.
            override fun onPageSelected(position: Int) {
                binding.dot1.isSelected = position == 0
                binding.dot2.isSelected = position == 1
            }

        })

        binding.viewPager.currentItem = initIndex
        // Dots are set directly because setting currentItem to the page already shown, such as 0,
        // dispatches no onPageSelected; an index other than 0 or 1 leaves both dots off.
        binding.dot1.isSelected = initIndex == 0
        binding.dot2.isSelected = initIndex == 1
    }
}
