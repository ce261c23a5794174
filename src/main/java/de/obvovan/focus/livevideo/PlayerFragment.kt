/*
 * Binds a player view and a progress bar to a PlayerViewModel scoped to the activity; the view
 * model owns the player and the fragment only observes it. Both observers follow the view's
 * lifecycle, so they stop with onDestroyView. The stream from the arguments is started only when
 * there is no saved state.
 */
package de.obvovan.focus.livevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.Player
import de.obvovan.focus.livevideo.databinding.FragmentPlayerBinding

/**
 * Shows the player of the [PlayerViewModel] (which outlives rotations and holds the player only
 * while the app is in the foreground) and a progress bar while it buffers.
 */
class PlayerFragment : Fragment() {

    private var binding: FragmentPlayerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPlayerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity lets the view model outlive this fragment's view and
        // configuration changes.
        val viewModel = ViewModelProvider(requireActivity())[PlayerViewModel::class.java]
        viewModel.player.observe(viewLifecycleOwner) { player -> binding?.playerView?.player = player }
        viewModel.playbackState.observe(viewLifecycleOwner) { state ->
            binding?.progressBar?.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
        }
        if (savedInstanceState == null) {
            // Missing stream data starts nothing and leaves the player view empty.
            val liveVideoData = BundleCompat.getParcelable(requireArguments(), ARGUMENT_LIVE_VIDEO_DATA, LiveVideoData::class.java)
            liveVideoData?.let { viewModel.startVideo(it.videoUrl) }
        }
    }

    override fun onDestroyView() {
        // The player is detached before the binding is dropped, so the player stays unattached to
        // a destroyed view.
        binding?.playerView?.player = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val ARGUMENT_LIVE_VIDEO_DATA = "ARGUMENT_LIVE_VIDEO_DATA"

        fun newInstance(liveVideoData: LiveVideoData) = PlayerFragment().apply {
            arguments = Bundle().apply { putParcelable(ARGUMENT_LIVE_VIDEO_DATA, liveVideoData) }
        }
    }
}
