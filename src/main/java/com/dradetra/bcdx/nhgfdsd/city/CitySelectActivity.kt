/*
 * Shows HotCityFragment as the whole screen, with no layout of its own.
 */
package com.dradetra.bcdx.nhgfdsd.city

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** City selection: hosts HotCityFragment. */
class CitySelectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, HotCityFragment()).commit()
        }
    }
}
