package com.app.location.bean

/** A city id answer. */
class CidInfo {
    var cid: String? = null
}
