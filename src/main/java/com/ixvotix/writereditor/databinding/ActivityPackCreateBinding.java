/*
 * Binds the pack creation layout: a LinearLayout root holding an app bar, a toolbar and a chapters
 * RecyclerView. Both inflate overloads end in bind, which resolves the three IDs in order and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPackCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout buyerAppBarLayout;

  /**
   * Found by the ID buyer_tool_bar. The pack detail layout's toolbar uses buyer_toolBar instead,
   * so the two IDs are not interchangeable.
   */
  @NonNull
  public final Toolbar buyerToolBar;

  @NonNull
  public final RecyclerView chaptersRecycler;

  private ActivityPackCreateBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout buyerAppBarLayout, @NonNull Toolbar buyerToolBar,
      @NonNull RecyclerView chaptersRecycler) {
    this.rootView = rootView;
    this.buyerAppBarLayout = buyerAppBarLayout;
    this.buyerToolBar = buyerToolBar;
    this.chaptersRecycler = chaptersRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pack_create, parent, false);
    // When attachToParent is true the parent must be non-null. The parent is also passed to
    // inflate so the root gets parent-derived layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackCreateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.buyer_app_bar_layout;
      AppBarLayout buyerAppBarLayout = rootView.findViewById(id);
      if (buyerAppBarLayout == null) {
        break missingId;
      }

      id = R.id.buyer_tool_bar;
      Toolbar buyerToolBar = rootView.findViewById(id);
      if (buyerToolBar == null) {
        break missingId;
      }

      id = R.id.chapters_recycler;
      // A RecyclerView subclass in the layout also satisfies this lookup, since the generic
      // findViewById only casts the result.
      RecyclerView chaptersRecycler = rootView.findViewById(id);
      if (chaptersRecycler == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityPackCreateBinding((LinearLayout) rootView, buyerAppBarLayout, buyerToolBar,
          chaptersRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
