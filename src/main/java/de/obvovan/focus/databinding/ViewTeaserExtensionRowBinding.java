/*
 * Binds the teaser extension row layout: a ConstraintLayout root holding comments, live flag,
 * publish date, publisher partner, start layout and topic views. inflate creates the row and binds
 * it, and bind looks up all six children under the root before building the binding, throwing if
 * any is missing.
 */
package de.obvovan.focus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import de.obvovan.focus.R;

public final class ViewTeaserExtensionRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comments;

  @NonNull
  public final ImageView liveFlag;

  @NonNull
  public final TextView publishDate;

  @NonNull
  public final TextView publisherPartner;

  @NonNull
  public final LinearLayout startLayout;

  @NonNull
  public final TextView topic;

  private ViewTeaserExtensionRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView comments, @NonNull ImageView liveFlag, @NonNull TextView publishDate,
      @NonNull TextView publisherPartner, @NonNull LinearLayout startLayout,
      @NonNull TextView topic) {
    this.rootView = rootView;
    this.comments = comments;
    this.liveFlag = liveFlag;
    this.publishDate = publishDate;
    this.publisherPartner = publisherPartner;
    this.startLayout = startLayout;
    this.topic = topic;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeaserExtensionRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets the parent supply layout parameters while
    // leaving attaching to attachToParent; when true, addView appends the row as parent's last
    // child.
    View root = inflater.inflate(R.layout.view_teaser_extension_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeaserExtensionRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before checking, so a break leaves id naming the first
    // missing child; the order is comments, liveFlag, publishDate, publisherPartner, startLayout,
    // topic.
    missingId: {
      id = R.id.comments;
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.liveFlag;
      ImageView liveFlag = ViewBindings.findChildViewById(rootView, id);
      if (liveFlag == null) {
        break missingId;
      }

      id = R.id.publishDate;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }

      id = R.id.publisherPartner;
      TextView publisherPartner = ViewBindings.findChildViewById(rootView, id);
      if (publisherPartner == null) {
        break missingId;
      }

      id = R.id.startLayout;
      LinearLayout startLayout = ViewBindings.findChildViewById(rootView, id);
      if (startLayout == null) {
        break missingId;
      }

      id = R.id.topic;
      TextView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ViewTeaserExtensionRowBinding((ConstraintLayout) rootView, comments, liveFlag,
          publishDate, publisherPartner, startLayout, topic);
    }
    // Builds the message from the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
