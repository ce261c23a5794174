package de.obvovan.focus.tracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "apiTeaser" object of a teaser's tracking JSON. The app passes it along with the tracking
 * values and reads none of its fields.
 */
@Parcelize
class ApiTeaser : Parcelable
