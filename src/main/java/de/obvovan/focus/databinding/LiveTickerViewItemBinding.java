/*
 * Binds one live-ticker item. It either inflates the item layout or takes an already inflated
 * root, then looks up four children by id and holds them as final fields. bind is the single way
 * into the class, because the constructor is private and both inflate overloads end in it. It
 * fails at once with the name of the first id it cannot find rather than returning a partial
 * binding.
 */
package de.obvovan.focus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvovan.focus.R;

public final class LiveTickerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final TextView prettyTime;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private LiveTickerViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemsContainer, @NonNull TextView prettyTime, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.itemsContainer = itemsContainer;
    this.prettyTime = prettyTime;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTickerViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The item is created without a parent, so no parent's layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTickerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and then the view is added by hand, so the
    // returned root is the item and not the parent. parent must be non-null when attachToParent is
    // true, otherwise addView throws.
    View root = inflater.inflate(R.layout.live_ticker_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTickerViewItemBinding bind(@NonNull View rootView) {
    int id;
    // When the block is left, id still holds the id that was being looked up, so the message names
    // the missing one. Example: with no pretty_time child, id is R.id.pretty_time at the break.
    missingId: {
      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.pretty_time;
      TextView prettyTime = ViewBindings.findChildViewById(rootView, id);
      if (prettyTime == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root throws
      // ClassCastException.
      return new LiveTickerViewItemBinding((LinearLayout) rootView, itemsContainer, prettyTime, time,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
