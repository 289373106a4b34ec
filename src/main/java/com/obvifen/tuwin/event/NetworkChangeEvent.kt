/*
 * Wraps a list of Android Network handles supplied at construction, with no other state.
 */
package com.obvifen.tuwin.event

import android.net.Network

class NetworkChangeEvent(
    val networks: List<Network>
) {
}
