package de.obvovan.focus.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.obvovan.focus.R;

/**
 * Basic implementation for a small info that will be shown to the user at the
 * bottom of the screen, with a text message, an icon view and an action text.
 */
public abstract class BaseIconInfoFragment extends BaseInfoBottomFragment {
    private TextView infoTextView;
    private TextView infoActionTextView;
    private ImageView infoIconImageView;

    /**
     * All subclasses share this one layout. The three views stay null until this runs from
     * onCreateView.
     */
    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search inside the container.
        View contentView = inflater.inflate(R.layout.fragment_favorite_info, container, true);

        infoTextView = (TextView) contentView.findViewById(R.id.infoTextView);
        infoActionTextView = (TextView) contentView.findViewById(R.id.infoActionTextView);
        infoIconImageView = (ImageView) contentView.findViewById(R.id.infoIconImageView);
    }

    public TextView getInfoTextView() {
        return infoTextView;
    }

    public ImageView getInfoIconImageView() {
        return infoIconImageView;
    }

    public TextView getInfoActionTextView() {
        return infoActionTextView;
    }
}
