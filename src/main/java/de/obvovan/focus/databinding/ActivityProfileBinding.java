/*
 * Abstract data-binding class for the profile activity layout. It exposes the drawer, collapsing
 * toolbar, nav drawer view, fragment container and profile image as public fields, and holds the
 * user view model that the generated implementation reads when it binds.
 */
package de.obvovan.focus.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.obvovan.focus.user.profile_management.ProfileImageView;
import de.obvovan.focus.user.profile_management.ProfileUserViewModel;

public abstract class ActivityProfileBinding extends ViewDataBinding {
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  public final DrawerLayout drawerLayout;

  public final View navDrawerFragment;

  public final FrameLayout profileFragmentContainer;

  public final ProfileImageView profileImage;

  /**
   * Set through setUserViewModel; the implementation reads its full name, image URL and
   * data-available state.
   */
  protected ProfileUserViewModel mUserViewModel;

  /**
   * The constructor receives the app bar, coordinator and toolbar as well, but stores only the
   * five views declared as fields.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbarLayout,
      CoordinatorLayout detailedContent, DrawerLayout drawerLayout, View navDrawerFragment,
      FrameLayout profileFragmentContainer, ProfileImageView profileImage, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.drawerLayout = drawerLayout;
    this.navDrawerFragment = navDrawerFragment;
    this.profileFragmentContainer = profileFragmentContainer;
    this.profileImage = profileImage;
  }

  public abstract void setUserViewModel(@Nullable ProfileUserViewModel userViewModel);
}
