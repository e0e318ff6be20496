/*
 * Extension form of setTextColor; color is an ARGB int, not a resource id.
 */
package lib.ui.views

import android.widget.TextView

fun TextView.applyTextColor(color: Int) = setTextColor(color)
