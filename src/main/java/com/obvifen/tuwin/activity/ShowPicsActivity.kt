/*
 * Shows a list of image addresses as a swipeable full-screen gallery with a "current/total"
 * counter. A caller uses launchActivity, which posts an EnterBean as a sticky EventBus event
 * before starting this screen. onCreate takes that event and removes it, so one launch consumes it
 * and a later launch cannot pick up old data. Each page is a zoomable PhotoView that Glide fills,
 * and the page listener keeps the counter in step with swiping.
 */
package com.obvifen.tuwin.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.chrisbanes.photoview.PhotoView
import com.obvifen.tuwin.R
import com.obvifen.tuwin.base.BaseActivity
import com.obvifen.tuwin.databinding.ActivityShowPicsBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class ShowPicsActivity : BaseActivity() {

    companion object {
        fun launchActivity(activity: BaseActivity, data: List<String>?) {
            // Without a position the gallery opens on the first image.
            EventBus.getDefault().postSticky(EnterBean(data))
            activity.launchByRightToLeftAnim(ShowPicsActivity::class.java)
        }

        fun launchActivity(
            activity: BaseActivity,
            data: List<String>?,
            position: Int
        ) {
            // Posted before the launch, so the event is already waiting when onCreate reads it.
            EventBus.getDefault().postSticky(EnterBean(data, position))
            activity.launchByRightToLeftAnim(ShowPicsActivity::class.java)
        }
    }

    private lateinit var binding: ActivityShowPicsBinding
    private lateinit var data: List<String>
    /**
     * Holds the image count shown after the slash in the counter text.
     */
    private var sum = 0

    override fun getContentRoot(): View {
        binding = ActivityShowPicsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns the posted bean and clears it, or null if nothing was posted.
        val mEnterBean = EventBus.getDefault().removeStickyEvent(EnterBean::class.java)

        binding.ivClose.setOnDebouncedClickListener {
            onBackPressed()
            // Plays the slide animation in the opposite direction to the one used on entry.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        // A null bean, a null list and an empty list all close the screen, and the return stops
        // data from being read while it is still unset.
        if (mEnterBean?.mData.isNullOrEmpty()) {
            ToastUtil.showMessage(getString(R.string.image_loading_error))
            onBackPressed()
            return
        }

        data = mEnterBean?.mData ?: emptyList()
        sum = data.size
        // Puts a 15 dp gap between pages, so a density of 2.0 gives 30 px.
        binding.viewPager.pageMargin = (15 * resources.displayMetrics.density).toInt()
        binding.viewPager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return data.size
            }

            override fun isViewFromObject(view: View, any: Any): Boolean {
                // Each page is keyed by its own PhotoView, so the check is a reference comparison.
                return view === any
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val photoView = PhotoView(this@ShowPicsActivity)
                photoView.scaleType = ImageView.ScaleType.FIT_CENTER
                Glide.with(photoView)
                    .load(data[position])
                    .apply(
                        RequestOptions()
                            .placeholder(R.color.textSecondaryColor)
                            .error(R.drawable.ic_image_failed)
                    )
                    .into(photoView)

                container.addView(photoView)

                return photoView
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                // The cast holds because instantiateItem returns a PhotoView for every page.
                val view = any as PhotoView
                view.setBackgroundResource(0)
                container.removeView(view)
            }
        }
        // Set after the adapter so the pager knows the page count.
        binding.viewPager.currentItem = mEnterBean?.position ?: 0
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Turns the zero-based position into a one-based label, so position 2 of 5 reads
                // "3/5".
                binding.tvTips.text = "${position + 1}/${sum}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The listener is added after the start page is set, so it never fires for that page and
        // the first label has to be written here.
        binding.tvTips.text = "${(mEnterBean?.position ?: 0) + 1}/${sum}"
    }

    /**
     * Carries the image list and the start index, and the one-argument constructor leaves the
     * index at 0.
     */
    class EnterBean {
        var mData: List<String>? = null
        var position: Int = 0

        constructor(data: List<String>?) {
            mData = data
        }

        constructor(data: List<String>?, position: Int) {
            mData = data
            this.position = position
        }
    }
}
