/*
 * Gathers small Kotlin extensions over Android calls for colors, clicks, theme attributes and the
 * soft keyboard, plus a setter and getter that share one PictureOption key for a notebook id.
 */
@file:Suppress("NULLABLE_INLINE_PARAMETER") // Kotlin 2 rejects the nullable inline parameters below
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import app.common.base.util.PictureOption

fun Activity.bindLayout(viewGroup: ViewGroup, id: Int = 0) {
}

fun Context.getColorCompat(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

/**
 * The cast holds because the listener is attached to this same view, so it always receives this T.
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener {
    block(it as T)
}

/**
 * Calls block only when it is non-null and otherwise does nothing.
 */
inline fun Activity.invokeIfNotNull(block: (() -> Unit)?) {
    block?.invoke()
}

inline fun Activity.invokeOrSkip(block: (() -> Unit)?) {
    block?.invoke()
}

fun setNotebookId(id: Int) {
    PictureOption.put("notebook_id", id)
}

fun getNotebookId(): Int {
    return PictureOption.get("notebook_id")
}

fun View.getViewColor(@ColorRes colorRes: Int): Int {
    return context.getColorCompat(colorRes)
}

/**
 * Passing true follows attribute references until a final value, and the resourceId of that value
 * is returned.
 */
fun TypedValue.resolveResourceId(@AttrRes attr: Int, theme: Resources.Theme): Int {
    theme.resolveAttribute(attr, this, true)
    return resourceId
}

fun View.hideKeyboard() {
    val imm =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager  //隐藏软键盘
    // A flags value of 0 asks for no special hide behavior.
    imm.hideSoftInputFromWindow(windowToken, 0)
}
