package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

/**
 * A {@code ViewBinding} implementation for {@code list_item_novel_me.xml} layout file.
 * <p>
 * Usually an instance of this class is used as a direct substitute for a {@code View} referenced by
 * R.layout.list_item_novel_me.
 *
 * @see com.ixvotix.writereditor.R.layout#list_item_novel_me
 */
public final class ListItemNovelMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageArrowNav;

  @NonNull
  public final ImageView imageNovelProfile;

  @NonNull
  public final TextView textViewNovelName;

  private ListItemNovelMeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageArrowNav, @NonNull ImageView imageNovelProfile,
      @NonNull TextView textViewNovelName) {
    this.rootView = rootView;
    this.imageArrowNav = imageArrowNav;
    this.imageNovelProfile = imageNovelProfile;
    this.textViewNovelName = textViewNovelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}.
   */
  @NonNull
  public static ListItemNovelMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view hierarchy from the given {@link LayoutInflater}. For
   * automatically attaching the inflated layout to a {@code parent} ViewGroup, use the
   * {@code attachToParent} parameter.
   */
  @NonNull
  public static ListItemNovelMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than the parent, while the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.list_item_novel_me, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All three views are required. They are looked up under rootView in the order shown, and the
   * first one missing stops the lookup.
   */
  @NonNull
  public static ListItemNovelMeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID must belong to an ImageView. A view of another type with this ID throws
      // ClassCastException here.
      id = R.id.imageArrowNav;
      ImageView imageArrowNav = rootView.findViewById(id);
      if (imageArrowNav == null) {
        break missingId;
      }

      // imageNovelProfile and textViewNovelName also appear in the my novel list item. The lookup
      // is scoped to this root, so the other layout's views are never matched.
      id = R.id.imageNovelProfile;
      ImageView imageNovelProfile = rootView.findViewById(id);
      if (imageNovelProfile == null) {
        break missingId;
      }

      id = R.id.textViewNovelName;
      TextView textViewNovelName = rootView.findViewById(id);
      if (textViewNovelName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookups
      // succeed.
      return new ListItemNovelMeBinding((LinearLayout) rootView, imageArrowNav, imageNovelProfile,
          textViewNovelName);
    }
    // id holds the first ID not found. Its resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
