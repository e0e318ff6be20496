/*
 * Checks MainActivity's five bottom tabs. At start and after each click exactly one tab must be
 * selected, showing the selected colour and icon, and only its fragment may be visible in
 * flContainer. Tab ids, icon pairs and fragment types are parallel lists indexed 0 to 4. A click
 * sequence also checks that each fragment is built only once and that MobclickAgent.events records
 * two events. The back test checks that a second press exits only within the time window.
 */
package com.dradetra.bcdx.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dradetra.bcdx.nhgfdsd.city.WeatherFragment
import com.dradetra.bcdx.nhgfdsd.hgeij.isfg.FirstTabFragment
import com.dradetra.bcdx.nhgfdsd.liurdbn.ThirdTabFragment
import com.draritor.picture.FourthTabFragment
import com.jalveza.main.home.pet.FifthTabFragment
import com.umeng.analytics.MobclickAgent
import com.zs.weather.squarepass.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.api.StandInServer

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The order matches icons and the fragment types below. Index 3 is the tab selected at start.
     */
    private val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five)
    /**
     * Each pair is the normal icon, then the selected icon, for one tab.
     */
    private val icons = listOf(
        R.mipmap.ic_tab_one_normal to R.mipmap.ic_tab_one_selected,
        R.mipmap.ic_tab_two_normal to R.mipmap.ic_tab_two_selected,
        R.mipmap.ic_tab_three_normal to R.mipmap.ic_tab_three_selected,
        R.mipmap.ic_tab_four_normal to R.mipmap.ic_tab_four_selected,
        R.mipmap.ic_tab_five_normal to R.mipmap.ic_tab_five_selected
    )
    /**
     * A getter, so each use reads the current main looper's shadow.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun tearDown() = StandInServer.shutdown()

    /**
     * The looper is idled after setup so the start fragment transaction has run before any
     * assertion.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { looper.idle() }

    /** Only tab [index] has the selected state, colour and icon; its fragment alone is shown. */
    private fun assertTab(a: MainActivity, index: Int, type: Class<*>) {
        tabs.forEachIndexed { i, id ->
            val tab = a.findViewById<ViewGroup>(id)
            val colour = if (i == index) R.color.tab_text_selected else R.color.tab_text_normal
            val icon = if (i == index) icons[i].second else icons[i].first
            assertEquals(i == index, tab.isSelected)
            assertEquals(a.getColor(colour), (tab.getChildAt(1) as TextView).currentTextColor)
            // createdFromResId checks which mipmap the drawable came from, without comparing
            // bitmaps.
            assertEquals(icon, shadowOf((tab.getChildAt(0) as ImageView).drawable).createdFromResId)
        }
        // Only visible fragments in flContainer are counted. The list must be exactly the expected
        // type, so a second visible fragment fails.
        val shown = a.supportFragmentManager.fragments.filter { it.id == R.id.flContainer && it.isVisible }
        assertEquals(listOf(type), shown.map { it.javaClass })
    }

    @Test
    fun startSelectsTabFour() {
        assertTab(start(), 3, FourthTabFragment::class.java)
    }

    @Test
    fun tabClicksBuildEachFragmentOnceAndMoveTheSelection() {
        StandInServer.start()
        MobclickAgent.events.clear()
        val a = start()
        // Clicking the tab that is already selected logs no event.
        a.findViewById<View>(R.id.ll_four).performClick()
        assertTrue(MobclickAgent.events.isEmpty())
        val types = listOf(FirstTabFragment::class.java, WeatherFragment::class.java,
            ThirdTabFragment::class.java, FourthTabFragment::class.java, FifthTabFragment::class.java)
        // The sequence clicks index 0 twice in a row and returns to 3, 0 and 1 later. This checks
        // that a re-click keeps the selection and that returning to a tab reuses its fragment.
        for (i in listOf(0, 0, 1, 2, 4, 3, 0, 1, 3)) {
            a.findViewById<View>(tabs[i]).performClick()
            looper.idle()
            assertTab(a, i, types[i])
        }
        val built = a.supportFragmentManager.fragments.filter { it.id == R.id.flContainer }
        assertEquals(types.toSet(), built.map { it.javaClass }.toSet())
        // Nine clicks leave exactly five fragments, one per type, so no click built a second copy.
        assertEquals(5, built.size)
        // Exactly two events, both with this name, are logged over the whole sequence.
        assertEquals(listOf("wxtq_rl", "wxtq_rl"), MobclickAgent.events)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val a = start()
        a.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        // The clock of app code is the real one: date the first press 2.1 s back.
        a.lastBackPressTime -= 2100
        a.onBackPressed()
        // The first press was moved back 2.1 s, so this press shows the prompt again instead of
        // exiting.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(a.isFinishing)
        // This press falls within the window of the previous one, so the activity finishes.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
