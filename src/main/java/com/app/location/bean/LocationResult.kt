package com.app.location.bean

/** The last location answer: state 1 located (code is the area code), 0 failed. */
class LocationResult {
    var state = 0
    var province: String? = null
    var city: String? = null
    var district: String? = null
    var code: String? = null
}
