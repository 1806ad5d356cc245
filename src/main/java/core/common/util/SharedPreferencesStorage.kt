/*
 * Stores typed values as Gson JSON strings in a private SharedPreferences file, under the caller's
 * key joined with the type's class name. get reads through an in-memory cache that is filled on
 * the first lookup. put only queues values; close writes the queue with apply and copies it into
 * the cache, so get does not see a put value until close runs.
 */
package core.common.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.reflect.TypeToken
import core.common.GSON
import java.io.Closeable

class SharedPreferencesStorage @JvmOverloads constructor(val application: Application, val name: String = "default") :
    Closeable {
    val mSharedPreferences: SharedPreferences by lazy {
        application.getSharedPreferences(name, Context.MODE_PRIVATE)
    }


    val cacheStorage=HashMap<String,Any>()
    val needUpdate=HashMap<String,Any>()

    inline fun <reified T> get(key: String): T? {
        try {
            // For key "age" read as Int this becomes "age:java.lang.Integer", so one key used with
            // two types gives two separate entries.
            val realKey = "$key:${T::class.java.name}"
            return if (cacheStorage.containsKey(realKey)) {
                cacheStorage[realKey] as T?
            }
            else {
                val result = mSharedPreferences.getString(realKey, null)?.let {
                    GSON.fromJson<T?>(it, object : TypeToken<T>() {}.type)
                }

                result?.also {
                    cacheStorage[realKey] = it as Any
                }
            }
        } catch (e: Exception) {
        }
        // Reached only when the lookup or parsing throws, so any failure reads as a missing value.
        return null
    }

    inline fun <reified T : Any> put(key: String, value: T): SharedPreferencesStorage {
        synchronized(needUpdate) {
            needUpdate["$key:${T::class.java.name}"] = value
        }
        return this
    }

    override fun close() {
        synchronized(needUpdate) {
            if (needUpdate.size < 1) {
                return
            }
            val editor = mSharedPreferences.edit()
            needUpdate.forEach {
                val jsonStr = GSON.toJson(it.value)
                editor.putString(it.key, jsonStr)
                cacheStorage[it.key]=it.value
            }
            editor.apply()
        }
    }


}
