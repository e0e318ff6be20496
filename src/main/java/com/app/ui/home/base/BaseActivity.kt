package com.app.ui.home.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel

/**
 * Sets the layout, takes the view model from getViewModel(), then calls initView, onInitData and
 * observeData in that order.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {
    protected lateinit var mViewModel: VM

    abstract fun getViewModel(): VM

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {}

    open fun onInitData() {}

    open fun observeData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        mViewModel = getViewModel()
        initView(savedInstanceState)
        onInitData()
        observeData()
    }
}
