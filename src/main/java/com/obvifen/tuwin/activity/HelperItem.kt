/*
 * Holds an image resource id, message text, button label and button action.
 */
package com.obvifen.tuwin.activity

data class HelperItem(
    val imgId: Int,
    val msg: String,
    val btnText: String,
    val action: () -> Unit
)
