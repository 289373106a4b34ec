/*
 * Pairs a non-null area address text with its non-null code.
 */
package com.obvifen.tuwin.model

data class LocationInfo(val areaAddress: String, val code: String)
