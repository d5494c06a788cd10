/*
 * Exposes the ImageButton and TextView of the list_item_textview layout, whose root is a
 * RelativeLayout. inflate turns the resource into a view tree and hands its root to bind, which
 * resolves img_btn_header first and textView second before creating the instance.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ListItemTextviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgBtnHeader;

  @NonNull
  public final TextView textView;

  private ListItemTextviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgBtnHeader, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imgBtnHeader = imgBtnHeader;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but the inflater does not attach, so the returned view is
    // the layout's own root.
    View root = inflater.inflate(R.layout.list_item_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTextviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If img_btn_header is absent the block breaks before textView is searched, so one call
    // reports at most one missing id.
    missingId: {
      id = R.id.img_btn_header;
      ImageButton imgBtnHeader = rootView.findViewById(id);
      if (imgBtnHeader == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires that type as the layout root; otherwise
      // ClassCastException is thrown after both lookups pass.
      return new ListItemTextviewBinding((RelativeLayout) rootView, imgBtnHeader, textView);
    }
    // getResourceName turns the failing integer id back into its qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
