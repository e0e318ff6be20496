/*
 * Builds Koin's view model factory for the owner's scope, then lets a ViewModelProvider on that
 * owner create or reuse the instance.
 */
package lib.arch.lifecycle.viewmodel.ext.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * The Koin viewModel definition of [clazz] for [owner], kept in the owner's ViewModelStore; the
 * same factory Koin's own getViewModel uses.
 */
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> obtainViewModel(
    owner: ComponentActivity,
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): T {
    // The owner serves as the store owner and is given to Koin as the owner pair; parameters reach
    // the definition only when a new instance is created.
    val factory = getViewModelFactory(
        { ViewModelOwner.from(owner, owner) }, clazz, qualifier, parameters,
        scope = owner.getKoinScope()
    )
    val provider = ViewModelProvider(owner, factory)
    // With a qualifier, its value becomes the store key, so each qualifier keeps its own instance;
    // without one, the provider's default key for the class is used.
    return if (qualifier != null) provider.get(qualifier.value, clazz.java) else provider.get(clazz.java)
}
