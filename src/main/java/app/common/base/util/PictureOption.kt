/*
 * Writes each value with the editor call that matches its runtime type, storing any other value as
 * its toString text. It reads values back through read, chosen by the class the caller asks for,
 * so a key must be read as the type it was stored as.
 */
package app.common.base.util

import kotlin.reflect.KClass

/** Typed access to the default SpUtils file; reads give 0 / false / "" when never stored. */
object PictureOption {

    /**
     * A getter, so each use asks SpUtils again instead of keeping one preferences object.
     */
    private val prefs get() = SpUtils.getInstance(null).preferences

    @JvmStatic
    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * For String, or any class without its own branch in read, the stored text comes back.
     */
    inline fun <reified T : Any> get(key: String): T = read(key, T::class) as T

    @PublishedApi
    internal fun read(key: String, type: KClass<*>): Any = when (type) {
        Boolean::class -> prefs.getBoolean(key, false)
        Int::class -> prefs.getInt(key, 0)
        Long::class -> prefs.getLong(key, 0L)
        Float::class -> prefs.getFloat(key, 0f)
        else -> getString(key)
    }

    @JvmStatic
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = put(key, value)
}
