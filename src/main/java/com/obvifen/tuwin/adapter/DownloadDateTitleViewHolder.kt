/*
 * Wraps an ItemDownloadListVideoDateTitleBinding as a RecyclerView row and keeps the binding so
 * the adapter can reach its views.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemDownloadListVideoDateTitleBinding

class DownloadDateTitleViewHolder(val binding: ItemDownloadListVideoDateTitleBinding) : RecyclerView.ViewHolder(binding.root)
