// Stands in for the app's three API servers (weather, feedback, pets), which cannot be reached:
// an in-process HTTP server (the JDK's com.sun.net.httpserver) on a free loopback port.
package standin.api

import app.common.base.util.PictureOption
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * POST /weather answers the form's province/city/area from WeatherAnswers (404 when unknown);
 * POST /feedback keeps the body in [feedbacks] and answers status 0 with [FEEDBACK_ANSWER];
 * POST /pet answers the pet named in the form from pets.json, or status 1 when unknown.
 */
object StandInServer {
    /** The JSON bodies /feedback received since the last start, oldest first. */
    val feedbacks: MutableList<String> = CopyOnWriteArrayList()

    const val FEEDBACK_ANSWER = "感谢您的反馈"

    private var server: HttpServer? = null

    private val pets: JsonObject by lazy { readJson("pets.json") }

    /** The JSON object of the data file [name] beside this class. */
    internal fun readJson(name: String): JsonObject = JsonParser.parseString(
        javaClass.getResourceAsStream(name)!!.reader(Charsets.UTF_8).use { it.readText() }
    ).asJsonObject

    /** Starts the server, points the app's api_url_1..3 settings at it and returns its URL. */
    fun start(): String {
        shutdown()
        feedbacks.clear()
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        s.createContext("/") { exchange ->
            val body = exchange.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            val (code, text) = answer(exchange.requestURI.path, body)
            val bytes = text.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        s.start()
        server = s
        val url = "http://127.0.0.1:${s.address.port}/"
        for (i in 1..3) PictureOption.put("api_url_$i", url)
        return url
    }

    fun shutdown() {
        server?.stop(0)
        server = null
    }

    private fun answer(path: String, body: String): Pair<Int, String> = when (path) {
        "/feedback" -> {
            feedbacks.add(body)
            200 to envelope(0, JsonPrimitive(FEEDBACK_ANSWER))
        }
        "/pet" -> {
            val pet = pets.get(form(body)["name"] ?: "")
            200 to if (pet == null) """{"status":1,"result":null}""" else envelope(0, pet)
        }
        "/weather" -> {
            val f = form(body)
            val answer: String? =
                WeatherAnswers.answer(f["province"] ?: "", f["city"] ?: "", f["area"] ?: "")
            if (answer == null) 404 to "" else 200 to answer
        }
        else -> 404 to ""
    }

    private fun envelope(status: Int, result: JsonElement): String = JsonObject().apply {
        addProperty("status", status)
        add("result", result)
    }.toString()

    private fun form(body: String): Map<String, String> = body.split('&')
        .filter { it.contains('=') }
        .associate {
            val (k, v) = it.split('=', limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
}
