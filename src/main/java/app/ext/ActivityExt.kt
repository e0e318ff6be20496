package app.ext

import android.app.Activity

/** Runs [block] on the activity's main thread. */
fun Activity.runOnUi(block: () -> Unit) {
    runOnUiThread(block)
}
