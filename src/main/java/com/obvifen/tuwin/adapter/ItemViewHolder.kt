/*
 * Wraps an ItemDailyVideoItemBinding as a RecyclerView row and keeps the binding for the adapter.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemDailyVideoItemBinding

class ItemViewHolder(val binding: ItemDailyVideoItemBinding) : RecyclerView.ViewHolder(binding.root)
