// Stand-in for the uploader SDK's listener interface: the calls that the stand-in uploader makes.
package com.ss.bduploader

interface BDVideoUploaderListener {
    fun videoUploadCheckNetState(errorCode: Int, tryCount: Int): Int

    fun onNotify(what: Int, parameter: Long, info: BDVideoInfo?)

    fun getStringFromExtern(key: Int): String?

    fun onLog(what: Int, code: Int, info: String?)

    fun onUploadVideoStage(stage: Int, timestamp: Long)
}
