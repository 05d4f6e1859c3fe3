package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * The Retrofit that BeautyApi uses. The base URL is the setting beauty.api.url (a system property,
 * else the environment variable BEAUTY_API_URL); each request carries the headers that
 * saveHttpHeaders stored as a JSON object of names and values.
 */
object RetrofitClient {
    private val json = Json { ignoreUnknownKeys = true }

    @JvmField
    val retrofit: Lazy<Retrofit> = lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request().newBuilder()
            val saved = HeaderStore.store.get(Storage.stringKey("http_headers"))
            if (!saved.isNullOrEmpty()) {
                for ((name, value) in json.parseToJsonElement(saved).jsonObject) {
                    request.header(name, if (value is JsonPrimitive) value.content else value.toString())
                }
            }
            chain.proceed(request.build())
        }.build()
        Retrofit.Builder()
            .baseUrl(System.getProperty("beauty.api.url") ?: System.getenv("BEAUTY_API_URL") ?: "http://localhost:8080/")
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }
}
