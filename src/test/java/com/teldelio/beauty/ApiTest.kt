/*
 * Checks BeautyApi's study-word calls against the server AppTest starts, the interceptor in
 * RetrofitClient that adds saved headers to each request, and ApiResponse's JSON form. The first
 * test follows one widget's word as it is marked known.
 */
package com.teldelio.beauty

import com.sun.net.httpserver.HttpServer
import com.teldelio.beauty.http.ApiResponse
import com.teldelio.beauty.http.api.BeautyApi
import com.teldelio.beauty.http.response.TodayStudyWord
import com.teldelio.beauty.http.response.Trans
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.RetrofitClient
import java.net.InetAddress
import java.net.InetSocketAddress

/** The study-word API against the server stand-in, and the saved HTTP headers (JOBS.md 15, 16). */
class ApiTest : AppTest() {
    @Test
    fun fetchDataGivesTheWidgetsWordAndUpdateDataMovesOn() = runBlocking {
        // A name unique to this run keeps this widget's progress apart from other tests on the
        // shared server; the widget title echoes this name back.
        val widget = "widget-" + System.nanoTime()
        val first = BeautyApi.COMPANION.fetchData(widget) as ApiResponse<*>
        val word = first.data as TodayStudyWord
        assertTrue(first.success)
        assertEquals(widget, word.widgetTitle)
        assertEquals("abandon", word.word)
        assertEquals(listOf(Trans(pos = "v", tranCn = "放弃；抛弃")), word.trans)

        // Marking the first word known moves this widget on, so the next fetch gives benefit
        // instead of abandon.
        val updated = BeautyApi.COMPANION.updateData(widget, word.id, "known") as ApiResponse<*>
        assertTrue(updated.success)
        assertEquals("benefit", ((BeautyApi.COMPANION.fetchData(widget) as ApiResponse<*>).data as TodayStudyWord).word)

        // An id the server does not know fails, and msg names the id.
        val unknown = BeautyApi.COMPANION.updateData(widget, "no-such-id", "known") as ApiResponse<*>
        assertFalse(unknown.success)
        assertEquals("unknown word id: no-such-id", unknown.msg)
    }

    @Test
    fun savedHeadersGoWithEachRequest() {
        // saveHttpHeaders replies with an empty string; the number 3 is later sent as the header
        // text 3, because a JSON primitive is written by its content.
        assertEquals("", call("saveHttpHeaders", mapOf("headersJsonStr" to """{"token":"abc","version":3}""")))
        val seen = mutableMapOf<String, String?>()
        // Port 0 lets the system pick a free loopback port; the handler records both headers and
        // answers 204 with no body (length -1).
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            seen["token"] = exchange.requestHeaders.getFirst("token")
            seen["version"] = exchange.requestHeaders.getFirst("version")
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            // The OkHttpClient is called directly so its interceptor runs without any Retrofit
            // service; closing the response frees the connection.
            val client = RetrofitClient.retrofit.value.callFactory() as OkHttpClient
            client.newCall(Request.Builder().url("http://localhost:${server.address.port}/").build()).execute().close()
        } finally {
            // stop(0) shuts the server down at once, even when the call threw.
            server.stop(0)
        }
        assertEquals(mapOf("token" to "abc", "version" to "3"), seen)
    }

    @Test
    fun apiResponseEncodesAndDecodesThroughItsSerializer() {
        // Found as Retrofit's converter finds it: through ApiResponse.Companion.serializer(payload).
        val serializer = serializer<ApiResponse<TodayStudyWord>>()
        // Encoded, this object holds only success, msg and data, as the expected text below shows.
        val response = ApiResponse<TodayStudyWord>(0x13, true, "ok", null, null, TodayStudyWord(id = "1", word = "w"))
        val json = Json.encodeToString(serializer, response)
        assertEquals("""{"success":true,"msg":"ok","data":{"id":"1","word":"w"}}""", json)
        // Decoding the encoded text gives back an object equal to the original.
        assertEquals(response, Json.decodeFromString(serializer, json))
        // An empty object decodes to success false and data null, and encodes back to {}, so these
        // values are not written.
        val empty = Json.decodeFromString(serializer, "{}")
        assertFalse(empty.success)
        assertNull(empty.data)
        assertEquals("{}", Json.encodeToString(serializer, empty))
    }
}
