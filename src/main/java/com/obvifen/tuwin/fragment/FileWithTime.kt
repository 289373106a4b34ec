/*
 * Pairs a File with a Date; equality and hashing cover both values.
 */
package com.obvifen.tuwin.fragment

import java.io.File
import java.util.Date

data class FileWithTime(val file: File, val time: Date)
