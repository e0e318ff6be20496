package app.di.koin.modules

import app.feedback.data.repository.CookieHolder
import app.feedback.data.repository.ViewUtilsKt
import app.feedback.data.repository.remote.WGRemoteDataSource
import com.logic.vm.weather.WeatherViewModel
import com.pknbd.vbcf.asdrf.DetailsViewModel
import com.pknbd.vbcf.asdrf.MainViewModel
import com.pknbd.vbcf.asdrf.SettingsViewModel
import com.presentation.model.viewmodel.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each viewModel entry gives one instance per ViewModelStoreOwner.
 */
val viewModelModule = module {
    viewModel { MainViewModel() }
    viewModel { DetailsViewModel() }
    viewModel { SettingsViewModel() }
    viewModel { FeedbackViewModel() }
}

/**
 * Registered with single, so all callers share one instance for the Koin container's lifetime.
 */
val weatherModule = module {
    // The constructor argument resolves to the WeatherRepository registered elsewhere.
    single { WeatherViewModel(get()) }
}

/**
 * The remote source and the weather and feedback repositories built on it.
 */
val repositoryModule = module {
    single { WGRemoteDataSource() }
    single { CookieHolder(get()) }
    single { ViewUtilsKt(get()) }
}
