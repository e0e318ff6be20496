/*
 * Koin wiring for the cache layer: an object that can be called on any Module and adds one shared
 * instance of each of five cache types.
 */
package app.di.cache.store

import app.core.cache.store.CacheClock
import app.core.cache.store.CacheConfig
import app.core.cache.store.CacheKey
import app.core.cache.store.CacheStats
import app.core.cache.store.entry.CacheEntry
import org.koin.core.module.Module

/**
 * 캐시 구성 요소들을 모듈에 싱글턴으로 등록한다.
 */
object CacheModuleConfig : (Module) -> Unit {
    override fun invoke(module: Module) {
        // Koin runs each lambda on the first lookup, not when this method runs.
        module.single { CacheEntry() }
        module.single { CacheKey() }
        module.single { CacheClock() }
        module.single { CacheStats() }
        module.single { CacheConfig() }
    }
}
