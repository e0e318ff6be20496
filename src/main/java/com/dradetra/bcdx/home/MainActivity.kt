/*
 * Runs a five-tab bottom bar, swapping the tab fragments inside R.id.flContainer. initData creates
 * the fourth-tab fragment, shows it first and then attaches a click listener to each tab layout.
 * Each click handler builds one transaction: it hides every existing fragment, resets all tab
 * styles, shows or lazily creates its own fragment, marks its tab selected and commits. Fragments
 * are kept after creation, so switching tabs hides and shows them rather than recreating them.
 * Leaving the app takes two back presses within two seconds.
 */
package com.dradetra.bcdx.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.jalveza.main.home.pet.FifthTabFragment
import com.dradetra.bcdx.nhgfdsd.hgeij.isfg.FirstTabFragment
import com.dradetra.bcdx.nhgfdsd.liurdbn.ThirdTabFragment
import com.dradetra.bcdx.nhgfdsd.mqwjd.BaseActivity2
import com.draritor.picture.FourthTabFragment
import com.dradetra.bcdx.nhgfdsd.city.WeatherFragment
import com.umeng.analytics.MobclickAgent
import com.zs.weather.squarepass.R
import app.common.base.util.ToastUtils

class MainActivity : BaseActivity2() {

    /**
     * Set only by the click handlers after they commit, so it stays null while the first tab shown
     * by showInitialTab is still the only one ever selected.
     */
    var currentFragment: Fragment? = null

    /**
     * Every pending callback and message on it is removed in onDestroy.
     */
    val handler = Handler()

    /**
     * Each tab fragment stays null until its tab is first shown. Only tabFourFragment is created
     * up front, in initData.
     */
    var tabOneFragment: FirstTabFragment? = null
    var tabTwoFragment: WeatherFragment? = null
    var tabThreeFragment: ThirdTabFragment? = null
    var tabFourFragment: FourthTabFragment? = null
    var tabFiveFragment: FifthTabFragment? = null

    // Tab views, looked up once and cached.
    private val llOne by lazy { findViewById<RelativeLayout>(R.id.ll_one) }
    private val llTwo by lazy { findViewById<RelativeLayout>(R.id.ll_two) }
    private val llThree by lazy { findViewById<RelativeLayout>(R.id.ll_three) }
    private val llFour by lazy { findViewById<RelativeLayout>(R.id.ll_four) }
    private val llFive by lazy { findViewById<RelativeLayout>(R.id.ll_five) }
    private val tvOne by lazy { findViewById<TextView>(R.id.tv_one) }
    private val tvTwo by lazy { findViewById<TextView>(R.id.tv_two) }
    private val tvThree by lazy { findViewById<TextView>(R.id.tv_three) }
    private val tvFour by lazy { findViewById<TextView>(R.id.tv_four) }
    private val tvFive by lazy { findViewById<TextView>(R.id.tv_five) }
    private val ivOne by lazy { findViewById<ImageView>(R.id.iv_one) }
    private val ivTwo by lazy { findViewById<ImageView>(R.id.iv_two) }
    private val ivThree by lazy { findViewById<ImageView>(R.id.iv_three) }
    private val ivFour by lazy { findViewById<ImageView>(R.id.iv_four) }
    private val ivFive by lazy { findViewById<ImageView>(R.id.iv_five) }


    override fun getLayoutId(): Int {
      return  R.layout.activity_main
    }

    override fun initView() {

    }

    /**
     * Needs tabFourFragment to be non-null because of the !!, so it must run after initData
     * creates that fragment. It adds the fragment without hiding anything, and it uses a light
     * status bar font where the click handlers use a dark one. Marking llFour as selected makes a
     * later tap on tab four return early.
     */
    fun showInitialTab(){
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()

        supportFragmentManager.beginTransaction()
            .add(R.id.flContainer,tabFourFragment!!).commit()

        tvFour.setTextColor(resources.getColor(R.color.tab_text_selected))
        ivFour.setImageResource(R.mipmap.ic_tab_four_selected)
        llFour.isSelected = true
    }

    /**
     * Only queues hide operations, which take effect at commit. A fragment that is hidden and then
     * shown in the same transaction ends up visible.
     */
    fun hideAllFragments(transaction: androidx.fragment.app.FragmentTransaction) {
        tabOneFragment?.let { transaction.hide(it) }
        tabTwoFragment?.let { transaction.hide(it) }
        tabThreeFragment?.let { transaction.hide(it) }
        tabFourFragment?.let { transaction.hide(it) }
        tabFiveFragment?.let { transaction.hide(it) }
    }

    /**
     * The null check keeps an instance that already exists instead of replacing it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        if (tabFourFragment == null) {
            tabFourFragment = FourthTabFragment()
        }
        showInitialTab()
        llOne.setOnClickListener { onOneTabClick(it) }
        llTwo.setOnClickListener { onTwoTabClick(it) }
        llThree.setOnClickListener { onThreeTabClick(it) }
        llFour.setOnClickListener { onFourTabClick(it) }
        llFive.setOnClickListener { onFiveTabClick(it) }
    }

    // Skips the super call so no instance state is saved.
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    private fun onOneTabClick(view: View) {
        // The isSelected flag is the only record of which tab is active. Tapping the current tab
        // does nothing.
        if (llOne.isSelected) return

        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        // Clears the selected flags, colours and icons of all five tabs before this tab marks
        // itself. Without this step two tabs could appear selected.
        resetTabStyles()

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        // The first tap finds tabOneFragment null, so it creates and adds a FirstTabFragment.
        // Later taps find the stored instance and only show it.
        tabOneFragment?.let { transaction.show(it) } ?: run {
            tabOneFragment = FirstTabFragment().also { transaction.add(R.id.flContainer, it) }
        }

        tvOne.setTextColor(resources.getColor(R.color.tab_text_selected))
        ivOne.setImageResource(R.mipmap.ic_tab_one_selected)
        llOne.isSelected = true

        // The hides, the show or add, and the styling all take effect together when this commit
        // runs.
        transaction.commit()
        currentFragment = tabOneFragment
    }

    /**
     * Follows the same hide, reset, show-or-create and commit sequence as onOneTabClick, for the
     * WeatherFragment tab.
     */
    private fun onTwoTabClick(view: View) {
        if (llTwo.isSelected) return

        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabStyles()

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        tabTwoFragment?.let { transaction.show(it) } ?: run {
            tabTwoFragment = WeatherFragment().also { transaction.add(R.id.flContainer, it) }
        }

        tvTwo.setTextColor(resources.getColor(R.color.tab_text_selected))
        ivTwo.setImageResource(R.mipmap.ic_tab_two_selected)
        llTwo.isSelected = true

        transaction.commit()
        currentFragment = tabTwoFragment
    }

    /**
     * Follows the same sequence for the ThirdTabFragment tab.
     */
    private fun onThreeTabClick(view: View) {
        if (llThree.isSelected) return

        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabStyles()

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        tabThreeFragment?.let { transaction.show(it) } ?: run {
            tabThreeFragment = ThirdTabFragment().also { transaction.add(R.id.flContainer, it) }
        }

        tvThree.setTextColor(resources.getColor(R.color.tab_text_selected))
        ivThree.setImageResource(R.mipmap.ic_tab_three_selected)
        llThree.isSelected = true

        transaction.commit()
        currentFragment = tabThreeFragment
    }

    /**
     * Follows the same sequence for tab four. The click handler runs only after showInitialTab, so
     * by then tabFourFragment usually exists and the branch that creates it is rarely taken.
     */
    private fun onFourTabClick(view: View) {
        if (llFour.isSelected) return

        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabStyles()
        // Sent only when the user switches to tab four, not when tab four is shown at startup.
        MobclickAgent.onEvent(this, "wxtq_rl")

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        tabFourFragment?.let { transaction.show(it) }  ?: run {
            tabFourFragment  = FourthTabFragment().also { transaction.add(R.id.flContainer,it) }
        }

        tvFour.setTextColor(resources.getColor(R.color.tab_text_selected))
        ivFour.setImageResource(R.mipmap.ic_tab_four_selected)
        llFour.isSelected = true

        transaction.commit()
        currentFragment = tabFourFragment
    }

    /**
     * Follows the same sequence for the FifthTabFragment tab.
     */
    private fun onFiveTabClick(view: View) {
        if (llFive.isSelected) return

        val transaction = supportFragmentManager.beginTransaction()
        hideAllFragments(transaction)
        resetTabStyles()

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()

        tabFiveFragment?.let { transaction.show(it) } ?: run {
            tabFiveFragment = FifthTabFragment().also { transaction.add(R.id.flContainer, it) }
        }

        tvFive.setTextColor(resources.getColor(R.color.tab_text_selected))
        ivFive.setImageResource(R.mipmap.ic_tab_five_selected)
        llFive.isSelected = true

        transaction.commit()
        currentFragment = tabFiveFragment
    }

    /**
     * Resets every tab at once, so a caller only has to style the tab it selects afterwards.
     */
    fun resetTabStyles() {
        llOne.isSelected = false
        llTwo.isSelected = false
        llThree.isSelected = false
        llFour.isSelected = false
        llFive.isSelected = false

        tvOne.setTextColor(resources.getColor(R.color.tab_text_normal))
        tvTwo.setTextColor(resources.getColor(R.color.tab_text_normal))
        tvThree.setTextColor(resources.getColor(R.color.tab_text_normal))
        tvFour.setTextColor(resources.getColor(R.color.tab_text_normal))
        tvFive.setTextColor(resources.getColor(R.color.tab_text_normal))

        ivOne.setImageResource(R.mipmap.ic_tab_one_normal)
        ivTwo.setImageResource(R.mipmap.ic_tab_two_normal)
        ivThree.setImageResource(R.mipmap.ic_tab_three_normal)
        ivFour.setImageResource(R.mipmap.ic_tab_four_normal)
        ivFive.setImageResource(R.mipmap.ic_tab_five_normal)
    }
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * prompt.
     */
    var lastBackPressTime = 0L
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // With a press at time t, a second press at t+1500 gives 1500, which is not above 2000, so
        // the activity finishes. A second press at t+2500 shows the prompt again and restarts the
        // window.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.showShort("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any queued callbacks so that none run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
    /**
     * Adds no handling of its own and passes every key-up event to the superclass.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }


}
