/*
 * Robolectric tests for the notebook screen that MainActivity shows in flContainer. The first test
 * types a title and tips, adds two entries through addEntry and recreates the activity. It then
 * checks that both rows still show their time, text and picture. The second test drives the
 * picture dialog that the add button opens. It checks that at most one picture can be ticked, that
 * saving with none ticked shows a toast, and that saving a ticked picture closes the dialog and
 * puts a new entry in the first row.
 */
package com.draritor.picture

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.common.core.bean.PictureOption
import com.dradetra.bcdx.home.MainActivity
import com.zs.weather.squarepass.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotebookTest {

    /**
     * The eight picture resources in the order the dialog is expected to list them; index 6 is
     * picture_7.
     */
    private val pictures = listOf(R.mipmap.ic_notebook_picture_1, R.mipmap.ic_notebook_picture_2,
        R.mipmap.ic_notebook_picture_3, R.mipmap.ic_notebook_picture_4, R.mipmap.ic_notebook_picture_5,
        R.mipmap.ic_notebook_picture_6, R.mipmap.ic_notebook_picture_7, R.mipmap.ic_notebook_picture_8)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume; the idle that follows runs work
     * those steps posted, such as fragment transactions.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

    private fun notebook(c: ActivityController<MainActivity>) =
        c.get().supportFragmentManager.findFragmentById(R.id.flContainer) as FourthTabFragment

    /** Row [pos] of the notebook list as its adapter draws it. */
    private fun row(f: FourthTabFragment, pos: Int): View {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recycler_notebook)
        val adapter = rv.adapter!!
        // Creates and binds a new holder instead of reading laid-out children, so a row can be
        // checked without measuring or laying out the list.
        return adapter.createViewHolder(rv, adapter.getItemViewType(pos)).also { adapter.bindViewHolder(it, pos) }.itemView
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * createdFromResId is the resource id the drawable was loaded from, so picture assertions
     * compare resource ids.
     */
    private fun picture(v: View, id: Int) = shadowOf(v.findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Only the hour and minute change between calls; seconds are zeroed, while milliseconds keep
     * the current value.
     */
    private fun at(hour: Int, minute: Int) =
        Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, hour, minute, 0) }

    @Test
    fun entriesShowDateTimeTextAndPictureAndSurviveRecreation() {
        val c = start()
        notebook(c).apply {
            requireView().findViewById<EditText>(R.id.et_notebook_title).setText("买菜")
            requireView().findViewById<EditText>(R.id.et_notebook_tips).setText("早市")
            addEntry(PictureOption(R.mipmap.ic_notebook_picture_3), at(9, 5))
            addEntry(null, at(15, 30))
        }
        // Recreation rebuilds the activity and fragment, so the assertions below hold only if the
        // entries and typed text outlast the old instance.
        c.recreate()
        idle()
        val f = notebook(c)
        val morning = row(f, 0)
        assertEquals("3/5", text(morning, R.id.tv_notebook_date))
        // Hour 9, minute 5 is expected as 上午9:5, with the minutes unpadded; 15:30 is expected as
        // 下午3:30 on a 12-hour clock.
        assertEquals("上午9:5", text(morning, R.id.tv_notebook_time))
        assertEquals("买菜", text(morning, R.id.tv_notebook_item_title))
        assertEquals("早市", text(morning, R.id.tv_notebook_item_tips))
        assertEquals(R.mipmap.ic_notebook_picture_3, picture(morning, R.id.img_notebook_timeline))
        val afternoon = row(f, 1)
        assertEquals("下午3:30", text(afternoon, R.id.tv_notebook_time))
        // The entry added with a null option is expected to show the first picture.
        assertEquals(R.mipmap.ic_notebook_picture_1, picture(afternoon, R.id.img_notebook_timeline))
    }

    @Test
    fun pictureDialogKeepsOneSelectionAndSaveMakesAnEntry() {
        val f = notebook(start())
        // The click commits the dialog asynchronously, so idle must run before the dialog can be
        // found by its tag in the child fragment manager.
        val open = {
            f.requireView().findViewById<View>(R.id.btn_notebook_add).performClick()
            idle()
            f.childFragmentManager.findFragmentByTag("notebook_picture") as NotebookPictureDialog
        }
        var d = open()
        val rv = { d.requireView().findViewById<RecyclerView>(R.id.recycler_notebook_picture) }
        val save = { d.requireView().findViewById<TextView>(R.id.tv_notebook_picture_save) }
        // This needs the dialog's list to have bound the row at that position; !! throws
        // otherwise.
        val box = { pos: Int -> rv().findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<CheckBox>(R.id.checkbox_picture) }
        val tap = { pos: Int -> box(pos).performClick(); idle() }
        val checked = { (0..7).filter { box(it).isChecked } }

        assertEquals(pictures, (0..7).map { picture(rv().findViewHolderForAdapterPosition(it)!!.itemView, R.id.img_picture_option) })
        save().performClick()
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())

        tap(2)
        assertEquals(listOf(2), checked())
        assertTrue(save().isEnabled)
        // A second tap on the same box unticks it and disables save again.
        tap(2)
        assertEquals(listOf<Int>(), checked())
        assertFalse(save().isEnabled)
        tap(2)
        tap(5)
        // Ticking 5 while 2 is ticked leaves only 5 ticked, so the choice is single.
        assertEquals(listOf(5), checked())

        d.dialog!!.cancel()
        idle()
        d = open()
        save().performClick()
        // The count of 2 covers the earlier toast and this one, which shows that the reopened
        // dialog starts with nothing ticked.
        assertEquals(2, ShadowToast.shownToastCount())

        tap(6)
        save().performClick()
        idle()
        assertFalse(d.isAdded)
        // Position 6 is the seventh picture, and the new entry is expected first in the notebook
        // list.
        assertEquals(R.mipmap.ic_notebook_picture_7, picture(row(f, 0), R.id.img_notebook_timeline))
    }
}
