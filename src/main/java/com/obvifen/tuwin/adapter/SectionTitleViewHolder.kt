package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemStorageListSectionBinding

class SectionTitleViewHolder(val binding: ItemStorageListSectionBinding) : RecyclerView.ViewHolder(binding.root)
