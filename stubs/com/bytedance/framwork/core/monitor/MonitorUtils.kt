// Stand-in for the monitor service: writes each event's service name and category to the log.
package com.bytedance.framwork.core.monitor

import android.util.Log
import org.json.JSONObject

object MonitorUtils {
    fun monitorEvent(serviceName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        Log.i("MonitorUtils", "$serviceName $category")
    }
}
