/*
 * Uploads a local video file with a BDVideoUploader configured from the given keys, token and
 * space name, and reports the result to an optional IUploadCallback. Each upload call builds its
 * own uploader, attaches a listener and then starts it. The listener's onNotify closes the
 * uploader on success, failure and cancel. On success and failure it also passes the uploader's
 * collected events to reportUploadEvents. On success the callback gets the video id and a key
 * parsed by getTosKey; failure and cancel pass empty strings.
 */
package com.belnevio.read.plugin.cronet

import android.util.Log
import com.bytedance.common.utility.NetworkUtils
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.belnevio.read.app.BaseApp
import com.belnevio.read.base.util.LogWrapper
import com.belnevio.read.plugin.common.api.cronet.IUploadCallback
import com.belnevio.read.plugin.common.api.cronet.IUploaderPlugin
import com.ss.bduploader.BDVideoInfo
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import com.ss.bduploader.UploadEventManager
import org.json.JSONArray
import org.json.JSONObject

class UploaderPluginImpl : IUploaderPlugin {
    companion object {
        private const val UPLOAD_SUCCESS = 1
        private const val UPLOAD_FAIL = 2
        private const val UPLOAD_CANCEL = 3
        private const val CHINA_MAINLAND_DOMAIN = "upload-host.example"
        private const val TAG = "UploaderPluginImpl"
    }

    /**
     * A new uploader and listener are created per call, so concurrent uploads share no state; the
     * listener closes over this uploader and callback.
     */
    override fun upload(
        filePath: String,
        ak: String,
        sk: String,
        token: String,
        spaceName: String,
        callback: IUploadCallback?
    ) {
        //初始化一个文件上传器，并传入文件上传相关信息，更多信息请参照bduploader.BDVideoUploader
        val uploader = BDVideoUploader()
        uploader.setUploadDomain(CHINA_MAINLAND_DOMAIN)
        uploader.setPathName(filePath)
        uploader.setTopAccessKey(ak)
        uploader.setTopSecretKey(sk)
        uploader.setTopSessionToken(token)
        uploader.setSpaceName(spaceName)
        uploader.setNetworkType(403, 1)
        uploader.setNetworkType(404, 0)
        uploader.setFileRetryCount(1)
        uploader.setTraceId("feedback")
        uploader.setObjectType("video")
        uploader.setServerParameter("&region=CN&appid=YOUR_APP_ID")
        uploader.setEnableLogCallBack(true)

        uploader.setListener(object : BDVideoUploaderListener {
            override fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int {
                // errorCode and tryCount are ignored; the answer depends only on current
                // connectivity, 1 if available and 0 otherwise.
                return if (NetworkUtils.isNetworkAvailable(BaseApp.context())) {
                    1
                } else {
                    0
                }
            }

            override fun onNotify(what: Int, parameter: Long, info: BDVideoInfo?) {
                // what 为 0 表示上传完成
                if (what == 0) {
                    uploader.close()

                    // If info is null on success, the callback is never invoked, though events are
                    // still reported.
                    info?.let {
                        callback?.onFinish(
                            UPLOAD_SUCCESS,
                            info.mVideoId,
                            getTosKey(info.mVideoMediaInfo)
                        )
                        LogWrapper.info(TAG, "info: ${info.mVideoMediaInfo}")
                    }
                    val jsonArray: JSONArray? = UploadEventManager.instance.popAllEvents()
                    if (jsonArray != null) {
                        reportUploadEvents(jsonArray)
                    }
                } else if (what == UPLOAD_FAIL) {
                    //上传失败时取回所有上传事件并上报
                    val jsonArray: JSONArray? = UploadEventManager.instance.popAllEvents()
                    LogWrapper.d("uploadVideo", "jsonArray  $jsonArray")

                    if (jsonArray != null) {
                        reportUploadEvents(jsonArray)
                    }
                    callback?.onFinish(UPLOAD_FAIL, "", "")
                    uploader.close()

                } else if (what == UPLOAD_CANCEL) {
                    uploader.close()
                    callback?.onFinish(UPLOAD_CANCEL, "", "")
                }
            }

            override fun getStringFromExtern(key: Int): String? {
                return null
            }


            override fun onLog(what: Int, code: Int, info: String?) {
                LogWrapper.debug("TAG","onLog : $info")
            }

            override fun onUploadVideoStage(stage: Int, timestamp: Long) {

            }
        })
        uploader.start()
    }

    //从MediaInfo信息中取出第一个含Uri的字段的值
    fun getTosKey(mediaInfo: String?): String? {
        val split = mediaInfo?.split(",")
        var targetString: String? = null
        if (split != null) {
            for (s in split) {
                if (s.contains("Uri")) {
                    targetString = s
                    break
                }
            }

            if (targetString != null) {
                val pieces = targetString.split(":")
                return pieces[1].replace("\"", "").substring(1)
            }
        }
        return null
    }

    /**
     * Wraps the event array under "log" with file_type "video" and sends it as a feedback_upload
     * monitor event; any exception is logged and not rethrown.
     */
    private fun reportUploadEvents(jsonArray: JSONArray) {
        try {
            val jsonObject = JSONObject()
            jsonObject.putOpt("log", jsonArray)
            jsonObject.putOpt("file_type", "video")
            MonitorUtils.monitorEvent("feedback_upload", jsonObject, null, null)
        } catch (e: Exception) {
            LogWrapper.error(TAG, Log.getStackTraceString(e))
        }
    }

    override fun isLoaded(): Boolean {
        // Always reports not loaded, regardless of whether an upload has run.
        return false
    }
}
