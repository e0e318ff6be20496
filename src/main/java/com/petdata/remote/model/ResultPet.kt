package com.petdata.remote.model

/**
 * A pet's details from the pet server. The eight ratings come as text.
 */
class ResultPet {
    var nation: String = ""
    var life: String = ""
    var price: String = ""
    var pic: String = ""
    var sticky: String = ""
    var beauty: String = ""
    var shout: String = ""
    var odour: String = ""
    var friendly: String = ""
    var saliva: String = ""
    var lint: String = ""
    var active: String = ""
    var message: String = ""
    var feed: String = ""
    var pick: String = ""
    var relative: String? = null
}
