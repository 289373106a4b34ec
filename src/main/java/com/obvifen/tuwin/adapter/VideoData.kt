/*
 * Sealed, serializable base type for the rows of the storage list.
 */
package com.obvifen.tuwin.adapter

import java.io.Serializable

sealed class VideoData : Serializable
