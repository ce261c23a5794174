/*
 * Binds a constraint-layout filter bar: a horizontally scrolling area, a chip group, action
 * buttons, two Compose hosts, news texts and a constraint group. bind resolves ten child ids one
 * after another and returns a binding only when all are present. The first id that yields no view
 * is turned into its resource name and thrown inside a NullPointerException. inflate feeds bind a
 * detached view and attaches it to a parent only on request.
 */
package de.obvovan.focus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import de.obvovan.focus.R;

public final class ViewChipFilterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton activateAllButton;

  @NonNull
  public final ComposeView chipFilterDialogView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final MaterialButton feedbackButton;

  @NonNull
  public final ComposeView feedbackDialogView;

  @NonNull
  public final TextView newsText;

  /**
   * A constraint Group is itself a view with an id, so it must be found like any other child even
   * though it draws nothing.
   */
  @NonNull
  public final Group noNewsGroup;

  @NonNull
  public final TextView noNewsText;

  @NonNull
  public final AppCompatImageButton plusButton;

  /**
   * Found last in bind, so a missing scroll view is reported only when the other nine views exist.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Private: bind is the only path in, and it passes only views it found non-null.
   */
  private ViewChipFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton activateAllButton, @NonNull ComposeView chipFilterDialogView,
      @NonNull ChipGroup chipGroup, @NonNull MaterialButton feedbackButton,
      @NonNull ComposeView feedbackDialogView, @NonNull TextView newsText,
      @NonNull Group noNewsGroup, @NonNull TextView noNewsText,
      @NonNull AppCompatImageButton plusButton, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.activateAllButton = activateAllButton;
    this.chipFilterDialogView = chipFilterDialogView;
    this.chipGroup = chipGroup;
    this.feedbackButton = feedbackButton;
    this.feedbackDialogView = feedbackDialogView;
    this.newsText = newsText;
    this.noNewsGroup = noNewsGroup;
    this.noNewsText = noNewsText;
    this.plusButton = plusButton;
    this.scrollView = scrollView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so bind gets the constraint-layout
    // root; attaching, if asked, happens right after and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_chip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChipFilterBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves id naming the missing view; later ids
    // are never checked.
    missingId: {
      id = R.id.activateAllButton;
      MaterialButton activateAllButton = ViewBindings.findChildViewById(rootView, id);
      if (activateAllButton == null) {
        break missingId;
      }

      id = R.id.chipFilterDialogView;
      ComposeView chipFilterDialogView = ViewBindings.findChildViewById(rootView, id);
      if (chipFilterDialogView == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      MaterialButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.feedbackDialogView;
      ComposeView feedbackDialogView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDialogView == null) {
        break missingId;
      }

      id = R.id.newsText;
      TextView newsText = ViewBindings.findChildViewById(rootView, id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.noNewsGroup;
      Group noNewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (noNewsGroup == null) {
        break missingId;
      }

      id = R.id.noNewsText;
      TextView noNewsText = ViewBindings.findChildViewById(rootView, id);
      if (noNewsText == null) {
        break missingId;
      }

      id = R.id.plusButton;
      AppCompatImageButton plusButton = ViewBindings.findChildViewById(rootView, id);
      if (plusButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when rootView is not a ConstraintLayout, even with
      // all ten children present.
      return new ViewChipFilterBinding((ConstraintLayout) rootView, activateAllButton,
          chipFilterDialogView, chipGroup, feedbackButton, feedbackDialogView, newsText,
          noNewsGroup, noNewsText, plusButton, scrollView);
    }
    // Example: a layout lacking only plusButton passes eight lookups, breaks at the ninth, and id
    // resolves to the name ending in id/plusButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
