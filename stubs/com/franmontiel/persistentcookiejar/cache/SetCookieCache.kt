// Stand-in for PersistentCookieJar's SetCookieCache (library not served): the in-memory cookie set,
// one cookie per name, domain and path.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    fun addAll(newCookies: Collection<Cookie>) = newCookies.forEach { cookies[key(it)] = it }

    fun removeAll(old: Collection<Cookie>) = old.forEach { cookies.remove(key(it)) }

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()

    companion object {
        fun key(c: Cookie) = (if (c.secure) "https://" else "http://") + c.domain + c.path + "|" + c.name
    }
}
