/*
 * Wraps an ItemHomeListAddDeviceBinding as a RecyclerView row and keeps the binding so the adapter
 * can reach its views.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemHomeListAddDeviceBinding

class AddDeviceViewHolder(val binding: ItemHomeListAddDeviceBinding) : RecyclerView.ViewHolder(binding.root)
