/*
 * Wraps an ItemDownloadListVideoItemBinding as a RecyclerView row and keeps the binding so the
 * adapter reaches its views.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemDownloadListVideoItemBinding

class DownloadVideoItemViewHolder(val binding: ItemDownloadListVideoItemBinding) : RecyclerView.ViewHolder(binding.root)
