/*
 * Reads the saved theme style id from the default MMKV store, falling back to R.style.MyTheme.
 */
package app.ui.util

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.zs.weather.squarepass.R

object MainRepository {
    private val mGson by lazy { Gson() }
    fun getTheme(): Int {
        return MMKV.defaultMMKV().getInt("theme", R.style.MyTheme)
    }
}
