package core.data.common.helper.store.repository

import android.content.Context
import com.app.core.base.BaseApplication
import com.data.model.bean.LocationInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The city store: saved cities (at most 10, unique by code) kept in preferences as Gson JSON, and
 * the hot cities of assets/hot_cities.json.
 */
object MainRepository {
    private const val MAX_CITIES = 10
    private const val KEY_CITIES = "saved_cities"
    private val gson = Gson()
    private val listType = object : TypeToken<ArrayList<LocationInfo>>() {}.type

    private fun prefs() = BaseApplication.context.getSharedPreferences("city_store", Context.MODE_PRIVATE)

    fun savedCities(): MutableList<LocationInfo> {
        val json = prefs().getString(KEY_CITIES, null) ?: return ArrayList()
        return gson.fromJson(json, listType)
    }

    private fun store(cities: List<LocationInfo>) {
        prefs().edit().putString(KEY_CITIES, gson.toJson(cities)).apply()
    }

    /** Appends [city]; false when 10 are saved already or its code is saved. */
    fun addCity(city: LocationInfo): Boolean {
        val cities = savedCities()
        if (cities.size >= MAX_CITIES || cities.any { it.code == city.code }) return false
        cities.add(city)
        store(cities)
        return true
    }

    /**
     * Replaces the saved city with [city]'s code. With [isDefault] the city becomes the default
     * one, first in the list, and is added when it is not saved (the others stop being default).
     */
    fun saveCity(city: LocationInfo, isDefault: Boolean) {
        val cities = savedCities()
        val index = cities.indexOfFirst { it.code == city.code }
        if (isDefault) {
            if (index >= 0) cities.removeAt(index)
            cities.forEach { it.isDefault = false }
            city.isDefault = true
            cities.add(0, city)
            while (cities.size > MAX_CITIES) cities.removeAt(cities.size - 1)
        } else if (index >= 0) {
            cities[index] = city
        } else {
            return
        }
        store(cities)
    }

    fun hotCities(): MutableList<LocationInfo> {
        val json = BaseApplication.context.assets.open("hot_cities.json").bufferedReader().use { it.readText() }
        return gson.fromJson(json, listType)
    }

    /** A non-empty key when a city with [code] is saved, else "". */
    fun cityKey(code: String?): String =
        if (code != null && savedCities().any { it.code == code }) "city_$code" else ""
}
