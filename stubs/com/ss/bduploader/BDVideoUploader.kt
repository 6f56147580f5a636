// Stand-in for the uploader SDK and its upload server: start() stores the file in a local folder.
package com.ss.bduploader

import org.json.JSONObject
import java.io.File
import java.security.MessageDigest

class BDVideoUploader {
    private var domain = ""
    private var pathName = ""
    private var spaceName = ""
    private var fileRetryCount = 0
    private var enableLog = false
    private var listener: BDVideoUploaderListener? = null

    fun setUploadDomain(domain: String) { this.domain = domain }
    fun setPathName(pathName: String) { this.pathName = pathName }
    fun setSpaceName(spaceName: String) { this.spaceName = spaceName }
    fun setFileRetryCount(count: Int) { fileRetryCount = count }
    fun setEnableLogCallBack(enable: Boolean) { enableLog = enable }
    fun setListener(listener: BDVideoUploaderListener) { this.listener = listener }
    fun setTopAccessKey(ak: String) {}
    fun setTopSecretKey(sk: String) {}
    fun setTopSessionToken(token: String) {}
    fun setNetworkType(type: Int, value: Int) {}
    fun setTraceId(traceId: String) {}
    fun setObjectType(objectType: String) {}
    fun setServerParameter(parameter: String) {}

    fun close() {
        listener = null
    }

    /**
     * Unlike the uploader SDK, which sends the file over the network to the upload domain, start()
     * here writes it under uploader.dir (or the temp dir) at domain/space/vid, where vid is the
     * MD5 hex of the content.
     */
    fun start() {
        val listener = listener ?: return
        val file = File(pathName)
        val failure = when {
            !file.isFile -> "no file"
            (0..fileRetryCount).all { listener.videoUploadCheckNetState(-1, it) == 0 } -> "no network"
            else -> null
        }
        if (failure != null) {
            event("upload_fail", failure)
            listener.onNotify(2, 0, null)
            return
        }
        val bytes = file.readBytes()
        val vid = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        val folder = System.getProperty("uploader.dir", System.getProperty("java.io.tmpdir"))
        val stored = File(folder, "$domain/$spaceName/$vid")
        stored.parentFile!!.mkdirs()
        stored.writeBytes(bytes)
        event("upload_success", vid)
        if (enableLog) listener.onLog(0, 0, "stored $stored")
        listener.onNotify(0, 0, BDVideoInfo(vid, "\"Vid\": \"$vid\", \"Uri\": \"$spaceName/$vid\""))
    }

    private fun event(name: String, detail: String) {
        UploadEventManager.instance.addEvent(JSONObject().put("event", name).put("detail", detail))
    }
}
