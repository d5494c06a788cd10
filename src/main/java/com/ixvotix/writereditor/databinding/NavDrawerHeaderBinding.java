/*
 * Binds the nav_drawer_header layout, exposing its RelativeLayout root, a profile ImageView and
 * two TextViews. Construction goes through bind, which looks up the three children in a fixed
 * order. It throws NullPointerException naming the first child that is absent. The inflate
 * overloads differ only in whether the new root is attached to a parent.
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

public final class NavDrawerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewUserProfile;

  @NonNull
  public final TextView textViewUserId;

  @NonNull
  public final TextView textViewUserName;

  private NavDrawerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewUserProfile, @NonNull TextView textViewUserId,
      @NonNull TextView textViewUserName) {
    this.rootView = rootView;
    this.imageViewUserProfile = imageViewUserProfile;
    this.textViewUserId = textViewUserId;
    this.textViewUserName = textViewUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run profile image, then user id, then user name; that order decides which ID the
      // error reports when several are missing.
      id = R.id.imageViewUserProfile;
      ImageView imageViewUserProfile = rootView.findViewById(id);
      if (imageViewUserProfile == null) {
        break missingId;
      }

      id = R.id.textViewUserId;
      TextView textViewUserId = rootView.findViewById(id);
      if (textViewUserId == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      return new NavDrawerHeaderBinding((RelativeLayout) rootView, imageViewUserProfile,
          textViewUserId, textViewUserName);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
