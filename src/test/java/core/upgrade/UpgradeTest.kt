/*
 * Checks under Robolectric that ZipResourceUtil, once it has unpacked the app's bundled asset at
 * version 1 and recorded that version, leaves the unpacked files alone when asked to unpack the
 * same version again.
 */
package core.upgrade

import core.upgrade.util.ZipResourceUtil
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpgradeTest {
    private val app = RuntimeEnvironment.getApplication()
    private val parent get() = app.externalCacheDir!!.parent!!

    @Test
    fun zipResourceUtilDoesNotUnpackTheSameVersionAgain() = runBlocking {
        val util = ZipResourceUtil(parent)
        val index = File("$parent/toutiao/index.html")
        util.unzipAsset(app.resources, 1)
        assertEquals(1, util.getVersion())
        // Overwriting index.html marks the unpacked copy, so it still reads "kept" after the
        // second call with version 1 only if that call skipped unpacking.
        index.writeText("kept")
        util.unzipAsset(app.resources, 1)
        assertEquals("kept", index.readText())
    }
}
