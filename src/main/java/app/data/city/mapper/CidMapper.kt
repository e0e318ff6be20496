package app.data.city.mapper

import core.data.common.helper.store.repository.MainRepository

/** Maps a city id to its name through the city data. */
class CidMapper {
    fun getCity(cid: String?): String? = MainRepository.hotCities().firstOrNull { it.cityId == cid }?.city

    companion object {
        @JvmField
        val INSTANCE = CidMapper()
    }
}
