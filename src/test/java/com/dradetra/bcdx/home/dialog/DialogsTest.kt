/*
 * Exercises the temperature picker dialog ToastUtils, shown over MainActivity, and LoadingDialog.
 * The picker reports confirmed choices to a SplashRepository listener that appends to chosen.
 * chosen accumulates across the whole temperatureDialog test, so each assertion counts every
 * earlier choice. Each open() builds a new dialog, attaches the listener unless told not to, shows
 * it and idles the looper. The loading dialog test checks that the dialog holds a progress bar and
 * stays open on back.
 */
package com.dradetra.bcdx.home.dialog

import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.common.ad.adRequests
import com.dradetra.bcdx.home.MainActivity
import kotlinx.android.synthetic.main.dialog_select_temperature.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Lazy, so the activity is built only on first use within a test.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val chosen = mutableListOf<String>()
    private val listener = object : ToastUtils.SplashRepository {
        override fun onSelected(baowen: String) { chosen += baowen }
    }

    private fun open(withListener: Boolean = true) = ToastUtils(activity).apply {
        if (withListener) setListener(listener)
        show()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun temperatureDialog() {
        var dialog = open()
        // The wheel's first child holds one TextView per option.
        val rows = dialog.wheel_select_temperature.getChildAt(0) as ViewGroup
        assertEquals(listOf("-5°", "0°", "15°", "25°", "35°"),
            (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
        // The last ad request is the one made when the dialog showed. It must target the dialog's
        // ad container and this activity.
        val ad = adRequests.last()
        assertTrue(ad.container === dialog.fl_ad_select_temperature && ad.activity === activity)
        dialog.tv_select_temperature_sure.performClick()
        // With no scroll or selection, confirming returns the second option, "0°".
        assertEquals(listOf("0°"), chosen); assertFalse(dialog.isShowing)

        // selectItem(3) picks index 3, "25°".
        dialog = open(); dialog.selectItem(3); dialog.tv_select_temperature_sure.performClick()
        dialog = open()
        val wheel = dialog.wheel_select_temperature
        // Scrolling by three row heights also lands on index 3. idleFor lets the scroll settle
        // before the confirm.
        wheel.scrollTo(0, (wheel.getChildAt(0) as ViewGroup).getChildAt(0).height * 3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        dialog.tv_select_temperature_sure.performClick()
        assertEquals(listOf("0°", "25°", "25°"), chosen)

        dialog = open(); dialog.tv_select_temperature_cancel.performClick()
        assertFalse(dialog.isShowing)
        // Without a listener, confirm still closes the dialog and chosen stays at three entries.
        dialog = open(false); dialog.tv_select_temperature_sure.performClick()
        assertFalse(dialog.isShowing); assertEquals(3, chosen.size)
    }

    @Test
    fun loadingDialogStays() {
        val dialog = LoadingDialog(activity)
        dialog.show()
        val content = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertTrue(content.getChildAt(0) is ProgressBar)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
    }
}
