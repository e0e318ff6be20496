/*
 * Shows a feedback form, checks what the user typed and hands a FeedbackRequest to
 * FeedbackViewModel. initView sets the title and wires the text fields, the radio group of
 * feedback types and the buttons. onCommitClick validates the phone and content fields, fills the
 * request with app and device data and calls mViewModel.submit. observeData reacts to each string
 * the view model posts to result by showing it as a toast and closing the screen. feedbackType is
 * the state shared between the radio group listener, which writes it, and the submit step, which
 * reads it.
 */
package com.app.ui.home.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.common.base.util.CookieHolder
import app.common.base.util.ToastUtils
import com.app.ui.home.base.BaseActivity
import com.presentation.model.viewmodel.FeedbackViewModel
import com.weather.app.model.FeedbackRequest
import com.zs.weather.squarepass.R
import common.core.util.helper.AppInfo
import common.core.util.helper.DeviceHelper
import common.core.util.helper.StatusBarUtils
import lib.arch.lifecycle.viewmodel.ext.android.obtainViewModel
import lib.ui.views.applyTextColor

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    @JvmField
    var feedbackDialog: Dialog? = null
    @JvmField
    var feedbackType: Int = 1

    override fun getViewModel(): FeedbackViewModel {
        return obtainViewModel(this, FeedbackViewModel::class, null, null)
    }

    override fun getLayoutId(): Int = R.layout.activity_feedback

    override fun onInitData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtils.setStatusBarPadding(this, rlTop)
        StatusBarUtils.setTranslucentStatusBar(this)
        // A missing intent, a missing "title" extra or an empty one all fall back to the same
        // fixed title.
        if (intent != null) {
            val title = intent.getStringExtra("title")
            if (title != null && title.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
            } else {
                findViewById<TextView>(R.id.tv_title).text = "意见反馈"
            }
        } else {
            findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        }
        findViewById<TextView>(R.id.tv_title)
            .setTextColor(Color.parseColor("#333436"))
        // A second listener set further down on the same view replaces this one, so a tap ends in
        // onCloseClick; both simply finish the activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        val etIdea = findViewById<EditText>(R.id.et_idea)
        etIdea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Reads the field again instead of using charSequence. From 200 characters on,
                // every further change shows the toast again; this watcher only warns and does not
                // cut the text.
                val length = findViewById<EditText>(R.id.et_idea).text.length
                if (length >= 200) {
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        val etPhone = findViewById<EditText>(R.id.et_phone)
        // The watcher's callbacks have empty bodies, so the phone field's text is left exactly as
        // typed.
        etPhone.addTextChangedListener(PhoneTextWatcher())
        // The group passes the id of the newly checked button, which onFeedbackTypeChanged maps to
        // a type code and a highlight.
        findViewById<RadioGroup>(R.id.rg_feedback)
            .setOnCheckedChangeListener { radioGroup, checkedId ->
                onFeedbackTypeChanged(radioGroup, checkedId)
            }
        // Changes the back icon and rebinds its click, overriding the listener attached earlier in
        // this method.
        findViewById<ImageView>(R.id.iv_back).setImageResource(R.mipmap.ic_dropdown_xz)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onCloseClick(it)
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            onCommitClick(it)
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            onContactClick(it)
        }

    }

    override fun observeData() {
        // Each posted string closes the form through onSubmitResult, whatever message the view
        // model sends.
        mViewModel.result.observe(this) { s ->
            onSubmitResult(
                s
            )
        }
    }

    private fun onContactClick(view: View) {
        showDialog()
    }

    private fun onCommitClick(view: View) {
        // Checks run in order, and the first one that fails shows a toast and returns, so submit
        // is reached only when all of them pass.
        val length = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }.length
        // Counts the trimmed text, the number that is sent, so spaces at the ends do not count.
        if (length != 11) {
            ToastUtils.showShort("请输入正确的手机号码")
            return
        }
        val ideaText = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
        // Content made only of spaces trims away entirely, so it is caught here before the phone
        // is checked again.
        if (CookieHolder.isEmpty(ideaText)) {
            ToastUtils.showShort("反馈内容或者联系人不能为空")
            return
        }
        val phoneText = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        if (CookieHolder.isEmpty(phoneText)) {
            ToastUtils.showShort("反馈内容或者联系人不能为空")
            return
        }
        // This count uses the untrimmed text. For example, " 12345678901 " passed the trimmed
        // check above with 11 characters but counts 13 here, so submission stops.
        val contactLength = findViewById<EditText>(R.id.et_phone).text.toString().length
        if (contactLength != 11) {
            ToastUtils.showShort("反馈内容或者联系人不能为空")
            return
        }
        val request = FeedbackRequest()
        // The request fields are filled here, right before the request is submitted.
        request.appSource = "sfttq"
        request.appVersion = AppInfo.getVersionName()
        request.deviceId = DeviceHelper.getDeviceId()
        // The content is trimmed again here, so what is sent matches the text that was checked for
        // emptiness.
        request.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
        // Both length checks passed, so the trimmed number that is sent has 11 characters.
        request.contactInformation =
            findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
        // Whatever the radio group last set, or 1 if it was never changed.
        request.feedbackType = feedbackType

        // The outcome is not returned here; it arrives later through result, which observeData
        // watches.
        mViewModel.submit(request)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    fun showDialog() {
        // Only the Dialog object is reused: each call sets its content view and click listeners
        // again before showing it.
        if (feedbackDialog == null) {
            feedbackDialog = Dialog(this, R.style.CustomDialogTheme_NoTitle_NoDim)
        }
        feedbackDialog!!.setContentView(R.layout.bugee_dialog_feedback)
        feedbackDialog!!.findViewById<View>(R.id.iv_cancel)
            .setOnClickListener { view -> dismissDialog(view) }
        feedbackDialog!!.findViewById<View>(R.id.tv_copy)
            .setOnClickListener { view -> copyQqNumber(view) }
        // Tapping outside closes the dialog without going through dismissDialog, and
        // feedbackDialog keeps its reference.
        feedbackDialog!!.setCanceledOnTouchOutside(true)
        feedbackDialog!!.show()
    }

    private fun copyQqNumber(view: View) {
        // Puts a fixed plain-text value on the system clipboard and confirms with a toast; the
        // dialog stays open.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label", "123456789")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
    }

    private fun dismissDialog(view: View) {
        feedbackDialog!!.dismiss()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onFeedbackTypeChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Each branch sets feedbackType and gives only the checked button color_txt_CC and the
        // other three color_txt_99. An id outside these four leaves both the type and the colors
        // unchanged.
        when (checkedId) {
            R.id.rb_ts -> {
                feedbackType = 1
                findViewById<RadioButton>(R.id.rb_jy)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_ts)
                    .applyTextColor(resources.getColor(R.color.color_txt_CC))
                findViewById<RadioButton>(R.id.rb_gz)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_qt)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
            }

            R.id.rb_jy -> {
                feedbackType = 3
                findViewById<RadioButton>(R.id.rb_jy)
                    .applyTextColor(resources.getColor(R.color.color_txt_CC))
                findViewById<RadioButton>(R.id.rb_ts)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_gz)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_qt)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
            }

            R.id.rb_gz -> {
                feedbackType = 2
                findViewById<RadioButton>(R.id.rb_jy)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_ts)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_gz)
                    .applyTextColor(resources.getColor(R.color.color_txt_CC))
                findViewById<RadioButton>(R.id.rb_qt)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
            }

            R.id.rb_qt -> {
                feedbackType = 99
                findViewById<RadioButton>(R.id.rb_jy)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_ts)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_gz)
                    .applyTextColor(resources.getColor(R.color.color_txt_99))
                findViewById<RadioButton>(R.id.rb_qt)
                    .applyTextColor(resources.getColor(R.color.color_txt_CC))
            }
        }
    }

    private fun onSubmitResult(s: String) {
        // Finishes right after the toast, so the user cannot edit and submit again from this
        // screen.
        ToastUtils.showShort(s)
        finish()
    }
}
