package lib.intent

import android.app.Activity
import android.content.Intent
import java.io.Serializable

/** Starts [clazz] from [activity] with the given extras. */
fun launchActivity(activity: Activity, clazz: Class<out Activity>, extras: Array<Pair<String, Any?>>) {
    val intent = Intent(activity, clazz)
    for ((key, value) in extras) if (value is Serializable) intent.putExtra(key, value)
    activity.startActivity(intent)
}
