/*
 * Turns a ClickListener into a View click listener; the clicked view is not passed on.
 */
package app.utils.common.core

import android.view.View

object ClickBinder {

    interface ClickListener {
        fun onClick()
    }

    @JvmStatic
    fun bind(view: View, listener: ClickListener) {
        view.setOnClickListener { listener.onClick() }
    }
}
