/*
 * Drives FeedbackActivity under Robolectric: each test builds it from an Intent, fills the idea
 * and phone fields and clicks the commit view. Submissions go to StandInServer, and the test reads
 * back the server's recorded feedbacks and its FEEDBACK_ANSWER, which must match the toast and the
 * decoded FeedbackRequest. tearDown shuts the server after every test, including tests that never
 * started it. Validation, the title fallback, the type-option colours and the contact dialog's
 * clipboard copy are checked through view state and ShadowToast's latest text, so every toast
 * check must come straight after the action that raised it.
 */
package com.app.ui.home.feedback

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.google.gson.Gson
import com.jalveza.main.home.pet.waitFor
import com.weather.app.model.FeedbackRequest
import com.zs.weather.squarepass.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.api.StandInServer

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @After
    fun tearDown() = StandInServer.shutdown()

    /**
     * The "title" extra is added only when a title is given, so the null case runs with an Intent
     * that lacks the key. setup() takes the activity through create, start and resume before it is
     * returned.
     */
    private fun open(title: String? = null): FeedbackActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java)
        if (title != null) intent.putExtra("title", title)
        return Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()
    }

    /**
     * Both fields are set before the click, so the commit handler reads the new text. Being an
     * extension lets each test write a.submit(...).
     */
    private fun FeedbackActivity.submit(idea: String, phone: String) {
        findViewById<EditText>(R.id.et_idea).setText(idea)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<View>(R.id.tv_commit).performClick()
    }

    /**
     * Only the latest toast text is readable, so each check must follow its own action before any
     * other toast appears.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun showsTitleExtraOrDefault() {
        // Each call opens a fresh activity. A missing extra and an empty string must both fall
        // back to the same default title.
        fun title(extra: String?) = open(extra).findViewById<TextView>(R.id.tv_title).text.toString()
        assertEquals("帮助", title("帮助"))
        assertEquals("意见反馈", title(null))
        assertEquals("意见反馈", title(""))
    }

    @Test
    fun invalidFormToastsAndSendsNothing() {
        StandInServer.start()
        val a = open()
        // The phone has ten digits, one fewer than in the valid submits, so the phone check
        // rejects it.
        a.submit("很好用", "1380013800")
        assertEquals("请输入正确的手机号码", toast())
        // The idea holds only spaces and the phone is valid, yet the empty-field toast appears, so
        // whitespace-only content counts as empty.
        a.submit("  ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", toast())
        // The condition never holds, so waitFor runs its whole 500 limit. This leaves time for a
        // stray request to arrive before the empty check.
        waitFor(500) { false }
        assertTrue(StandInServer.feedbacks.isEmpty())
        assertFalse(a.isFinishing)
    }

    @Test
    fun validSubmitSendsRequestThenToastsAnswerAndCloses() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        // ANDROID_ID is seeded so that the request's deviceId can be compared with a known value.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
        val a = open()
        // rb_jy sets feedbackType 3, as typeOptionSetsCodeAndColoursCheckedOne also checks, so the
        // request must carry 3.
        a.findViewById<View>(R.id.rb_jy).performClick()
        // The content is padded with spaces and must arrive trimmed.
        a.submit(" 很好用 ", "13800138000")
        // The activity finishes only after the server replies, so waiting on isFinishing also puts
        // the toast check after the reply.
        assertTrue(waitFor { a.isFinishing })
        assertEquals(StandInServer.FEEDBACK_ANSWER, toast())
        // single() fails unless exactly one feedback was recorded, so a double send fails the
        // test.
        val sent = Gson().fromJson(StandInServer.feedbacks.single(), FeedbackRequest::class.java)
        // All six fields are compared as one list, so a failure shows every mismatch at once.
        // appSource and appVersion are not set by this test.
        assertEquals(listOf("sfttq", "1.0", "dev-1", "很好用", "13800138000", 3),
            sent.run { listOf(appSource, appVersion, deviceId, content, contactInformation, feedbackType) })
    }

    @Test
    fun serverFailureToastsErrorAndCloses() {
        StandInServer.start()
        // Starting and then shutting down leaves the server unreachable, so the submit takes the
        // failure path and still closes the activity.
        StandInServer.shutdown()
        val a = open()
        a.submit("很好用", "13800138000")
        assertTrue(waitFor { a.isFinishing })
        assertEquals("提交失败，请稍后重试", toast())
    }

    @Test
    fun typeOptionSetsCodeAndColoursCheckedOne() {
        val a = open()
        val checked = a.resources.getColor(R.color.color_txt_CC)
        val other = a.resources.getColor(R.color.color_txt_99)
        // Each option id is paired with the feedbackType code it must set. Clicking them in turn
        // checks that the checked colour moves off the previous option.
        val options = listOf(R.id.rb_qt to 99, R.id.rb_gz to 2, R.id.rb_jy to 3, R.id.rb_ts to 1)
        for ((id, code) in options) {
            a.findViewById<View>(id).performClick()
            assertEquals(code, a.feedbackType)
            // After every click all four options are checked, and only the clicked one carries the
            // checked colour.
            for ((o, _) in options) {
                assertEquals(if (o == id) checked else other, a.findViewById<RadioButton>(o).currentTextColor)
            }
        }
    }

    @Test
    fun contactDialogCopiesNumberAndCloses() {
        val a = open()
        a.findViewById<View>(R.id.tv_lxkf).performClick()
        // ShadowDialog returns the most recent dialog, which is the one tv_lxkf just opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts the number on the primary clip as its first item.
        assertEquals("123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", toast())
        dialog.findViewById<View>(R.id.iv_cancel).performClick()
        assertFalse(dialog.isShowing)
    }
}
