/*
 * Binds the home screen's layout, R.layout.activity_home, whose root is a DrawerLayout. inflate
 * builds the tree and hands it to bind, which resolves ten child views by id in a fixed order.
 * Among them are two floating action buttons, their menu, a navigation view, a tab layout, a
 * toolbar and a dimming view. The drawer field is the root itself rather than a looked-up child.
 * The private constructor stores everything in final fields, so once an instance exists, callers
 * can use every field without null checks.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FloatingActionButton btnFabCreateChapter;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Same object as getRoot(). bind fills it by casting the root, not by searching for an id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fabCreateNovel;

  @NonNull
  public final FloatingActionsMenu floatingActionMenu;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Declared as a plain View, so bind does no cast here and accepts a view of any type that
   * carries this id.
   */
  @NonNull
  public final View viewDimBackground;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull FloatingActionButton btnFabCreateChapter, @NonNull FrameLayout contentContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull FloatingActionButton fabCreateNovel,
      @NonNull FloatingActionsMenu floatingActionMenu, @NonNull ImageView ivAppLogo,
      @NonNull ImageView ivProfile, @NonNull NavigationView navigationView,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar, @NonNull View viewDimBackground) {
    this.rootView = rootView;
    this.btnFabCreateChapter = btnFabCreateChapter;
    this.contentContainer = contentContainer;
    this.drawerLayout = drawerLayout;
    this.fabCreateNovel = fabCreateNovel;
    this.floatingActionMenu = floatingActionMenu;
    this.ivAppLogo = ivAppLogo;
    this.ivProfile = ivProfile;
    this.navigationView = navigationView;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewDimBackground = viewDimBackground;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment. The root's layout_* attributes then have no parent to
    // resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView after inflation, not by the inflater. parent must
    // be non-null when it is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnFabCreateChapter;
      // The cast expects the floating action button class imported above. Any other class under
      // this id throws a ClassCastException, which is not caught.
      FloatingActionButton btnFabCreateChapter = (FloatingActionButton) rootView.findViewById(id);
      if (btnFabCreateChapter == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // Cast, not looked up. A root that is not a DrawerLayout throws a ClassCastException here,
      // but only after btnFabCreateChapter and contentContainer have both been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fabCreateNovel;
      FloatingActionButton fabCreateNovel = (FloatingActionButton) rootView.findViewById(id);
      if (fabCreateNovel == null) {
        break missingId;
      }

      id = R.id.floatingActionMenu;
      FloatingActionsMenu floatingActionMenu = (FloatingActionsMenu) rootView.findViewById(id);
      if (floatingActionMenu == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = (ImageView) rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = (ImageView) rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = (NavigationView) rootView.findViewById(id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // This layout's toolbar is looked up as toolbar, while the comment screen uses tool_bar.
      // Each binding finds only the spelling its own layout uses.
      id = R.id.toolbar;
      Toolbar toolBar = (Toolbar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewDimBackground;
      View viewDimBackground = rootView.findViewById(id);
      if (viewDimBackground == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, btnFabCreateChapter, contentContainer,
          drawerLayout, fabCreateNovel, floatingActionMenu, ivAppLogo, ivProfile, navigationView,
          tabLayout, toolBar, viewDimBackground);
    }
    // Names only the first missing view, e.g. "Missing required view with ID:
    // com.ixvotix.writereditor:id/btnFabCreateChapter". Fixing it may expose the next one.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so a layout that lacks one of these ids fails as soon as the screen is
    // bound, not later when the field is first used. getResourceName above throws
    // Resources.NotFoundException instead if the id has no name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
