package com.data.model.bean

/** One pollutant: short name, Chinese name, concentration and level text. */
class AirItem(val name: String, val desc: String, val value: Int, val level: String)
