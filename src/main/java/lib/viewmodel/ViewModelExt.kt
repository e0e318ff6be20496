package lib.viewmodel

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/** The Koin instance of [clazz] as its definition gives it (a single stays shared). */
fun <T : Any> Fragment.getViewModel(clazz: KClass<T>, qualifier: Qualifier?, parameters: ParametersDefinition?): T =
    getKoin().get(clazz, qualifier, parameters)
