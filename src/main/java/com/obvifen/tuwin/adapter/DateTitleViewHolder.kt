/*
 * Wraps an ItemStorageListVideoDateTitleBinding as a RecyclerView row, with the binding kept for
 * the adapter to fill.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemStorageListVideoDateTitleBinding

class DateTitleViewHolder(val binding: ItemStorageListVideoDateTitleBinding) : RecyclerView.ViewHolder(binding.root)
