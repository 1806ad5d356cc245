package core.upgrade

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import core.FileServer
import core.download.DownLoadManager
import core.upgrade.util.Project
import core.upgrade.util.UpgradeApiUtil
import core.upgrade.util.ZipResourceUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val parent get() = app.externalCacheDir!!.parent!!

    private fun zipOf(html: String): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use {
            it.putNextEntry(ZipEntry("index.html"))
            it.write(html.toByteArray())
            it.putNextEntry(ZipEntry("js/app.js"))
            it.write("var a = 1;".toByteArray())
        }
    }.toByteArray()

    @Test
    fun zipResourceUtilUnpacksAssetAndFileAndKeepsVersion() = runBlocking {
        val util = ZipResourceUtil(parent)
        val index = File("$parent/toutiao/index.html")
        util.unzipAsset(app.resources, 1)
        assertTrue(index.exists())
        assertEquals(1, util.getVersion())

        // The same version is not unpacked again
        index.writeText("kept")
        util.unzipAsset(app.resources, 1)
        assertEquals("kept", index.readText())

        val zip = File(app.cacheDir, "res.zip").apply { writeBytes(zipOf("<p>v3</p>")) }
        assertTrue(util.unzip(zip, 3))
        assertEquals("<p>v3</p>", index.readText())
        assertTrue(File("$parent/toutiao/js/app.js").exists())
        assertEquals(3, util.getVersion())
    }

    @Test
    fun upgradeApiUtilReadsTheVersionList() = runBlocking {
        val json = """[{"packageName":"cc.le365.toutiao","version":325,"url":"http://x/app.apk","versionInfo":"新版本"},
            {"packageName":"cc.le365.toutiao.zip","version":4,"url":"http://x/res.zip","versionInfo":"资源"}]"""
        FileServer(json.toByteArray()).use { server ->
            val list = UpgradeApiUtil(server.url("/app/version.json")).loadApi()!!
            assertEquals(listOf("cc.le365.toutiao", "cc.le365.toutiao.zip"), list.map { it.packageName })
            assertEquals(325, list[0].version)
            assertEquals("http://x/res.zip", list[1].url)
            assertEquals("资源", list[1].versionInfo)
        }
    }

    @Test
    fun upgradeDialogDownloadsAndUnpacksZip() {
        DownLoadManager.init(app)
        FileServer(zipOf("<p>v5</p>")).use { server ->
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            var result: Int? = null
            val dialog = UpgradeDialogFragment()
            dialog.arguments = Bundle().apply {
                putParcelable("data", Project("cc.le365.toutiao.zip", 5, server.url("/res/5.zip"), "资源 5", "zip"))
                putBoolean("apk", false)
            }
            dialog.dismissListener = object : UpgradeDialogFragment.OnDismissListener {
                override fun onDismiss(success: Int) {
                    result = success
                }
            }
            dialog.show(activity.supportFragmentManager, "upgrade")
            val end = System.currentTimeMillis() + 10_000
            while (result == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertEquals(1, result)
            assertEquals("<p>v5</p>", File("$parent/toutiao/index.html").readText())
            assertEquals(5, runBlocking { ZipResourceUtil(parent).getVersion() })
        }
    }
}
