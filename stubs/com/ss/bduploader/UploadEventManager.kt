// Stand-in for the uploader SDK's event store: keeps the uploads' events until they are popped.
package com.ss.bduploader

import org.json.JSONArray
import org.json.JSONObject

class UploadEventManager private constructor() {
    companion object {
        val instance = UploadEventManager()
    }

    private var events = JSONArray()

    fun addEvent(event: JSONObject) {
        events.put(event)
    }

    fun popAllEvents(): JSONArray? {
        if (events.length() == 0) return null
        return events.also { events = JSONArray() }
    }
}
