/*
 * Receives whether a ConnectionProblemSolution finished successfully.
 */
package de.obvovan.focus.util.net.connection_problem

interface OnSolutionExecutedListener {
    fun onSolutionExecuted(success: Boolean)
}
