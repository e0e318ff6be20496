package lib.intent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

/** Starts [clazz] from [activity] with the given extras. */
fun launchActivity(activity: Activity, clazz: Class<out Activity>, extras: Array<Pair<String, Any?>>) {
    val intent = Intent(activity, clazz)
    val bundle = Bundle()
    for ((key, value) in extras) {
        when (value) {
            is String -> bundle.putString(key, value)
            is Int -> bundle.putInt(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            is Serializable -> bundle.putSerializable(key, value)
        }
    }
    intent.putExtras(bundle)
    activity.startActivity(intent)
}
