/*
 * Describes a remedy that shows TlsProviderUpdateFragment on behalf of the calling fragment.
 * Unlike the custom tab remedy, it does not call onSolutionExecuted here. It parcels four ints in
 * a fixed order: messageId, feedback flag, solutionTextId, solutionButtonTextId.
 */
package de.obvovan.focus.util.net.connection_problem

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import de.obvovan.focus.util.net.connection_problem.tls.TlsProviderUpdateFragment

class TlsCertInstallSolution(
    override val messageId: Int = 2132017373,
    override val feedbackEnabled: Boolean,
    override val solutionTextId: Int = 2132017374,
    override val solutionButtonTextId: Int = 2132017372
) : ConnectionProblemSolution {

    override fun <T> executeSolution(parentCallbackFragment: T)
            where T : Fragment, T : OnSolutionExecutedListener {
        // The calling fragment, which is both a Fragment and an OnSolutionExecutedListener, is
        // passed on as is.
        TlsProviderUpdateFragment.show(parentCallbackFragment)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(messageId)
            writeInt(if (feedbackEnabled) 1 else 0)
            writeInt(solutionTextId)
            writeInt(solutionButtonTextId)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TlsCertInstallSolution> {
            // Arguments are read by position and match the constructor's parameter order.
            // Reordering either side would silently swap the two text ids.
            override fun createFromParcel(parcel: Parcel): TlsCertInstallSolution =
                TlsCertInstallSolution(
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
                )

            override fun newArray(size: Int): Array<TlsCertInstallSolution?> = arrayOfNulls(size)
        }
    }
}
