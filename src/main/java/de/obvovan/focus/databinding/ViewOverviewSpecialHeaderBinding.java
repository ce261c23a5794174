/*
 * Wraps the views of the special header layout so callers reach the commercial label and the
 * header container as typed fields. inflate adds the layout straight into a parent and then binds
 * that parent, while bind looks up each required child under a given root and fails as soon as one
 * is absent.
 */
package de.obvovan.focus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import de.obvovan.focus.R;
import de.obvovan.focus.view.AutoScalableTextView;

public final class ViewOverviewSpecialHeaderBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoScalableTextView commercialLabel;

  @NonNull
  public final LinearLayout specialHeaderContainer;

  private ViewOverviewSpecialHeaderBinding(@NonNull View rootView,
      @NonNull AutoScalableTextView commercialLabel,
      @NonNull LinearLayout specialHeaderContainer) {
    this.rootView = rootView;
    this.commercialLabel = commercialLabel;
    this.specialHeaderContainer = specialHeaderContainer;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOverviewSpecialHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs before inflating because the layout is attached directly into parent and
    // parent itself becomes the binding's root, so a null parent leaves nothing to inflate into or
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_overview_special_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOverviewSpecialHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the first failed lookup jump out with id still holding that view's
    // ID, so the message below names exactly the missing view; the commercial label is checked
    // first, then the container.
    missingId: {
      id = R.id.commercial_label;
      AutoScalableTextView commercialLabel = ViewBindings.findChildViewById(rootView, id);
      if (commercialLabel == null) {
        break missingId;
      }

      id = R.id.special_header_container;
      LinearLayout specialHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (specialHeaderContainer == null) {
        break missingId;
      }

      return new ViewOverviewSpecialHeaderBinding(rootView, commercialLabel,
          specialHeaderContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
