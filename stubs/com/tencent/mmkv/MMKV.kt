// Stand-in for Tencent MMKV (its native libraries cannot load under Robolectric): values live in a
// SharedPreferences file of the app.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.app.core.base.BaseApplication

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    companion object {
        @JvmStatic
        fun defaultMMKV(): MMKV =
            MMKV(BaseApplication.context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
