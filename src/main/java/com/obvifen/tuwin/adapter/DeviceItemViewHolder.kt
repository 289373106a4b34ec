/*
 * Wraps an ItemHomeListDeviceBinding as a RecyclerView row and keeps the binding so the adapter
 * can reach its views.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemHomeListDeviceBinding

class DeviceItemViewHolder(val binding: ItemHomeListDeviceBinding) : RecyclerView.ViewHolder(binding.root)
