package core

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A local HTTP server for the core tests: serves one body at every path, with Range requests.
 * [validators] sends ETag and Last-Modified, [chunked] leaves the length unknown, and [holdAfter]
 * makes the first answer stop after that many bytes until [release] is counted down.
 */
class FileServer(
    private val body: ByteArray,
    private val validators: Boolean = true,
    private val chunked: Boolean = false,
    private val holdAfter: Int = -1,
) : Closeable {
    /**
     * Each request's Range header, or null without one, is kept in arrival order. The size of this
     * list also tells the first request apart.
     */
    val ranges = CopyOnWriteArrayList<String?>()
    val release = CountDownLatch(1)
    /**
     * Port 0 lets the system pick a free port, which url reads back.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    init {
        server.createContext("/") { exchange ->
            val range = exchange.requestHeaders.getFirst("Range")
            ranges.add(range)
            // Only the start of "bytes=N-" is read, and any end is ignored. "bytes=100000-" gives
            // 100000, while a missing or unparsable header gives 0 and a 200.
            val start = range?.removePrefix("bytes=")?.substringBefore('-')?.toIntOrNull() ?: 0
            if (validators) {
                exchange.responseHeaders.add("ETag", "\"v1\"")
                exchange.responseHeaders.add("Last-Modified", "Sat, 12 Dec 2026 10:00:00 GMT")
            }
            if (start > 0) {
                // For 200,000 bytes from 100000 this reads "bytes 100000-199999/200000".
                exchange.responseHeaders.add("Content-Range", "bytes $start-${body.size - 1}/${body.size}")
            }
            val length = body.size - start
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length.
            exchange.sendResponseHeaders(if (start > 0) 206 else 200, if (chunked) 0 else length.toLong())
            try {
                exchange.responseBody.use { out ->
                    if (holdAfter in start until body.size && ranges.size == 1) {
                        out.write(body, start, holdAfter - start)
                        out.flush()
                        // A timeout is ignored: after 20 seconds the rest is written anyway.
                        release.await(20, TimeUnit.SECONDS)
                        out.write(body, holdAfter, body.size - holdAfter)
                    } else {
                        out.write(body, start, length)
                    }
                }
            } catch (e: java.io.IOException) {
                // the client went away (a paused download)
            }
        }
        server.start()
    }

    fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    override fun close() {
        // The latch is released before stopping, so a held handler ends at once instead of waiting
        // out its 20 seconds.
        release.countDown()
        server.stop(0)
    }
}
