/*
 * Wraps an ItemStorageListEmptyBinding as a RecyclerView row, with the binding kept for the
 * adapter to fill.
 */
package com.obvifen.tuwin.adapter

import androidx.recyclerview.widget.RecyclerView
import com.obvifen.tuwin.databinding.ItemStorageListEmptyBinding

class ItemEmptyViewHolder(val binding: ItemStorageListEmptyBinding) : RecyclerView.ViewHolder(binding.root)
