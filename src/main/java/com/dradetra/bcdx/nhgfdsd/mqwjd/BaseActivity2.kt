package com.dradetra.bcdx.nhgfdsd.mqwjd

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the home and pet detail screens: onCreate sets [getLayoutId] and then runs the hooks in
 * order initView, initViews, initData, loadData.
 */
abstract class BaseActivity2 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initViews(savedInstanceState)
        initData(savedInstanceState)
        loadData()
    }

    abstract fun getLayoutId(): Int

    open fun initView() {}

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    open fun loadData() {}
}
