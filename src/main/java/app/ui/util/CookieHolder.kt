/*
 * Holds a single app-wide cookie jar that caches cookies in memory and persists them to shared
 * preferences.
 */
package app.ui.util

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.app.core.base.BaseApplication

object CookieHolder {
    /**
     * Built on first access of the object, so BaseApplication.instance must already be set by
     * then.
     */
    val cookiePersistor = SharedPrefsCookiePersistor(BaseApplication.instance.getContext())
    val cookieJar = PersistentCookieJar(SetCookieCache(), cookiePersistor)
}
