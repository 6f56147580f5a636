/*
 * Receives the result of one upload as a status code, a vid and a storage key.
 */
package com.belnevio.read.plugin.common.api.cronet

interface IUploadCallback {
    fun onFinish(status: Int, vid: String?, tosKey: String?)
}
