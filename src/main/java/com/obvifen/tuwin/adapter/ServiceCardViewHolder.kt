package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemHomeListServiceCardBinding

class ServiceCardViewHolder(val binding: ItemHomeListServiceCardBinding) : RecyclerView.ViewHolder(binding.root)
