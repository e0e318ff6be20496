/*
 * Robolectric tests for the pet tab and PetDetailActivity, run against StandInServer as the pet
 * API. Detail responses arrive on other threads, so the tests poll with waitFor. Each poll runs
 * the main looper, which is where results get bound to views. One test covers the list and the tap
 * that opens a detail screen. Others cover a known pet, an unknown pet, a stopped server and a
 * screen destroyed before its reply. The server must be started before the activity sends its
 * request, and it is stopped after every test.
 */
package com.jalveza.main.home.pet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradetra.bcdx.home.MainActivity
import com.zs.weather.squarepass.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.api.StandInServer

/** Idles the main looper until [done] holds or [ms] pass; answers whether it held. */
fun waitFor(ms: Long = 5000, done: () -> Boolean): Boolean {
    // Wall-clock time is used because the awaited work is real network I/O rather than scheduled
    // looper tasks.
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // The pause gives the server and request threads time to progress between looper runs.
        Thread.sleep(20)
    }
    return false
}

@RunWith(RobolectricTestRunner::class)
class PetTest {

    @After
    fun tearDown() = StandInServer.shutdown()

    /**
     * Returns an unstarted controller, so each test chooses setup() or only create().
     */
    private fun detail(name: String) = Robolectric.buildActivity(
        PetDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PetDetailActivity::class.java)
            .putExtra("petName", name)
    )

    private fun PetDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun petTabListsPetsAndOpensDetail() {
        StandInServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_five).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<FifthTabFragment>().single()
        val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_pet)
        list.measure(0, 0)
        // The list creates child rows only after layout, and getChildAt(0) depends on that.
        list.layout(0, 0, 1080, 1920)
        assertTrue(list.adapter is PetAdapter)
        assertEquals(2, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals("金毛", row.findViewById<TextView>(R.id.tv_pet_name).text.toString())
        // A non-null tag under Glide's view-target id shows that a Glide load was attached to the
        // image view.
        assertNotNull(row.findViewById<View>(R.id.iv_pet_img)
            .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        row.performClick()
        // Robolectric records the intent from the click instead of launching the activity, so its
        // class and extra can be read back.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PetDetailActivity::class.java.name, started.component!!.className)
        assertEquals("金毛", started.getStringExtra("petName"))
    }

    @Test
    fun knownPetBindsDetailsAndEmptyRelativeHidesRow() {
        StandInServer.start()
        val a = detail("金毛").setup().get()
        // A filled price marks the reply as bound; the checks below rely on that.
        assertTrue(waitFor { a.text(R.id.tv_price).isNotEmpty() })
        assertEquals("宠物详情", a.text(R.id.tv_title))
        assertEquals("宠物名称：金毛", a.text(R.id.tv_pet_name))
        assertTrue(a.text(R.id.tv_nation_life).run { contains("英国") && contains("10-12年") })
        assertTrue(a.text(R.id.tv_price).contains("3000-8000元"))
        val ratings = listOf(R.id.rating_sticky, R.id.rating_beauty, R.id.rating_shout,
            R.id.rating_odour, R.id.rating_friendly, R.id.rating_saliva, R.id.rating_lint,
            R.id.rating_active).map { a.findViewById<RatingBar>(it).rating }
        // The values follow the order of the rating bar ids above.
        assertEquals(listOf(5f, 4f, 2f, 3f, 5f, 4f, 5f, 4f), ratings)
        assertEquals(listOf("性格温顺，聪明友善。", "每天两餐，控制体重。", "看骨骼和精神状态。", "拉布拉多"),
            listOf(R.id.tv_message, R.id.tv_feed, R.id.tv_pick, R.id.tv_relative).map { a.text(it) })
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ly_relative).visibility)

        val b = detail("布偶猫").setup().get()
        assertTrue(waitFor { b.text(R.id.tv_price).isNotEmpty() })
        // Unlike 金毛, this pet's relative row is expected hidden.
        assertEquals(View.GONE, b.findViewById<View>(R.id.ly_relative).visibility)
    }

    @Test
    fun unknownPetOrNoServerLeavesTitleAndName() {
        StandInServer.start()
        val unknown = detail("火龙").setup().get()
        // The job is expected to finish even though the server answers status 1 for this name.
        assertTrue(waitFor { unknown.job!!.isCompleted })
        // With the server stopped, the next request cannot connect, so it takes the failure path.
        StandInServer.shutdown()
        val offline = detail("金毛").setup().get()
        assertTrue(waitFor { offline.job!!.isCompleted })
        for ((a, name) in listOf(unknown to "火龙", offline to "金毛")) {
            assertEquals("宠物详情", a.text(R.id.tv_title))
            assertEquals("宠物名称：$name", a.text(R.id.tv_pet_name))
            // Joining the three texts makes one assertion require all of them to be empty.
            assertEquals("", a.text(R.id.tv_nation_life) + a.text(R.id.tv_price) + a.text(R.id.tv_message))
        }
    }

    @Test
    fun leavingTheScreenCancelsTheRequest() {
        StandInServer.start()
        // create() alone sends the request without resuming, which leaves the reply pending when
        // destroy runs.
        val controller = detail("金毛").create()
        shadowOf(Looper.getMainLooper()).idle() // the request goes out
        val a = controller.get()
        controller.destroy()
        assertTrue(a.job!!.isCancelled)
        // The always-false check just keeps running the looper for a second, so a late reply would
        // have time to bind a price.
        waitFor(1000) { false }
        assertEquals("", a.text(R.id.tv_price))
    }
}
