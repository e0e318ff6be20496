/*
 * Each getter runs findViewById on every read, with no caching. A missing id throws when the
 * non-null type is checked, so read them only after the dialog has this layout.
 */
package kotlinx.android.synthetic.main.dialog_select_temperature

import android.app.Dialog
import android.view.ViewGroup
import android.widget.TextView
import com.dradetra.bcdx.nhgfdsd.zefas.BEIXJSP
import com.zs.weather.squarepass.R

// The views of layout dialog_select_temperature, by id, for dialogs showing it.

val Dialog.wheel_select_temperature: BEIXJSP get() = findViewById(R.id.wheel_select_temperature)

/**
 * Read again on each access; keep the result if it is used repeatedly.
 */
val Dialog.tv_select_temperature_sure: TextView get() = findViewById(R.id.tv_select_temperature_sure)

val Dialog.tv_select_temperature_cancel: TextView get() = findViewById(R.id.tv_select_temperature_cancel)

/**
 * Typed only as ViewGroup, so any container kind in the layout fits.
 */
val Dialog.fl_ad_select_temperature: ViewGroup get() = findViewById(R.id.fl_ad_select_temperature)
