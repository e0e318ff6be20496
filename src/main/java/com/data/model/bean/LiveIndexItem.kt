package com.data.model.bean

/** A live index as the grid shows it. */
class LiveIndexItem(val name: String?, val status: String?, val icon: Int, val desc: String?)
