package core.download

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody
import okio.buffer

class ProgressInterceptor : Interceptor {
    @Throws(IOException::class, CloneNotSupportedException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Only 200 and 206 bodies are tee'd to the temp file. Other responses pass through
        // untouched.
        if (response.code == 200 || response.code == 206) {
            val body = response.body!!
            // -1 when the length is unknown, which makes init() restart the journal.
            val total = body.contentLength()
            val contentType = body.contentType()?.toString()
            val fileJournal = DownLoadManager.getFileJournal(response.request.url)
            fileJournal.init(response.code, total, response.header("ETag"), response.header("Last-Modified"))
            val newBuilder = response.newBuilder()
            val source = ProgressSourceWrapper(body.source(), fileJournal).buffer()
            newBuilder.body(RealResponseBody(contentType, total, source))
            // Pulls the whole body through the wrapper now, so bytes reach the temp file before the
            // response is returned; the wrapper keeps nothing buffered, so this reads to the end.
            source.request(Long.MAX_VALUE)
            return newBuilder.build()
        } else {
            if (!response.isSuccessful) {
                // Any non-2xx answer, for example 416 on a stale range, clears the partial
                // download.
                DownLoadManager.getFileJournal(response.request.url).reset()
            }
            return response
        }
    }
}
