package com.petdata.remote.model

/**
 * One row of the pet list: a name and its picture.
 */
data class PetData(val name: String, val pic: String)
