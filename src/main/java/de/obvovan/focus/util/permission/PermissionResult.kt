package de.obvovan.focus.util.permission

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The answer to a permission request: granted, denied but askable again, or denied for good.
 */
@Parcelize
data class PermissionResult(val permission: String, val state: State) : Parcelable {

    enum class State {
        GRANTED, DENIED_TEMPORARILY, DENIED_PERMANENTLY
    }
}
