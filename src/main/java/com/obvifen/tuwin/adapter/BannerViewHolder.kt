/*
 * Hosts the banner pager inside a list row. It owns a BannerPagerAdapter, swaps the pager for a
 * placeholder image when there are no banners, and starts in the middle of the looped range so the
 * user can swipe either way. A Runnable posted on the pager moves one page every four seconds and
 * posts itself again. A page-change callback cancels it when dragging starts and restarts it when
 * the pager goes idle. startAutoScroll cancels any earlier Runnable first, so only one is pending
 * at a time.
 */
package com.obvifen.tuwin.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.obvifen.tuwin.databinding.ItemHomeListBrandBinding
import com.obvifen.tuwin.network.bean.BannerItem

class BannerViewHolder(
    val binding: ItemHomeListBrandBinding,
    private val onBannerClick: ((BannerItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * With a null callback, banner taps do nothing.
     */
    private val bannerAdapter: BannerPagerAdapter = BannerPagerAdapter { banner ->
        onBannerClick?.invoke(banner)
    }
    private var autoScrollRunnable: Runnable? = null
    private var isDragging = false

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            isDragging = state == ViewPager2.SCROLL_STATE_DRAGGING
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                stopAutoScroll()
            } else if (state == ViewPager2.SCROLL_STATE_IDLE && bannerAdapter.realCount() > 1) {
                startAutoScroll()
            }
        }
    }

    init {
        binding.viewPagerBanner.adapter = bannerAdapter
        binding.viewPagerBanner.setOffscreenPageLimit(1)
        binding.viewPagerBanner.registerOnPageChangeCallback(pageChangeCallback)
    }

    fun bind(banners: List<BannerItem>) {
        bannerAdapter.submit(banners)
        val hasBanners = banners.isNotEmpty()
        binding.viewPagerBanner.visibility = if (hasBanners) View.VISIBLE else View.GONE
        binding.ivPlaceholder.visibility = if (hasBanners) View.GONE else View.VISIBLE

        if (hasBanners) {
            // 设置到中间位置，实现循环漂移
            val realCount = bannerAdapter.realCount()
            val middle = (bannerAdapter.itemCount / 2)
            // Rounds the middle down to a multiple of the real count so the first page shown is
            // banner 0: 3 banners give 3000 positions, middle 1500, 1500 % 3 = 0, start 1500.
            val startPos = if (realCount > 0) middle - (middle % realCount) else 0
            binding.viewPagerBanner.setCurrentItem(startPos, false)

            if (realCount > 1) {
                startAutoScroll()
            } else {
                stopAutoScroll()
            }
        } else {
            stopAutoScroll()
        }
    }

    private fun startAutoScroll() {
        stopAutoScroll()
        autoScrollRunnable = object : Runnable {
            override fun run() {
                val realCount = bannerAdapter.realCount()
                val totalCount = bannerAdapter.itemCount
                if (realCount > 1 && totalCount > 0 && !isDragging) {
                    val nextPosition = binding.viewPagerBanner.currentItem + 1
                    // 无限循环：到达末端时直接跳回中间等位
                    if (nextPosition >= totalCount - 1) {
                        val middle = totalCount / 2
                        val newPos = middle - (middle % realCount) + (nextPosition % realCount)
                        binding.viewPagerBanner.setCurrentItem(newPos, false)
                    } else {
                        binding.viewPagerBanner.setCurrentItem(nextPosition, true)
                    }
                }
                // The Runnable posts itself again only while there is more than one banner;
                // otherwise the cycle ends here.
                if (realCount > 1) {
                    binding.viewPagerBanner.postDelayed(this, 4000)
                }
            }
        }
        binding.viewPagerBanner.postDelayed(autoScrollRunnable!!, 4000)
    }

    /**
     * This is public so code outside the holder can cancel the pending Runnable; it also clears
     * the drag flag.
     */
    fun stopAutoScroll() {
        autoScrollRunnable?.let { binding.viewPagerBanner.removeCallbacks(it) }
        autoScrollRunnable = null
        isDragging = false
    }
}
