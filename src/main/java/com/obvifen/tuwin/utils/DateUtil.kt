package com.obvifen.tuwin.utils

import java.util.Calendar
import java.util.Date

/**
 * Compares a date with today by local calendar day.
 */
object DateUtil {

    fun isToday(date: Date) = daysBeforeToday(date) == 0

    fun isYesterday(date: Date) = daysBeforeToday(date) == 1

    fun isBeforeYesterday(date: Date) = daysBeforeToday(date) == 2

    private fun daysBeforeToday(date: Date): Int {
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance()
        for (n in 0..2) {
            if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)
            ) {
                return n
            }
            today.add(Calendar.DAY_OF_YEAR, -1)
        }
        return -1
    }
}
