/*
 * Callback the download list adapter uses to report actions by ID.
 */
package com.obvifen.tuwin.adapter

interface OnStorageListActionListener {
    /**
     * position defaults to -1 and videoData to null when only the action matters.
     */
    fun onItemClick(actionId: Int, position: Int = -1, videoData: VideoData? = null)
}
