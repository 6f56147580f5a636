/*
 * Starts an upload of a local file into a named space with the given credentials, reporting
 * through an optional callback.
 */
package com.belnevio.read.plugin.common.api.cronet

interface IUploaderPlugin {
    fun upload(filePath: String, ak: String, sk: String, token: String, spaceName: String,
               callback: IUploadCallback?)

    fun isLoaded(): Boolean
}
