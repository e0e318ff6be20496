package com.app.core.base

import android.app.Application
import android.content.Context
import app.common.base.util.SpUtils
import app.di.cache.store.CacheModuleConfig
import app.di.koin.modules.repositoryModule
import app.di.koin.modules.viewModelModule
import app.di.koin.modules.weatherModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/** The manifest's application: holds the app context and starts Koin. */
class BaseApplication : Application() {

    fun getContext(): Context = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Preference wrappers of an earlier process start point at that start's context.
        SpUtils.instances.clear()
        stopKoin()
        startKoin {
            androidContext(this@BaseApplication)
            modules(viewModelModule, weatherModule, module { CacheModuleConfig(this) }, repositoryModule)
        }
    }

    companion object {
        lateinit var instance: BaseApplication

        val context: Context
            get() = instance.getContext()
    }
}
