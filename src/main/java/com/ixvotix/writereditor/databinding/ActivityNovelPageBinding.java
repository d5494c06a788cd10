/*
 * Binds the novel page layout: an app bar, a toolbar, a tab layout, a ViewPager, a floating action
 * button from the com.getbase library and an included placeholder cover section. bind resolves
 * each view by ID in sequence. The placeholder view is handed on to
 * PlaceholderNovelCoverBinding.bind, so callers reach its children through the nested binding
 * stored in placeHolder rather than through a raw View.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixvotix.writereditor.R;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityNovelPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton fabCreateChapter;

  @NonNull
  public final TabLayout novelTabLayout;

  @NonNull
  public final ViewPager novelViewPager;

  /**
   * Holds the nested binding built from the included view, not the view itself.
   */
  @NonNull
  public final PlaceholderNovelCoverBinding placeHolder;

  @NonNull
  public final Toolbar toolBar;

  private ActivityNovelPageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FloatingActionButton fabCreateChapter,
      @NonNull TabLayout novelTabLayout, @NonNull ViewPager novelViewPager,
      @NonNull PlaceholderNovelCoverBinding placeHolder, @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.fabCreateChapter = fabCreateChapter;
    this.novelTabLayout = novelTabLayout;
    this.novelViewPager = novelViewPager;
    this.placeHolder = placeHolder;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNovelPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the parent only provides layout params to the inflated root.
    View root = inflater.inflate(R.layout.activity_novel_page, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNovelPageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.fab_create_chapter;
      // The type here is the com.getbase FloatingActionButton. The layout element must be that
      // class or a subclass, otherwise the generic findViewById cast fails on assignment.
      FloatingActionButton fabCreateChapter = rootView.findViewById(id);
      if (fabCreateChapter == null) {
        break missingId;
      }

      id = R.id.novel_tab_layout;
      TabLayout novelTabLayout = rootView.findViewById(id);
      if (novelTabLayout == null) {
        break missingId;
      }

      id = R.id.novel_view_pager;
      ViewPager novelViewPager = rootView.findViewById(id);
      if (novelViewPager == null) {
        break missingId;
      }

      id = R.id.placeHolder;
      // Typed as plain View because only its presence is checked here. Its contents are resolved
      // by the nested bind call that follows.
      View placeHolder = rootView.findViewById(id);
      if (placeHolder == null) {
        break missingId;
      }
      // The nested bind runs before tool_bar is looked up, so any exception it raises for its own
      // views comes before a missing toolbar would be reported.
      PlaceholderNovelCoverBinding binding_placeHolder = PlaceholderNovelCoverBinding.bind(placeHolder);

      // The toolbar in this layout uses the ID tool_bar, not the toolbar ID used by the pack
      // filter binding.
      id = R.id.tool_bar;
      Toolbar toolBar = rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityNovelPageBinding((RelativeLayout) rootView, appBarLayout,
          fabCreateChapter, novelTabLayout, novelViewPager, binding_placeHolder, toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
