// Stand-in for the uploader SDK's listener interface, with the members that the plug-in overrides.
package com.ss.bduploader

interface BDVideoUploaderListener {
    fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int

    fun onNotify(what: Int, parameter: Long, info: BDVideoInfo?)

    fun getStringFromExtern(key: Int): String?

    fun onLog(what: Int, code: Int, info: String?)

    fun onUploadVideoStage(stage: Int, timestamp: Long)
}
