package com.garrevio.whitelabel.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Creates view models from injected providers. When there is no provider registered for
 * modelClass itself, the first registered key that extends modelClass is used instead.
 */
class StoreViewModelFactory(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    /**
     * Example: asking for a base class with only a subclass registered returns the subclass's
     * provider; with several matches, map iteration order decides.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            creator = creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
        }
        if (creator == null) {
            // Neither an exact key nor an assignable one was found.
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        try {
            // The cast is unchecked, so a provider returning the wrong type fails later at the
            // caller.
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Any exception from a provider is rethrown wrapped in RuntimeException.
            throw RuntimeException(e)
        }
    }
}
