/*
 * Lets Retrofit service methods that return Call<Result<...>> have their calls wrapped in
 * WrapCall, and copies each response's HTTP code and message onto its Result body. Any other
 * return type gets null, which leaves it to the next adapter factory.
 */
package core.common.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

/**
 *  Response拦截器
 */
fun Response<Result<Any>>.wrapResponse(): Response<Result<Any>> {
    val result = this.body()
    if (result == null) {
        // A null body is turned into a new success Response whose Result holds only the HTTP code
        // and message, so callers always get a body to read the status from.
        return Response.success(Result(httpCode = this.code(), httpMessage = this.message()))
    } else {
        result.httpCode = this.code()
        result.httpMessage = this.message()
    }
    return this
}

/**
 * 对返回 Call<Result<…>> 的接口，用 WrapCall 包装响应
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != Result::class.java) return null
        return object : CallAdapter<Result<Any>, Call<Result<Any>>> {
            override fun responseType(): Type = responseType
            override fun adapt(call: Call<Result<Any>>): Call<Result<Any>> = WrapCall(call)
        }
    }
}
