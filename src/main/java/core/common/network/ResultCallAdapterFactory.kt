package core.common.network

import retrofit2.Response

/**
 *  Response拦截器
 */
fun Response<Result<Any>>.wrapResponse(): Response<Result<Any>> {
    val result = this.body()
    if (result == null) {
        // A missing body, such as on a non-2xx status or an empty response, becomes a successful
        // response carrying an empty Result that holds only the HTTP code and message.
        return Response.success(Result(httpCode = this.code(), httpMessage = this.message()))
    } else {
        result.httpCode = this.code()
        result.httpMessage = this.message()
    }
    return this
}
