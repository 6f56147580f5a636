/*
 * Tests UploaderPluginImpl against the local uploader in stubs: a successful upload stores the
 * bytes in a temporary folder, an upload with no network reports failure and logs a monitor event,
 * and getTosKey reads the Uri from the media info.
 */
package com.belnevio.read.plugin.cronet

import android.net.ConnectivityManager
import com.belnevio.read.app.BaseApp
import com.belnevio.read.plugin.common.api.cronet.IUploadCallback
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploaderPluginImplTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Points uploader.dir at the temporary folder so the stored file can be read back; result is
     * read right after upload returns, so onFinish must be called before then, otherwise the list
     * stays empty and destructuring it fails.
     */
    private fun upload(bytes: ByteArray): List<Any?> {
        System.setProperty("uploader.dir", folder.root.path)
        val file = folder.newFile().apply { writeBytes(bytes) }
        var result: List<Any?> = emptyList()
        UploaderPluginImpl().upload(file.path, "ak", "sk", "token", "space", object : IUploadCallback {
            override fun onFinish(status: Int, vid: String?, tosKey: String?) {
                result = listOf(status, vid, tosKey)
            }
        })
        return result
    }

    @Test
    fun uploadStoresTheFile() {
        val (status, vid, tosKey) = upload("video".toByteArray())
        assertEquals(1, status)
        // The Uri is "space/<vid>", so the key is the space name followed by the vid.
        assertEquals("space/$vid", tosKey)
        // The file is stored under <dir>/<domain>/<key>, so this also checks that the plugin sets
        // the upload domain to upload-host.example.
        assertEquals("video", File(folder.root, "upload-host.example/$tosKey").readText())
    }

    @Test
    fun uploadWithoutNetworkFails() {
        // With no active network, NetworkUtils reports no connection for every check.
        shadowOf(BaseApp.context().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Failure comes back as status 2 with empty strings, not nulls.
        assertEquals(listOf(2, "", ""), upload(ByteArray(1)))
        // The failure must also be reported to MonitorUtils under a service name starting with
        // feedback_upload.
        assertTrue(ShadowLog.getLogsForTag("MonitorUtils").any { it.msg.startsWith("feedback_upload ") })
    }

    @Test
    fun getTosKeyTakesTheUri() {
        val plugin = UploaderPluginImpl()
        // Only the Uri value is taken; null text, or text without a Uri, gives null.
        assertEquals("tos/abc", plugin.getTosKey("\"Vid\": \"v1\", \"Uri\": \"tos/abc\""))
        assertNull(plugin.getTosKey(null))
        assertNull(plugin.getTosKey("\"Vid\": \"v1\""))
    }
}
