/*
 * Forwards tagged messages to android.util.Log at info, debug or error level; d and debug both log
 * at debug level.
 */
package com.belnevio.read.base.util

import android.util.Log

object LogWrapper {
    fun info(tag: String, message: String) = Log.i(tag, message)

    fun d(tag: String, message: String) = Log.d(tag, message)

    fun debug(tag: String, message: String) = Log.d(tag, message)

    fun error(tag: String, message: String) = Log.e(tag, message)
}
