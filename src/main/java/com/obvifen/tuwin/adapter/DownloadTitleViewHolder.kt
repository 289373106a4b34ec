/*
 * Wraps an ItemDownloadListTitleBinding as a RecyclerView row, with the binding kept for the
 * adapter to fill.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemDownloadListTitleBinding

class DownloadTitleViewHolder(val binding: ItemDownloadListTitleBinding) : RecyclerView.ViewHolder(binding.root)
