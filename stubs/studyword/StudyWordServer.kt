// Stand-in for the study-word server that BeautyApi talks to: a small working server on a loopback
// port, with its own word list. POST /example/fetchData gives the widget named in the `widget`
// header its word of today: the first word of the list that the widget has no operation recorded
// for (the first word again once all have one). POST /example/updateData?id=&operate= records the
// operation on that word for the widget; an unknown id answers success false with a msg.
package studyword

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.teldelio.beauty.http.ApiResponse
import com.teldelio.beauty.http.response.TodayStudyWord
import com.teldelio.beauty.http.response.Trans
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class StudyWordServer private constructor(private val server: HttpServer) {
    private val words = listOf(
        TodayStudyWord(id = "1", word = "abandon", usphone = "əˈbændən", ukphone = "əˈbændən",
            trans = listOf(Trans(pos = "v", tranCn = "放弃；抛弃"))),
        TodayStudyWord(id = "2", word = "benefit", usphone = "ˈbenɪfɪt", ukphone = "ˈbenɪfɪt",
            trans = listOf(Trans(pos = "n", tranCn = "好处；利益"), Trans(pos = "v", tranCn = "有益于"))),
        TodayStudyWord(id = "3", word = "curious", usphone = "ˈkjʊriəs", ukphone = "ˈkjʊəriəs",
            trans = listOf(Trans(pos = "adj", tranCn = "好奇的"))),
    )
    // widget -> (word id -> last operation)
    private val operations = mutableMapOf<String, MutableMap<String, String>>()

    val url: String get() = "http://localhost:${server.address.port}/"

    init {
        server.createContext("/example/fetchData") { exchange ->
            val widget = exchange.requestHeaders.getFirst("widget") ?: ""
            val word = synchronized(operations) {
                val done = operations[widget].orEmpty()
                words.firstOrNull { it.id !in done } ?: words.first()
            }
            reply(exchange, TodayStudyWord.serializer(), ApiResponse(0x11, true, null, null, null,
                word.copy(widgetTitle = widget)))
        }
        server.createContext("/example/updateData") { exchange ->
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            val id = query["id"]
            if (words.none { it.id == id }) {
                reply(exchange, Unit.serializer(), ApiResponse<Unit>(3, false, "unknown word id: $id", null, null, null))
            } else {
                synchronized(operations) {
                    operations.getOrPut(exchange.requestHeaders.getFirst("widget") ?: "") { mutableMapOf() }[id!!] =
                        query["operate"] ?: ""
                }
                reply(exchange, Unit.serializer(), ApiResponse<Unit>(1, true, null, null, null, null))
            }
        }
        server.start()
    }

    private fun <T> reply(exchange: HttpExchange, payload: KSerializer<T>, response: ApiResponse<T>) {
        @Suppress("UNCHECKED_CAST")
        val serializer = ApiResponse.Companion.serializer<T>(payload) as KSerializer<ApiResponse<T>>
        val body = Json.encodeToString(serializer, response).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    fun stop() = server.stop(0)

    companion object {
        /** Starts the server on the loopback port given (0: any free port). */
        @JvmStatic
        fun start(port: Int = 0) =
            StudyWordServer(HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0))
    }
}
