/*
 * Holds typed references to the views of the player fragment layout: a root ConstraintLayout, a
 * PlayerView and a ProgressBar. Callers either inflate the layout through inflate, which passes
 * the new root to bind, or call bind on a root view they already have. bind looks up each required
 * child by ID and builds the binding only if every child is found.
 */
package de.obvovan.focus.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import de.obvovan.focus.R;

public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as playerViewContainer, because bind passes the
   * root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ConstraintLayout playerViewContainer;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerView playerView, @NonNull ConstraintLayout playerViewContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.playerViewContainer = playerViewContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and is attached here only when asked, so that bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A missing view breaks out of this labeled block with id still holding the ID being looked
    // up, so one exception path can report which view was absent.
    missingId: {
      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The container is the root itself, so the root must be a ConstraintLayout or this cast
      // throws ClassCastException.
      ConstraintLayout playerViewContainer = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentPlayerBinding((ConstraintLayout) rootView, playerView,
          playerViewContainer, progressBar);
    }
    // The resource name turns the numeric ID into a readable name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
