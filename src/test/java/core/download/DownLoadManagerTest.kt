/*
 * Checks that DownLoadManager always hands back the whole file: resumed after a pause, from
 * servers without validators or length, and for a path without an extension. Each test serves the
 * same 200,000 bytes from a local FileServer; with holdAfter the first answer stalls halfway until
 * release is counted down, which gives the test a window to pause. The manager is initialised
 * before each test.
 */
package core.download

import core.FileServer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DownLoadManagerTest {
    /**
     * Seeded, so every run downloads the same bytes.
     */
    private val data = Random(7).nextBytes(200_000)

    @Before
    fun init() {
        DownLoadManager.init(RuntimeEnvironment.getApplication())
    }

    @Test
    fun downloadShowsProgressAndResumesAfterPause() = runBlocking {
        FileServer(data, holdAfter = 100_000).use { server ->
            val url = server.url("/resume/app.apk")
            val progress = CopyOnWriteArrayList<Int>()
            // Progress values are percentages, collected on IO until cancelled.
            val collector = launch(Dispatchers.IO) { DownLoadManager.progress(url).collect { progress.add(it) } }
            val first = async(Dispatchers.IO) { DownLoadManager.downloadBlock(url) }
            // The server holds at byte 100,000 of 200,000, so progress stops at 50 until the
            // pause; the wait gives up after 10 seconds.
            withTimeout(10_000) { while ((progress.lastOrNull() ?: 0) < 50) delay(20) }
            DownLoadManager.pause(url)
            // A paused download returns null rather than a file.
            assertNull(first.await())
            // Lets the held first answer finish or fail against the closed client.
            server.release.countDown()

            val file = DownLoadManager.downloadBlock(url)!!

            assertArrayEquals(data, file.readBytes())
            // The second request resumes at byte 100000, yet the file must match the whole body.
            assertEquals("bytes=100000-", server.ranges.last())
            assertEquals(100, progress.last())
            // Progress must never fall across the pause and resume.
            assertTrue(progress.zipWithNext().all { (a, b) -> a <= b })
            collector.cancel()
        }
    }

    @Test
    fun downloadIsWholeWithoutValidatorsOrLength() = runBlocking {
        // No ETag or Last-Modified: a resume must not keep only the tail as the file
        FileServer(data, validators = false, holdAfter = 100_000).use { server ->
            val url = server.url("/tail/app.apk")
            val first = async(Dispatchers.IO) { DownLoadManager.downloadBlock(url) }
            // Waits on the journal's byte count instead of progress, since the stall is at exactly
            // 100,000 bytes.
            withTimeout(10_000) { while (DownLoadManager.getFileJournal(url.toHttpUrl()).soFar < 100_000) delay(20) }
            DownLoadManager.pause(url)
            assertNull(first.await())
            server.release.countDown()

            val resumed = DownLoadManager.downloadBlock(url)
            // The resumed result may be null, but a non-null file must be the whole body, not only
            // the tail.
            assertFalse(resumed != null && !resumed.readBytes().contentEquals(data))
            assertArrayEquals(data, (resumed ?: DownLoadManager.downloadBlock(url))!!.readBytes())
        }
        // Unknown length (chunked)
        FileServer(data, chunked = true).use { server ->
            assertArrayEquals(data, DownLoadManager.downloadBlock(server.url("/chunked/app.zip"))!!.readBytes())
        }
    }

    @Test
    fun downloadOfAPathWithoutExtension() = runBlocking {
        // The dots of the host (127.0.0.1) are no file suffix
        FileServer(data).use { server ->
            assertArrayEquals(data, DownLoadManager.downloadBlock(server.url("/files/app"))!!.readBytes())
        }
    }
}
