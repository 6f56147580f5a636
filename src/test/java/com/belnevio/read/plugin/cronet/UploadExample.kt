/*
 * Runs one upload through UploaderPluginImpl under Robolectric, with the file and space taken from
 * system properties, and prints what the callback receives.
 */
package com.belnevio.read.plugin.cronet

import com.belnevio.read.plugin.common.api.cronet.IUploadCallback
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The host's part: uploads the file named by -Dfile into the space named by -Dspace. */
@RunWith(RobolectricTestRunner::class)
class UploadExample {
    @Test
    fun upload() {
        val file = System.getProperty("file", "")
        val space = System.getProperty("space", "example")
        // The credentials passed here are fixed strings, so only the file and space change between
        // runs.
        UploaderPluginImpl().upload(file, "ak", "sk", "token", space, object : IUploadCallback {
            override fun onFinish(status: Int, vid: String?, tosKey: String?) {
                // The callback only prints, and nothing is asserted, so the test passes whatever
                // status comes back unless upload throws.
                println("status $status, vid $vid, TOS key $tosKey")
            }
        })
    }
}
