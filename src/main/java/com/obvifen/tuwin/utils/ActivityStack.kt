package com.obvifen.tuwin.utils

import com.obvifen.tuwin.base.BaseActivity

/**
 * The live BaseActivities, oldest first. BaseActivity pushes itself in onCreate and pops itself in
 * onDestroy; all calls come from the main thread.
 */
class ActivityStack private constructor() {

    private val activities = mutableListOf<BaseActivity>()

    /** The most recently created activity that is still alive, or null. */
    fun currentActivity(): BaseActivity? = activities.lastOrNull()

    /** Finishes every activity except those of the given class. */
    fun popAllActivityExceptOne(cls: Class<*>) {
        activities.filter { it.javaClass != cls }.forEach { it.finish() }
    }

    companion object {
        private val stack = ActivityStack()

        @JvmStatic
        fun getInstance() = stack

        @JvmStatic
        fun pushActivity(activity: BaseActivity) {
            stack.activities.add(activity)
        }

        @JvmStatic
        fun popActivity(activity: BaseActivity) {
            stack.activities.remove(activity)
        }
    }
}
