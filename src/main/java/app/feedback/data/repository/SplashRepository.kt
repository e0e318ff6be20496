/*
 * Takes a remote data source in its constructor but, lacking val, keeps no reference to it.
 */
package app.feedback.data.repository

import app.feedback.data.repository.remote.WGRemoteDataSource

class SplashRepository(
    splashWGRemoteDataSource: WGRemoteDataSource,
)
