/*
 * Describes a remedy whose executeSolution does nothing, and whose button and text ids are
 * optional. Parcelling writes messageId and the feedback flag first. Each nullable id then follows
 * as a presence marker, with the value added only when it is present.
 */
package de.obvovan.focus.util.net.connection_problem

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment

class RetrySolution(
    override val messageId: Int = 2132017367,
    override val feedbackEnabled: Boolean,
    override val solutionButtonTextId: Int? = null,
    override val solutionTextId: Int? = null
) : ConnectionProblemSolution {

    override fun describeContents(): Int = 0

    override fun <T> executeSolution(parentCallbackFragment: T) where T : Fragment, T : OnSolutionExecutedListener {
        // Nothing to execute
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(messageId)
        out.writeInt(if (feedbackEnabled) 1 else 0)
        // An absent id writes only a 0 marker, and a present one writes 1 and then the value. For
        // example, solutionButtonTextId = 5 writes 1, 5, while null writes just 0.
        if (solutionButtonTextId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(solutionButtonTextId)
        }
        if (solutionTextId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(solutionTextId)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RetrySolution> {
            override fun createFromParcel(parcel: Parcel): RetrySolution =
                RetrySolution(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

            override fun newArray(size: Int): Array<RetrySolution?> = arrayOfNulls(size)
        }
    }
}
