package app.core.cache.store

/** Cache parts that CacheModuleConfig registers; they hold nothing yet. */
class CacheKey

class CacheClock

class CacheStats

class CacheConfig
