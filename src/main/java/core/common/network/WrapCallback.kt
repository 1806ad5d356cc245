package core.common.network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands async responses on to the caller's callback, wrapped like synchronous ones.
 */
internal class WrapCallback(private val callback: Callback<Result<Any>>) : Callback<Result<Any>> {
    override fun onResponse(call: Call<Result<Any>>, response: Response<Result<Any>>) {
        // Only onResponse goes through wrapResponse.
        callback.onResponse(call, response.wrapResponse())
    }

    /**
     * Failures reach the caller unchanged.
     */
    override fun onFailure(call: Call<Result<Any>>, t: Throwable) {
        callback.onFailure(call, t)
    }
}
