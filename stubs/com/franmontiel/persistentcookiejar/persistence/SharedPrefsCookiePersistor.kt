// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (library not served): keeps each
// cookie as its Set-Cookie text in a SharedPreferences file.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Parses each stored text against the URL before '|' in its key, dropping failures; the library
 * stores hex-encoded serialized cookies instead.
 */
class SharedPrefsCookiePersistor(context: Context) {
    private val prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (key, text) ->
        runCatching { Cookie.parse(key.substringBefore('|').toHttpUrl(), text as String) }.getOrNull()
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.putString(SetCookieCache.key(it), it.toString()) }
        editor.commit()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(SetCookieCache.key(it)) }
        editor.commit()
    }
}
