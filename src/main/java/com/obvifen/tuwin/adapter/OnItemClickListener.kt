/*
 * Callback for device row taps, passing the position, the device and an action ID.
 */
package com.obvifen.tuwin.adapter

import com.obvifen.tuwin.model.ConnectedDevice

interface OnItemClickListener {
    fun onItemClick(position: Int, item: ConnectedDevice?, actionId: Int)
}
