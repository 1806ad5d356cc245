/*
 * Delegates every Call operation to the wrapped Retrofit call. Synchronous results pass through
 * wrapResponse, and asynchronous ones reach the caller through a WrapCallback.
 */
package core.common.network

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class WrapCall(private val call: Call<Result<Any>>) :
    Call<Result<Any>> {

    override fun clone(): Call<Result<Any>> {
        // The copy is wrapped again, so a retried call still gets its response wrapped.
        return WrapCall(this.call.clone())
    }

    override fun execute(): Response<Result<Any>> {
        // Stamps the HTTP code and message onto the Result before returning it.
        return this.call.execute().wrapResponse()
    }


    override fun enqueue(callback: Callback<Result<Any>>) {
        call.enqueue(WrapCallback(callback))
    }

    override fun isExecuted(): Boolean {
        return this.call.isExecuted()
    }

    override fun cancel() {
        this.call.cancel()
    }

    override fun isCanceled(): Boolean {
        return this.call.isCanceled()
    }

    override fun request(): Request {
        return this.call.request()
    }

    override fun timeout(): Timeout {
        return this.call.timeout()
    }
}
