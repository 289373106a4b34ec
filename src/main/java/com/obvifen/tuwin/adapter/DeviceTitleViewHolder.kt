/*
 * Wraps an ItemHomeListDeviceTitleBinding as a RecyclerView row, with the binding kept for the
 * adapter to fill.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemHomeListDeviceTitleBinding

class DeviceTitleViewHolder(val binding: ItemHomeListDeviceTitleBinding) : RecyclerView.ViewHolder(binding.root)
