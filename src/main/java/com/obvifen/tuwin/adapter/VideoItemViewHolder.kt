package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemStorageListVideoItemBinding

class VideoItemViewHolder(val binding: ItemStorageListVideoItemBinding) : RecyclerView.ViewHolder(binding.root)
