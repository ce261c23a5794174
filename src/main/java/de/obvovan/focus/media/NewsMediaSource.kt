package de.obvovan.focus.media

import de.obvovan.focus.data.repo.BurdaProductsRepository

/**
 * An [AudioMediaSource] that provides news audio and title data as a [MediaItemTree].
 */
class NewsMediaSource(
    private val repository: BurdaProductsRepository
) : AudioMediaSource() {

    /** Browsable tree of audio items that is built from the data provided by news api. */
    val mediaItemTree: MediaItemTree = MediaItemTree()

    /**
     * The internal state specifying if this source is already prepared:
     * 1 created, 2 initializing, 3 ready, 4 error.
     */
    private var state: Int = 1

    /** Sets the new [state] and notifies its listeners if the source became ready or failed. */
    fun setState(state: Int) {
        // The final states 3 and 4 are set and announced while holding the listener list's lock.
        // Listeners get true only for 3. Listeners stay registered, so a later 3 or 4 notifies
        // them again.
        if (state == 3 || state == 4) {
            synchronized(onReadyListeners) {
                this.state = state
                onReadyListeners.forEach { listener: (Boolean) -> Unit -> listener(this.state == 3) }
            }
        } else {
            // States 1 and 2 notify no one.
            this.state = state
        }
    }

    /** Contains all listeners that listen to [state] changes. */
    private val onReadyListeners = mutableListOf<(Boolean) -> Unit>()

    /** Prepares the source by building the media item tree. **/
    override suspend fun load() {
        // Switching to state 2 before fetching makes whenReady calls during the request queue
        // their action.
        setState(2)
        val result = repository.getTopNewsEntertainment()
        setState(
            if (result.isSuccess) {
                mediaItemTree.updateEntertainmentModel(result.getOrThrow())
                3
            } else {
                // On failure the exception is printed and state 4 makes listeners receive false.
                result.exceptionOrNull()?.printStackTrace()
                4
            }
        )
    }

    /**
     * Invokes the given [performAction] when this source becomes ready and passes a boolean
     * indicating whether the source is ready.
     *
     * @param performAction The action to invoke when the source is in a ready or error state.
     * @return True, if [performAction] has been executed, i.e. the source is already ready. False,
     *     if [performAction] will be called later in the future when the source is ready.
     */
    override fun whenReady(performAction: (Boolean) -> Unit): Boolean {
        // While the source is created or loading, the action is queued and false is returned.
        val isFirstRelevantCall: Boolean = state == 1
                || state == 2
        return if (isFirstRelevantCall) {
            onReadyListeners.add(performAction)
            false
        } else {
            // Any state other than 4 reaching this point is 3, so the action receives true.
            val isReady = state != 4
            performAction(isReady)
            true
        }
    }
}
