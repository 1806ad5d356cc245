/*
 * Gson type token that carries the H5Request type for reflective deserialization.
 */
package cc.le365.toutiao.webkit

import cc.le365.toutiao.webkit.vo.H5Request

import com.google.gson.reflect.TypeToken

class H5RequestTypeToken: TypeToken<H5Request>()
