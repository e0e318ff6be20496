/*
 * Starts MainActivity against StandInServer and runs queued work. It then prints the selected
 * tab's label and a text dump of the shown fragment's views, and asserts that the fourth tab and
 * its fragment are shown. A second test checks that fixed numeric resource ids resolve to the
 * expected entry names. dump walks the view tree depth first and prints only text fields,
 * non-empty text views and lists.
 */
package com.dradetra.bcdx.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zs.weather.squarepass.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.StandInServer

/**
 * The app's start: `mvn -B test -Dtest=AppStartTest` launches MainActivity as the launcher does
 * (through BaseApplication and Koin) against the stand-in API server and prints the home screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @After
    fun tearDown() = StandInServer.shutdown()

    @Test
    fun startShowsHomeScreen() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's queued tasks so that fragment transactions and posted work finish
        // before any view is read.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five)
        // single() fails unless exactly one tab view is selected.
        val selected = tabs.single { activity.findViewById<View>(it).isSelected }
        val tab = activity.findViewById<ViewGroup>(selected)
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.flContainer)!!
        // Child 1 of a tab is its label TextView, the same child MainActivityTest reads.
        println("Home screen: selected tab \"${(tab.getChildAt(1) as TextView).text}\" showing ${fragment.javaClass.simpleName}")
        dump(fragment.requireView(), "  ")
        assertEquals(R.id.ll_four, selected)
        assertTrue(fragment.isVisible)
    }

    @Test
    fun pinnedIdsResolveToTheirResources() {
        val res = RuntimeEnvironment.getApplication().resources
        // Each fixed id must map to the named entry, so this fails if the build assigns ids
        // differently.
        assertEquals("activity_main", res.getResourceEntryName(2131427400))
        assertEquals("fragment_weather_page", res.getResourceEntryName(2131427389))
        assertEquals("tab_text_selected", res.getResourceEntryName(2131034163))
        assertEquals("ic_tab_four_selected", res.getResourceEntryName(2131493080))
        assertEquals("ic_indicator_dot_lit", res.getResourceEntryName(2131165321))
    }

    private fun dump(view: View, indent: String) {
        // An invisible view hides its whole subtree, so returning here skips its children as well.
        if (view.visibility != View.VISIBLE) return
        // EditText is matched before TextView because it is a subclass. A RecyclerView with no
        // adapter prints 0 items.
        when (view) {
            is EditText -> println("${indent}field: \"${view.text}\" (hint \"${view.hint ?: ""}\")")
            is TextView -> if (view.text.isNotEmpty()) println("$indent${view.text}")
            is RecyclerView -> println("${indent}list of ${view.adapter?.itemCount ?: 0} items")
        }
        if (view is ViewGroup) {
            // Children are printed at the same indent, so the output is a flat list rather than a
            // nested tree.
            for (i in 0 until view.childCount) dump(view.getChildAt(i), indent)
        }
    }
}
