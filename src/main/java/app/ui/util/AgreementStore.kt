/*
 * Keeps the user's agreement flag in the "app_config" SpUtils store under "agreement_status", and
 * reads false until it has been set.
 */
package app.ui.util

import app.common.base.util.SpUtils

object AgreementStore {
    var agreed: Boolean
        get() = SpUtils.getInstance("app_config")
            .getBoolean("agreement_status", false)
        set(value) {
            SpUtils.getInstance("app_config")
                .putBoolean("agreement_status", value)
        }
}
