package com.data.model.bean

/**
 * A city the user can pick or has saved; code is its area code, unique among saved cities.
 */
class LocationInfo {
    var cityId: String? = null
    var code: String? = null
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var isDefault = false
    var isLocation = false
    var type = 0
    var iconId = 0
    var weatherRange: String? = null
}
