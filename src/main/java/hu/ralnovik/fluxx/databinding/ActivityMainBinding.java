/*
 * Wraps the activity_main layout in a typed holder: inflate builds the view tree, bind looks up
 * the child views by ID, and the private constructor stores them so callers reach them as public
 * final fields and the root through getRoot. Only flWrapper is required; the two navigation views
 * are fetched without a null check, so a layout variant may omit either or both and bind still
 * succeeds.
 */
package hu.ralnovik.fluxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigationrail.NavigationRailView;

import hu.ralnovik.fluxx.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null whenever the inflated layout has no bottom_navigation view, so callers must check it
   * before use.
   */
  @Nullable
  public final BottomNavigationView bottomNavigation;

  /**
   * Same rule as bottomNavigation: null when bottom_navigation_land is absent, and bind never
   * fails because of it.
   */
  @Nullable
  public final NavigationRailView bottomNavigationLand;

  @NonNull
  public final FrameLayout flWrapper;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @Nullable BottomNavigationView bottomNavigation,
      @Nullable NavigationRailView bottomNavigationLand, @NonNull FrameLayout flWrapper) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationLand = bottomNavigationLand;
    this.flWrapper = flWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent must only be true with a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    missingId: {
      // Optional: may be absent from the layout.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);

      // Optional: may be absent from the layout.
      id = R.id.bottom_navigation_land;
      NavigationRailView bottomNavigationLand = ViewBindings.findChildViewById(rootView, id);

      id = R.id.fl_wrapper;
      FrameLayout flWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flWrapper == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomNavigation,
          bottomNavigationLand, flWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
