/*
 * Coordinates the video article screen's layout from three inputs: device orientation, full-screen
 * button broadcasts and broadcasts that a player or article fragment was revealed. Each input
 * updates state flags and then calls changeStyleIfNeeded. That method feeds orientation and the
 * user's full-screen choice into a VideoLayoutStyleState and lets every registered LayoutStyle
 * that accepts the state apply itself; each style receives this fragment at construction. Views,
 * styles and the receiver are created in onActivityCreated, so the layout methods only act after
 * it has run. Broadcasts and orientation tracking are live only between onResume and onPause, and
 * the full-screen listener hears only transitions of the combined user-or-forced state.
 */
package de.obvovan.focus.video.article.layout

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import de.obvovan.focus.R
import de.obvovan.focus.advertising.AdsRemoteConfig
import de.obvovan.focus.advertising.outbrain.sdk_bridge.FolSFWebViewWidget
import de.obvovan.focus.advertising.outbrain.sdk_bridge.SdkBridgeItemDecoration
import de.obvovan.focus.geek.DeviceProperties
import de.obvovan.focus.layout.recycler_view.ItemRecyclerAdapter
import de.obvovan.focus.layout.recycler_view.VerticalRecyclerView
import de.obvovan.focus.util.BackgroundCompat
import de.obvovan.focus.video.article.VideoArticleActivity
import de.obvovan.focus.video.article.VideoArticleView
import de.obvovan.focus.video.article.error.BaseVideoErrorFragment
import de.obvovan.focus.video.article.view.VideoArticleShareFab

/**
 * The host must be a VideoArticleActivity: onAttach casts the context, so any other host throws
 * ClassCastException.
 */
class VideoArticleLayoutManagerFragment : Fragment(), View.OnSystemUiVisibilityChangeListener {

    /**
     * Created in onActivityCreated, enabled in onResume and disabled in onPause. While it is null,
     * the force orientation methods do nothing.
     */
    private var forceOrientationManager: ForceOrientationManager? = null

    private var videoPlayerFragmentContainer: FrameLayout? = null

    /**
     * Filled once in onActivityCreated. changeStyleIfNeeded walks it in insertion order, so when
     * several styles match, the later one ends up as currentAppliedStyle.
     */
    private val styles: MutableList<LayoutStyle> = ArrayList()

    // Views
    private var mainLeftRecyclerView: VerticalRecyclerView? = null
    private var rightRecyclerView: VerticalRecyclerView? = null
    private var shareFab: VideoArticleShareFab? = null
    private var leftRightSeparator: View? = null

    // State
    private var currentOrientation = 0
    /**
     * The two pending flags record a request that could not be applied yet because the first
     * main-list item was not a VideoArticleView.Item. restoreArticleMinimizeMaximizeState replays
     * them.
     */
    private var mustEnableArticleMinimizeMaximizeButton = false
    private var mustDisableArticleMinimizeMaximizeButton = false
    /**
     * isFullScreen ORs this with forceFullScreen, so full screen holds while either one is true.
     */
    private var userFullScreen = false
    private var forceFullScreen = false
    /**
     * A snapshot refreshed at the start of each changeStyleIfNeeded, and read later by
     * setFullHeightVideoPlayer.
     */
    private var errorFragmentAttached = false

    private var broadcastReceiver: BroadcastReceiver? = null

    private var videoArticleActivity: VideoArticleActivity? = null

    private var onFullscreenStateChangedListener: OnFullscreenStateChangedListener? = null

    /**
     * Holds the state last reported to the listener, so callbacks fire only on changes. It starts
     * false, so a first evaluation that is not full screen reports nothing.
     */
    @Volatile
    private var lastFullScreenState = false

    private var decorView: View? = null
    /**
     * Captured before removeDecoration paints the decor black, so restoreDecoration can put the
     * original background back.
     */
    private var defaultDecorViewBackground: Drawable? = null

    private var videoLayoutStyleState: VideoLayoutStyleState? = null

    /**
     * The style told to giveUpHandling before the next matching style is applied.
     */
    private var currentAppliedStyle: LayoutStyle? = null

    interface OnFullscreenStateChangedListener {
        /**
         * Called when the full screen state is activated
         */
        fun onFullscreenActivated()

        /**
         * Called when the full screen state is deactivated
         */
        fun onFullScreenDeactivated()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Also fails with ClassCastException if the context is not a VideoArticleActivity.
        videoArticleActivity = context as VideoArticleActivity
        videoLayoutStyleState = VideoLayoutStyleState(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        decorView = videoArticleActivity?.window?.decorView
        decorView?.setOnSystemUiVisibilityChangeListener(this)
        // Read here, before any style can call removeDecoration, so it holds the original
        // background rather than the black one.
        defaultDecorViewBackground = decorView?.background

        mainLeftRecyclerView = videoArticleActivity?.findViewById(R.id.video_main_left_recycler_view)
        // Both recycler views get the same item decoration, so teasers look the same when moved
        // between them.
        mainLeftRecyclerView?.addItemDecoration(SdkBridgeItemDecoration())

        videoPlayerFragmentContainer = videoArticleActivity?.findViewById(R.id.video_player_fragment_container)

        leftRightSeparator = videoArticleActivity?.findViewById(R.id.left_right_separator)

        rightRecyclerView = videoArticleActivity?.findViewById(R.id.video_right_recycler_view)
        rightRecyclerView?.addItemDecoration(SdkBridgeItemDecoration())

        shareFab = videoArticleActivity?.findViewById(R.id.video_article_share_fab)

        // The list order decides which style wins when several match; see changeStyleIfNeeded.
        styles.add(PortraitFullScreenStyle(this))
        styles.add(PortraitReturnFromFullScreenStyle(this))
        styles.add(LandscapeReturnFromFullScreenStyle(this))
        styles.add(LandscapeReturnFromFullScreenBigStyle(this))
        styles.add(LandscapeFullScreenBigStyle(this))

        // Seeds the orientation that the first changeStyleIfNeeded passes to updateState. Until
        // this runs it is 0, the undefined orientation.
        currentOrientation = resources.configuration.orientation

        // A single receiver serves all four actions; onActionReceived dispatches on the action
        // string.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onActionReceived(intent.action)
            }
        }

        forceOrientationManager = ForceOrientationManager(this)

    }

    override fun onResume() {
        super.onResume()

        // Start listening for orientation changes
        forceOrientationManager?.enable()

        // Reached only if onActivityCreated has not built the receiver yet. The orientation
        // manager above is still enabled in that case.
        if (videoArticleActivity == null || broadcastReceiver == null) return

        // User gestures
        val localBroadcastManager = LocalBroadcastManager.getInstance(videoArticleActivity!!)
        // One receiver is registered under four filters, so the single unregisterReceiver call in
        // onPause removes all of them.
        localBroadcastManager.registerReceiver(broadcastReceiver!!,
                IntentFilter("de.obvovan.focus.extra.ACTION_VIDEO_FULL_SCREEN_BUTTON_CLICKED"))
        localBroadcastManager.registerReceiver(broadcastReceiver!!,
                IntentFilter("de.obvovan.focus.extra.ACTION_VIDEO_RETURN_FROM_FULL_SCREEN_BUTTON_CLICKED"))
        // Pass between Fragments
        localBroadcastManager.registerReceiver(broadcastReceiver!!,
                IntentFilter("de.obvovan.focus.extra.ACTION_VIDEO_ARTICLE_FRAGMENT_REVEALED"))
        localBroadcastManager.registerReceiver(broadcastReceiver!!,
                IntentFilter("de.obvovan.focus.extra.ACTION_VIDEO_PLAYER_FRAGMENT_REVEALED"))

    }

    /**
     * Change the layout config. according to the current state of the system including
     * user gestures and device's orientation.
     */
    fun changeStyleIfNeeded() {
        // Refreshed before the styles run so their sizing calls see whether an error fragment
        // occupies the player container.
        errorFragmentAttached = isErrorFragmentAttached
        // updateState must run before the loop, because each style's canHandleStyleState reads
        // this state.
        videoLayoutStyleState?.updateState(currentOrientation, userFullScreen)
        for (style in styles) {
            if (style.canHandleStyleState(videoLayoutStyleState)) {
                // The previous style is told to give up even when the same style is applied again.
                currentAppliedStyle?.giveUpHandling()
                style.handleStyleState(videoLayoutStyleState)
                currentAppliedStyle = style
            }
        }

        // Runs after the styles so the listener sees the flags they may have changed.
        handleFullscreenStateListener()
    }

    private fun handleFullscreenStateListener() {
        val fullScreen = isFullScreen
        // Example: user and forced flags both false, with the last reported state true, triggers
        // onFullScreenDeactivated once; a repeat call with the same flags does nothing.
        if (lastFullScreenState != fullScreen) {
            if (fullScreen) {
                onFullscreenStateChangedListener?.onFullscreenActivated()
            } else {
                onFullscreenStateChangedListener?.onFullScreenDeactivated()
            }
            lastFullScreenState = fullScreen
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Stored before changeStyleIfNeeded because updateState reads currentOrientation.
        currentOrientation = newConfig.orientation

        // Marks the change as orientation-driven before the state is recomputed; the button
        // handlers call buttonWasChanged instead.
        videoLayoutStyleState?.orientationWasChanged()
        changeStyleIfNeeded()
    }

    private fun onActionReceived(action: String?) {
        when (action) {
            "de.obvovan.focus.extra.ACTION_VIDEO_FULL_SCREEN_BUTTON_CLICKED" -> onUserClickedFullScreen()
            "de.obvovan.focus.extra.ACTION_VIDEO_RETURN_FROM_FULL_SCREEN_BUTTON_CLICKED" -> onUserClickedReturnFromFullScreen()
            "de.obvovan.focus.extra.ACTION_VIDEO_ARTICLE_FRAGMENT_REVEALED" -> restoreArticleMinimizeMaximizeState()
            "de.obvovan.focus.extra.ACTION_VIDEO_PLAYER_FRAGMENT_REVEALED" -> {
                restoreForceFullScreen()
                registerFadeOutListener()
            }
            else -> {
            }
        }
    }

    private fun registerFadeOutListener() {
        requireFragmentManager().findFragmentById(R.id.video_player_fragment_container)
    }

    /**
     * True if either the user chose full screen or it was forced.
     */
    val isFullScreen: Boolean
        get() = userFullScreen || forceFullScreen

    fun onBackButtonClicked() {
        // Example: in the initial layout while in full screen, back runs the activity's default
        // back handling. In any other case both full-screen flags are cleared and the layout is
        // recomputed, so back leaves full screen.
        if (videoLayoutStyleState?.isInitialLayout == true && isFullScreen) {
            videoArticleActivity?.defaultOnBackPressed()
        } else {
            forceReturnFromFullScreenButton()
            onUserClickedReturnFromFullScreen()
        }
    }

    /**
     * Called when the user clicked the fullscreen button or forced it programmatically.
     */
    private fun onUserClickedFullScreen() {
        userFullScreen = true
        // Flags the change as button-driven before the state is recomputed in changeStyleIfNeeded.
        videoLayoutStyleState?.buttonWasChanged()
        changeStyleIfNeeded()
    }

    /**
     * Called when the user clicked the return from fullscreen button or forced it programmatically.
     */
    private fun onUserClickedReturnFromFullScreen() {
        userFullScreen = false
        videoLayoutStyleState?.buttonWasChanged()
        changeStyleIfNeeded()
    }

    /**
     * Sets only the flag; the layout changes only at the next changeStyleIfNeeded.
     */
    fun setUserFullScreen(userFullScreen: Boolean) {
        this.userFullScreen = userFullScreen
    }

    private fun restoreForceFullScreen() {
        if (forceFullScreen) {
            forceFullScreenButton()
        } else {
            forceReturnFromFullScreenButton()
        }
    }
    /**
     * Checks what currently sits in the player container, not a stored flag.
     */
    private val isErrorFragmentAttached: Boolean
        get() = videoArticleActivity?.supportFragmentManager?.findFragmentById(R.id.video_player_fragment_container) is BaseVideoErrorFragment

    /**
     * Like forceFullScreenButton, this sets only the flag and triggers no relayout.
     */
    fun forceReturnFromFullScreenButton() {
        forceFullScreen = false
    }

    fun forceFullScreenButton() {
        forceFullScreen = true
    }

    fun forcePortraitOrientation() {
        forceOrientationManager?.forcePortraitOrientation()
    }
    fun forceLandscapeOrientation() {
        forceOrientationManager?.forceLandscapeOrientation()
    }

    /**
     * Hides system bars with layout-stable flags, hides everything but the player, paints the
     * decor black and sets the window full-screen flag. The action bar is hidden in a runnable
     * posted to the player container, so it happens after this call returns, and not at all if the
     * container is null.
     */
    fun removeDecoration() {
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        hideNonPlayerViews()
        decorView?.let { BackgroundCompat.setBackground(it, ColorDrawable(Color.BLACK)) }
        applyWindowFlagFullscreen()

        videoPlayerFragmentContainer?.post { hideActionBarIfPossible() }

    }

    /**
     * Reverses removeDecoration at once, including the action bar, which is shown synchronously.
     */
    fun restoreDecoration() {
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        showNonPlayerViews()
        decorView?.let { BackgroundCompat.setBackground(it, defaultDecorViewBackground) }
        removeWindowFlagFullscreen()
        showActionBarIfPossible()
    }

    private fun applyWindowFlagFullscreen() {
        // Window attributes are read, changed and assigned back, because changing the returned
        // object alone is not applied to the window.
        val window = videoArticleActivity?.window ?: return
        val windowAttrs = window.attributes
        windowAttrs.flags = windowAttrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = windowAttrs
    }

    private fun removeWindowFlagFullscreen() {
        val window = videoArticleActivity?.window ?: return
        val windowAttrs = window.attributes
        // Clears only the full-screen bit and leaves every other flag as it was.
        windowAttrs.flags = windowAttrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = windowAttrs
    }

    private fun hideNonPlayerViews() {
        mainLeftRecyclerView?.visibility = View.GONE
        leftRightSeparator?.visibility = View.GONE
        rightRecyclerView?.visibility = View.GONE
        // The share button is hidden through its own method instead of a visibility change.
        shareFab?.hide()
    }

    private fun showNonPlayerViews() {
        mainLeftRecyclerView?.visibility = View.VISIBLE
        leftRightSeparator?.visibility = View.VISIBLE
        rightRecyclerView?.visibility = View.VISIBLE
        shareFab?.show()
    }

    private fun hideActionBarIfPossible() {
        videoArticleActivity?.supportActionBar?.hide()
    }

    private fun showActionBarIfPossible() {
        videoArticleActivity?.supportActionBar?.show()
    }

    /**
     * Switches to a single column: both panes get full width and the first FolSFWebViewWidget.Item
     * moves from the right list to the end of the main list. Returns before any change if the
     * right adapter is not an ItemRecyclerAdapter or holds no such item.
     */
    fun moveTeasersToBottomIfNeeded() {
        val rightAdapter = rightRecyclerView?.adapter as? ItemRecyclerAdapter
        val teaserItem = rightAdapter?.items?.let { it.firstOrNull { item -> item is FolSFWebViewWidget.Item } as? FolSFWebViewWidget.Item }
                ?:return

        videoPlayerFragmentContainer?.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
        // Assigning the params back to the view makes it lay out again with the new width.
        videoPlayerFragmentContainer?.layoutParams = videoPlayerFragmentContainer?.layoutParams
        mainLeftRecyclerView?.layoutParams?.width = LinearLayout.LayoutParams.MATCH_PARENT
        mainLeftRecyclerView?.layoutParams = mainLeftRecyclerView?.layoutParams

        val mainLeftAdapter = mainLeftRecyclerView?.adapter as? ItemRecyclerAdapter
        // The widget's view is detached from the right list before its item is removed from the
        // adapter.
        rightRecyclerView?.detachChild(teaserItem.sfWebView)

        // The index is read before removal, because notifyItemRemoved needs the item's old
        // position.
        val removedPosition = rightAdapter.items.indexOf(teaserItem)
        rightAdapter.removeItem(teaserItem)
        rightAdapter.notifyItemRemoved(removedPosition)
        mainLeftAdapter?.addItem(teaserItem)

        // Rebinds the widget to the main list and tells it of the configuration change.
        mainLeftRecyclerView?.let { teaserItem.sfWebView.setNewContainer(it) }
        teaserItem.sfWebView.onActivityConfigurationChanged()
        // Reports the insertion at the last index, which is itemCount minus one after the add.
        mainLeftAdapter?.notifyItemInserted(mainLeftAdapter.itemCount - 1)
        leftRightSeparator?.visibility = View.GONE
        rightRecyclerView?.visibility = View.GONE
    }

    /**
     * Always resizes the player and the main list to the split width. The teaser moves to the
     * right list only when the Outbrain bridge is enabled and the main list holds a
     * FolSFWebViewWidget.Item. Otherwise the right list is made INVISIBLE, which keeps its space,
     * while the separator is shown.
     */
    fun moveTeasersToRightIfNeeded() {
        val mainLeftAdapter = mainLeftRecyclerView?.adapter as? ItemRecyclerAdapter

        val teaserItem = mainLeftAdapter?.items?.let { it.firstOrNull { item -> item is FolSFWebViewWidget.Item } as? FolSFWebViewWidget.Item }

        val displaySize = DeviceProperties.getDisplayDimension(Point(426, 213))
        // The split is 55% of the display width. For example, a width of 1920 gives 5.5 × 1920 /
        // 10 = 1056 pixels.
        val splitSize = (5.5f * displaySize.x / 10f).toInt()
        videoPlayerFragmentContainer?.layoutParams?.width = splitSize
        videoPlayerFragmentContainer?.layoutParams = videoPlayerFragmentContainer?.layoutParams
        mainLeftRecyclerView?.layoutParams?.width = splitSize
        mainLeftRecyclerView?.layoutParams = mainLeftRecyclerView?.layoutParams


        if(AdsRemoteConfig().isOutbrainSdkBridgeEnabled && teaserItem != null) {
            val rightAdapter = rightRecyclerView?.adapter as? ItemRecyclerAdapter
            mainLeftRecyclerView?.detachChild(teaserItem.sfWebView)

            // mainLeftAdapter is non-null here because teaserItem was found through it.
            val removedPosition = mainLeftAdapter!!.items.indexOf(teaserItem)
            mainLeftAdapter.removeItem(teaserItem)
            mainLeftAdapter.notifyItemRemoved(removedPosition)
            rightAdapter?.addItem(teaserItem)

            rightRecyclerView?.let { teaserItem.sfWebView.setNewContainer(it) }
            teaserItem.sfWebView.onActivityConfigurationChanged()
            rightAdapter?.notifyItemInserted(rightAdapter.itemCount - 1)
            leftRightSeparator?.visibility = View.VISIBLE
            rightRecyclerView?.visibility = View.VISIBLE
        }else{
            leftRightSeparator?.visibility = View.VISIBLE
            rightRecyclerView?.visibility = View.INVISIBLE
        }
    }

    override fun onSystemUiVisibilityChange(visibility: Int) {
    }

    private fun restoreArticleMinimizeMaximizeState() {
        // Both checks are independent, so if both requests are pending, enable runs first and
        // disable second.
        if (mustEnableArticleMinimizeMaximizeButton) {
            enableArticleMinimizeMaximizeButton()
        }
        if (mustDisableArticleMinimizeMaximizeButton) {
            disableArticleMinimizeMaximizeButton()
        }
    }

    fun enableArticleMinimizeMaximizeButton() {
        if (videoArticleActivity != null) {
            val adapter = mainLeftRecyclerView?.adapter as? ItemRecyclerAdapter
            // The elvis binds tighter than the comparison, so a null adapter counts as zero items.
            // Calling the method again later clears the pending flag once the item is present.
            if (adapter?.itemCount ?: 0 > 0 && adapter?.getItem(0) is VideoArticleView.Item) {
                mustEnableArticleMinimizeMaximizeButton = false
                (adapter?.getItem(0) as? VideoArticleView.Item)?.enableMinimizeMaximizeButton()
            } else {
                mustEnableArticleMinimizeMaximizeButton = true
            }
        }
    }

    fun disableArticleMinimizeMaximizeButton() {
        if (videoArticleActivity != null) {
            val adapter = mainLeftRecyclerView?.adapter as? ItemRecyclerAdapter
            // Works like the enable method. Neither one clears the other's pending flag.
            if (adapter?.itemCount ?: 0 > 0 && adapter?.getItem(0) is VideoArticleView.Item) {
                mustDisableArticleMinimizeMaximizeButton = false
                (adapter?.getItem(0) as? VideoArticleView.Item)?.disableMinimizeMaximizeButton()
            } else {
                mustDisableArticleMinimizeMaximizeButton = true
            }
        }
    }

    /**
     * Height is set before width; the height depends on errorFragmentAttached.
     */
    fun setFullScreenVideoPlayer() {
        setFullHeightVideoPlayer()
        setFullWidthVideoPlayer()
    }

    private fun setFullHeightVideoPlayer() {
        val layoutParams = videoPlayerFragmentContainer?.layoutParams ?: return

        layoutParams.height = when {
            // With an error fragment in the container, the player wraps the error's height instead
            // of filling the parent.
            errorFragmentAttached -> LinearLayout.LayoutParams.WRAP_CONTENT
            else -> LinearLayout.LayoutParams.MATCH_PARENT
        }
        videoPlayerFragmentContainer?.layoutParams = layoutParams
    }

    fun setFullWidthVideoPlayer() {
        val layoutParams = videoPlayerFragmentContainer?.layoutParams ?: return
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        videoPlayerFragmentContainer?.layoutParams = layoutParams
    }

    fun setWrapHeightVideoPlayer() {
        val layoutParams = videoPlayerFragmentContainer?.layoutParams ?: return
        // For RelativeLayout params, the bottom alignment rule is cleared so that wrap height
        // takes effect.
        if (layoutParams is RelativeLayout.LayoutParams) {
            (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
        }
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
        videoPlayerFragmentContainer?.layoutParams = layoutParams
    }

    override fun onPause() {
        super.onPause()
        // Disabled before the guard, mirroring onResume, so orientation tracking stops even when
        // no receiver exists.
        forceOrientationManager?.disable()
        if (videoArticleActivity == null || broadcastReceiver == null) return

        val localBroadcastManager = LocalBroadcastManager.getInstance(videoArticleActivity!!)
        // Removes the receiver from all four actions registered in onResume.
        localBroadcastManager.unregisterReceiver(broadcastReceiver!!)
    }

    fun setOnFullscreenStateChangedListener(onFullscreenStateChangedListener: OnFullscreenStateChangedListener?) {
        this.onFullscreenStateChangedListener = onFullscreenStateChangedListener
    }

    companion object {

        /**
         * JvmField exposes the tag to Java as a plain static field; its value is the class's fully
         * qualified name.
         */
        @JvmField
        val FRAGMENT_TAG: String = VideoArticleLayoutManagerFragment::class.java.name


    }
}
