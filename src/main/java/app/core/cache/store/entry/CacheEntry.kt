/*
 * Declares CacheEntry, a class with no members or state.
 */
package app.core.cache.store.entry

class CacheEntry
