/*
 * Builds one gallery page as a bare ImageView that loads its image from the URL in the fragment
 * arguments and handles touch through a GestureDetector. Single taps go to the hosting
 * BaseDarkShowRoomActivity to toggle its UI. Double taps switch the view between scale 1 and
 * ZOOMED_SCALE. Each zoom change, including resetZoom called from outside, is reported to a host
 * that implements ZoomEventListener.
 */
package de.obvovan.focus.image.gallery;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.obvovan.focus.activity.BaseDarkShowRoomActivity;
import de.obvovan.focus.image.ImageEntity;
import de.obvovan.focus.image.ImageUtils;
import de.obvovan.focus.image.gallery.zoom.ZoomEvent;
import de.obvovan.focus.image.gallery.zoom.ZoomEventListener;

/**
 * One image of the gallery screen. A tap shows or hides the screen's texts, a double tap zooms
 * the image in (twice its size) or back out; the screen hears of each zoom change.
 */
public class GalleryPageFragment extends Fragment {

    private static final String ARGUMENT_IMAGE = "de.obvovan.focus.extra.GALLERY_PAGE_IMAGE";
    private static final float ZOOMED_SCALE = 2f;

    private ImageView imageView;

    public static GalleryPageFragment newInstance(ImageEntity imageEntity) {
        GalleryPageFragment fragment = new GalleryPageFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARGUMENT_IMAGE, imageEntity);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image comes from the arguments set in newInstance, so it survives recreation; a
        // missing image or URL leaves the view empty.
        ImageEntity imageEntity = requireArguments().getParcelable(ARGUMENT_IMAGE);
        if (imageEntity != null && imageEntity.getUrl() != null) {
            ImageUtils.loadImage(imageView, imageEntity.getUrl());
        }
        GestureDetector gestureDetector = new GestureDetector(inflater.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                if (getActivity() instanceof BaseDarkShowRoomActivity) {
                    ((BaseDarkShowRoomActivity) getActivity()).toggleUi();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                // Toggles by the current scale: at 1 it zooms to 2, and at any scale above 1 it
                // goes back to 1.
                setZoom(imageView.getScaleX() > 1f ? 1f : ZOOMED_SCALE);
                return true;
            }
        });
        imageView.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
        return imageView;
    }

    public void resetZoom() {
        // imageView is null before onCreateView, so a reset requested earlier does nothing.
        if (imageView != null) {
            setZoom(1f);
        }
    }

    private void setZoom(float scale) {
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        // The event always carries BoundaryHit.NONE, and a host that does not implement
        // ZoomEventListener hears nothing.
        if (getActivity() instanceof ZoomEventListener) {
            ((ZoomEventListener) getActivity()).onZoomEvent(new ZoomEvent(scale, ZoomEvent.BoundaryHit.NONE));
        }
    }
}
