/*
 * Each click calls run; a later call replaces the view's previous listener.
 */
package core.util.common.helper

import android.view.View

/** Sets click actions on views. */
object ViewClickHelper {
    interface ClickListener {
        fun run()
    }

    fun setClickListener(view: View, listener: ClickListener) {
        view.setOnClickListener { listener.run() }
    }
}
