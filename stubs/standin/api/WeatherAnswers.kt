// Stands in for the weather server's data: the weather endpoint's answers by place, from
// weather.json ("places" names an answer of "answers" for each "province/city/area"). Each place
// has its own weather: an answer with a "base" holds only its own fields, laid over that base.
package standin.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object WeatherAnswers {
    private val data: JsonObject by lazy { StandInServer.readJson("weather.json") }

    /** The JSON answer for the place, or null when the place is unknown. */
    fun answer(province: String, city: String, area: String): String? {
        val name = data.getAsJsonObject("places").get("$province/$city/$area") ?: return null
        return resolve(name.asString).toString()
    }

    /** The answer [name]: its own fields over those of the answer its "base" names. */
    private fun resolve(name: String): JsonObject {
        val own = data.getAsJsonObject("answers").getAsJsonObject(name).deepCopy()
        val base = own.remove("base") ?: return own
        return merge(resolve(base.asString), own) as JsonObject
    }

    /** [own] over [base]: objects field by field, lists item by item at [own]'s length. */
    private fun merge(base: JsonElement?, own: JsonElement): JsonElement = when {
        base is JsonObject && own is JsonObject -> base.deepCopy().also { merged ->
            for ((key, value) in own.entrySet()) merged.add(key, merge(base.get(key), value))
        }
        base is JsonArray && own is JsonArray -> JsonArray().also { merged ->
            own.forEachIndexed { i, value -> merged.add(merge(if (i < base.size()) base[i] else null, value)) }
        }
        else -> own
    }
}
