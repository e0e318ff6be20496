package com.data.model.bean

/** A live index as the server sends it. */
class LiveIndex {
    var code = 0
    var name: String? = null
    var status: String? = null
    var desc: String? = null
}
