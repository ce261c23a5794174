/*
 * Describes a connection-problem remedy that starts a prepared Intent and then reports straight
 * back to the calling fragment through onSolutionExecuted(false). It is Parcelable. writeToParcel
 * and CREATOR.createFromParcel must keep the same field order: the intent, the feedback flag as 0
 * or 1, then messageId, solutionTextId and solutionButtonTextId.
 */
package de.obvovan.focus.util.net.connection_problem

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import de.obvovan.focus.util.IntentUtils

class OpenInCustomTabSolution(
    private val openInCustomTabIntent: Intent,
    override val feedbackEnabled: Boolean,
    override val messageId: Int = 2132017380,
    override val solutionTextId: Int = 2132017382,
    override val solutionButtonTextId: Int = 2132017381
) : ConnectionProblemSolution {

    override fun <T> executeSolution(parentCallbackFragment: T)
            where T : Fragment, T : OnSolutionExecutedListener {
        IntentUtils.startActivity(parentCallbackFragment.context, openInCustomTabIntent)
        // The listener is called right after the activity is started, without waiting for any
        // result from it.
        parentCallbackFragment.onSolutionExecuted(false)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeParcelable(openInCustomTabIntent, flags)
            // Booleans travel as ints. True is written as 1, and the reader treats any nonzero
            // value as true.
            writeInt(if (feedbackEnabled) 1 else 0)
            writeInt(messageId)
            writeInt(solutionTextId)
            writeInt(solutionButtonTextId)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenInCustomTabSolution> {

            override fun createFromParcel(parcel: Parcel) =
                OpenInCustomTabSolution(
                    parcel.readParcelable<Intent>(OpenInCustomTabSolution::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<OpenInCustomTabSolution?> = arrayOfNulls(size)
        }
    }
}
