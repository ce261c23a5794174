/*
 * Shows a bar for the media playing in the current Cast session, or hides it when nothing plays.
 * onCreateView inflates the bar and opens ExpandedControlsActivity on a tap. onResume looks up the
 * session through CastUtils each time the fragment resumes, sets the bar's visibility and writes
 * the media title into it. The bar is refreshed in onResume only, with no listener for later
 * changes.
 */
package de.obvovan.focus.cast;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import de.obvovan.focus.R;

/**
 * The small bar of the video playing on the Cast device; a tap opens the expanded controls.
 */
public class CastControllerFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cast_controller, container, false);
        view.setOnClickListener(v -> startActivity(new Intent(getActivity(), ExpandedControlsActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        CastContext castContext = CastUtils.getCastContext(getContext());
        // Any link in this chain can be null: no Cast context, no session, no remote client or no
        // media. Any of these leaves mediaInfo null, which hides the bar.
        CastSession castSession = castContext != null ? castContext.getSessionManager().getCurrentCastSession() : null;
        MediaInfo mediaInfo = castSession != null && castSession.getRemoteMediaClient() != null
                ? castSession.getRemoteMediaClient().getMediaInfo() : null;
        View view = getView();
        if (view != null) {
            view.setVisibility(mediaInfo != null ? View.VISIBLE : View.GONE);
            MediaMetadata metadata = mediaInfo != null ? mediaInfo.getMetadata() : null;
            ((TextView) view.findViewById(R.id.cast_controller_title)).setText(metadata != null ? metadata.getString(MediaMetadata.KEY_TITLE) : null);
        }
    }
}
