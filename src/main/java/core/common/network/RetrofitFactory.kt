/*
 * Builds Retrofit services on OkHttp clients that share one setup: TLS checked against the
 * system's default certificates, equal connect, read and write timeouts, a bounded connection pool
 * and, in debug builds, full request and response logging. Callers first get a builder from
 * createOkHttpClient, may change it, then pass it to createService. There the client is built and
 * Result-returning calls are adapted by ResultCallAdapterFactory.
 */
package core.common.network

import android.util.Log
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionPool
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object  RetrofitFactory {

    /**
     * Reified T supplies the interface class to Retrofit.create. A new Retrofit and client are
     * built on each call, so the builder must be fully set up before this.
     */
    inline fun <reified T> createService(
        baseUrl:  HttpUrl,
        builder: OkHttpClient.Builder
    ): T {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .client(builder.build())
            .build()
        return retrofit.create(T::class.java)
    }

    fun createOkHttpClient(debug: Boolean, maxIdleConnections: Int): OkHttpClient.Builder {
        // Uses a default of 20 seconds for every timeout.
        return createOkHttpClient(debug, 20, maxIdleConnections)
    }

    fun createOkHttpClient(
        debug: Boolean,
        timeoutSeconds: Long,
        maxIdleConnections: Int
    ): OkHttpClient.Builder {
        val builder =
            OkHttpClient.Builder()
        val sslSocketFactory =
            createSSLSocketFactory()
        // If createSSLSocketFactory returned null, the builder keeps OkHttp's default socket
        // factory.
        sslSocketFactory?.apply {  builder.sslSocketFactory(sslSocketFactory, systemTrustManager()) }
        builder.followRedirects(true).connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(maxIdleConnections, 1, TimeUnit.MINUTES))
        if (debug) {
            // Logs whole bodies to logcat under the tag "Api=>".
            builder.addInterceptor(
                HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                    override fun log(message: String) {
                        Log.i("Api=>", message)
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY)
            )
        }
        return builder
    }
    //证书信任
    fun createSSLSocketFactory(): SSLSocketFactory? {
        var ssfFactory: SSLSocketFactory? = null
        try {
            // Any failure while getting or starting the context is printed and leads to a null
            // return.
            val sc = SSLContext.getInstance("SSL")
            sc.init(null, arrayOf<TrustManager>(systemTrustManager()), SecureRandom())
            ssfFactory = sc.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ssfFactory
    }

    //证书信任：使用系统默认的证书校验
    private fun systemTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the platform's default trusted certificates.
        factory.init(null as KeyStore?)
        // first() throws if the factory yields no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
