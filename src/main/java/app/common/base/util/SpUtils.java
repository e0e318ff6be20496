package app.common.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.app.core.base.BaseApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lint suppression covers the synchronous commit calls callers can choose.
 */
@SuppressLint("ApplySharedPref")
public final class SpUtils {


    /**
     * One wrapper per preferences file name, created on first request and kept for the process
     * lifetime.
     */
    public static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    public SharedPreferences preferences;

    public SpUtils(String spName, int mode) {
        preferences = BaseApplication.instance.getContext().getSharedPreferences(spName, mode);
    }


    public static SpUtils getInstance(String spName) {
        return getInstance(spName, Context.MODE_PRIVATE);
    }


    /**
     * A null or blank name falls back to the shared file "spUtils". The mode only matters on the
     * first request for a name; later calls get the cached instance whatever mode they pass.
     */
    public static SpUtils getInstance(String spName, int mode) {
        if (isBlank(spName)) {
            spName = "spUtils";
        }
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            synchronized (SpUtils.class) {
                // Looked up again under the lock so a thread that lost the race reuses the
                // instance the other thread stored.
                spUtils = instances.get(spName);
                if (spUtils == null) {
                    spUtils = new SpUtils(spName, mode);
                    instances.put(spName, spUtils);
                }
            }
        }
        return spUtils;
    }

    /**
     * Returns true if a string is null string or a string composed of spaces.
     *
     * @param s The string
     * @return true if blank, false otherwise.
     */

    public static boolean isBlank(final String s) {
        // Null, empty and all-whitespace strings are blank; isWhitespace also matches tabs and
        // newlines.
        if (s == null) {
            return true;
        }
        int len = s.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the saved Boolean type value
     *
     * @param key          Keyword (uniquely determines the value)
     * @param defaultValue Default value, returned if there is no corresponding value
     * @return A Boolean type value corresponding to the keyword
     */

    public boolean getBoolean(@NonNull final String key, final boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }


    /**
     * Put Boolean type value
     *
     * <p>Use commit to write synchronously or apply to write asynchronously.</p>
     *
     * @param key      Keyword (uniquely determines the value)
     * @param value    Parameter value
     * @param isCommit True uses the commit method, false uses the apply method
     */

    public void putBoolean(@NonNull final String key, final boolean value, final boolean isCommit) {
        // commit blocks until written and its success result is dropped here; apply returns at
        // once and writes in the background.
        if (isCommit) {
            preferences.edit().putBoolean(key, value).commit();
        } else {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Put Boolean type value
     *
     * <p>Write asynchronously using apply.</p>
     *
     * @param key   Keyword (uniquely determines the value)
     * @param value Parameter value
     */

    public void putBoolean(@NonNull final String key, final boolean value) {
        // Defaults to apply, so reads see the value immediately in memory while the disk write may
        // lag.
        putBoolean(key, value, false);
    }

    /**
     * Returns the saved String value
     *
     * @param key          Keyword (uniquely determines the value)
     * @param defaultValue Default value, returned if there is no corresponding value
     * @return String type value corresponding to the keyword
     */

    public String getString(@NonNull final String key, final String defaultValue) {
        return preferences.getString(key, defaultValue);
    }


    /**
     * Put String type value
     *
     * <p>Use commit to write synchronously or apply to write asynchronously.</p>
     *
     * @param key      Keyword (uniquely determines the value)
     * @param value    Parameter value
     * @param isCommit True uses the commit method, false uses the apply method
     */

    public void putString(@NonNull final String key, final String value, final boolean isCommit) {
        // A null value removes the key, so later reads return their default.
        if (isCommit) {
            preferences.edit().putString(key, value).commit();
        } else {
            preferences.edit().putString(key, value).apply();
        }
    }

    /**
     * Put String type value
     *
     * <p>Write asynchronously using apply.</p>
     *
     * @param key   Keyword (uniquely determines the value)
     * @param value Parameter value
     */

    public void putString(@NonNull final String key, final String value) {
        putString(key, value, false);
    }

}
