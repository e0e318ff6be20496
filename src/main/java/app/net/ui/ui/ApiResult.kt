package app.net.ui.ui

/**
 * The servers' answer envelope: status 0 means success, and result holds the payload.
 */
data class ApiResult<T>(val status: Int, val result: T?)
