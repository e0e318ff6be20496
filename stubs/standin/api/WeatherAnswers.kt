// Stands in for the weather server's data: the weather endpoint's answers by place, from
// weather.json ("places" names an answer of "answers" for each "province/city/area").
package standin.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser

object WeatherAnswers {
    private val data: JsonObject by lazy {
        val text = javaClass.getResourceAsStream("/standin/api/weather.json")!!
            .reader(Charsets.UTF_8).use { it.readText() }
        JsonParser.parseString(text).asJsonObject
    }

    /** The JSON answer for the place, or null when the place is unknown. */
    fun answer(province: String, city: String, area: String): String? {
        val name = data.getAsJsonObject("places").get("$province/$city/$area") ?: return null
        return data.getAsJsonObject("answers").get(name.asString).toString()
    }
}
