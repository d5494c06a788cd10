/*
 * Wraps the list_item_retry layout, whose root is a RelativeLayout, and exposes its icon and text
 * children plus the root again under the name retryItem. inflate builds the tree and passes its
 * root to bind, which looks up the two children and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class ListItemRetryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icRetry;

  @NonNull
  public final RelativeLayout retryItem;

  @NonNull
  public final TextView tvRetry;

  private ListItemRetryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icRetry,
      @NonNull RelativeLayout retryItem, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.icRetry = icRetry;
    this.retryItem = retryItem;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRetryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, not by the inflater, so the value given to bind is the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.list_item_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRetryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ic_retry;
      ImageView icRetry = rootView.findViewById(id);
      if (icRetry == null) {
        break missingId;
      }

      // retryItem is the root itself, not a looked-up child, so it needs no null check and is the
      // same object getRoot() returns; this cast runs before tv_retry is searched, so a root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout retryItem = (RelativeLayout) rootView;

      id = R.id.tv_retry;
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      return new ListItemRetryBinding((RelativeLayout) rootView, icRetry, retryItem, tvRetry);
    }
    // Only a break leads here; id then holds whichever of ic_retry or tv_retry was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
