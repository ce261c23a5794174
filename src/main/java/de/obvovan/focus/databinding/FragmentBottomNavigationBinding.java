/*
 * Wraps a layout whose root view is itself the bottom navigation view, so no child lookup is
 * needed. inflate creates the view and passes it to bind, which rejects null and casts the root;
 * getRoot and bottomNavigationView return the same object.
 */
package de.obvovan.focus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.obvovan.focus.R;
import de.obvovan.focus.navigation.bottom_navigation.WorkaroundBottomNavView;

public final class FragmentBottomNavigationBinding {
  @NonNull
  private final WorkaroundBottomNavView rootView;

  @NonNull
  public final WorkaroundBottomNavView bottomNavigationView;

  private FragmentBottomNavigationBinding(@NonNull WorkaroundBottomNavView rootView,
      @NonNull WorkaroundBottomNavView bottomNavigationView) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
  }

  @NonNull
  public WorkaroundBottomNavView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the new view instead of the parent,
    // so bind always gets the layout root. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomNavigationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the only view, so a root of any other type fails here with ClassCastException.
    WorkaroundBottomNavView bottomNavigationView = (WorkaroundBottomNavView) rootView;

    return new FragmentBottomNavigationBinding((WorkaroundBottomNavView) rootView,
        bottomNavigationView);
  }
}
