/*
 * Describes how a connection problem is explained in the dialog and how its fix is run.
 */
package de.obvovan.focus.util.net.connection_problem

import android.os.Parcelable

import androidx.fragment.app.Fragment

interface ConnectionProblemSolution: Parcelable {
    val messageId: Int
    val solutionTextId: Int?
    val solutionButtonTextId: Int?
    val feedbackEnabled: Boolean
    fun <T> executeSolution(fragment: T) where T : Fragment, T : OnSolutionExecutedListener
}
