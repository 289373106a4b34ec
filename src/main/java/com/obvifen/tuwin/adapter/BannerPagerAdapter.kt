/*
 * Feeds a horizontal banner pager from an in-memory list and makes it seem endless. With two or
 * more items it reports a thousand times the real count, and binding folds each virtual position
 * back onto a real item with a modulo. Each holder loads its image with Glide and forwards
 * debounced taps to the click callback given at construction.
 */
package com.obvifen.tuwin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.obvifen.tuwin.R
import com.obvifen.tuwin.databinding.ItemBannerPageBinding
import com.obvifen.tuwin.ext.setOnDebouncedClickListener
import com.obvifen.tuwin.network.bean.BannerItem
import androidx.recyclerview.widget.RecyclerView

class BannerPagerAdapter(
    private val onBannerClick: (BannerItem) -> Unit
) : RecyclerView.Adapter<BannerPagerAdapter.BannerViewHolder>() {

    private val items = mutableListOf<BannerItem>()
    private val loopFactor = 1000

    /**
     * Replaces the whole list and redraws every page, and the virtual count returned by
     * getItemCount changes with it.
     */
    fun submit(list: List<BannerItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun realCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = ItemBannerPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding, onBannerClick)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        if (items.isEmpty()) return
        // For example, 3 banners give 3000 positions, and position 1502 binds item 1502 % 3 = 2.
        val realPosition = position % items.size
        holder.bind(items[realPosition])
    }

    /**
     * Zero or one banner is not multiplied, so a single banner cannot be swiped past.
     */
    override fun getItemCount(): Int = if (items.size <= 1) items.size else items.size * loopFactor

    class BannerViewHolder(
        private val binding: ItemBannerPageBinding,
        private val onBannerClick: (BannerItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BannerItem) {
            Glide.with(binding.ivBanner)
                .load(item.imageUrl)
                .placeholder(R.drawable.img_brand)
                .error(R.drawable.img_brand)
                .into(binding.ivBanner)
            // The listener is set again on every bind, so a recycled holder reports the item it
            // shows now.
            binding.ivBanner.setOnDebouncedClickListener { onBannerClick(item) }
        }
    }
}
