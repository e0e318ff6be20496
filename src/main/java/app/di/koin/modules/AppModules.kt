package app.di.koin.modules

import app.weather.ui.main.WeatherViewModel
import com.pknbd.vbcf.asdrf.DetailsViewModel
import com.pknbd.vbcf.asdrf.FeedbackViewModel
import com.pknbd.vbcf.asdrf.MainViewModel
import com.pknbd.vbcf.asdrf.SettingsViewModel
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
