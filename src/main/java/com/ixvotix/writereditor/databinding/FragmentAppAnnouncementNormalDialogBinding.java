/*
 * Holds typed references to the fragment_app_announcement_normal_dialog layout. Its ScrollView
 * root contains four buttons, an ImageView, a LinearLayout and two TextViews. inflate builds the
 * tree and delegates to bind. bind resolves all eight children in a fixed order and builds the
 * holder only when each is present. The final fields let callers work with the views directly
 * after a single binding pass.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentAppAnnouncementNormalDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnFullNegative;

  @NonNull
  public final Button btnFullPositive;

  @NonNull
  public final Button btnHalfNegative;

  @NonNull
  public final Button btnHalfPositive;

  @NonNull
  public final ImageView imgViewAnnouncement;

  @NonNull
  public final LinearLayout layoutButtonHalf;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private FragmentAppAnnouncementNormalDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button btnFullNegative, @NonNull Button btnFullPositive,
      @NonNull Button btnHalfNegative, @NonNull Button btnHalfPositive,
      @NonNull ImageView imgViewAnnouncement, @NonNull LinearLayout layoutButtonHalf,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnFullNegative = btnFullNegative;
    this.btnFullPositive = btnFullPositive;
    this.btnHalfNegative = btnHalfNegative;
    this.btnHalfPositive = btnHalfPositive;
    this.imgViewAnnouncement = imgViewAnnouncement;
    this.layoutButtonHalf = layoutButtonHalf;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppAnnouncementNormalDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppAnnouncementNormalDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView below, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_app_announcement_normal_dialog, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppAnnouncementNormalDialogBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in order: btnFullNegative, btnFullPositive, btnHalfNegative,
    // btnHalfPositive, imgViewAnnouncement, layoutButtonHalf, tvDescription, tvTitle. id is
    // overwritten before each, so the break leaves it on the first missing one. For example, a
    // tree lacking both layoutButtonHalf and tvTitle reports layoutButtonHalf, because that lookup
    // comes sooner.
    missingId: {
      id = R.id.btnFullNegative;
      Button btnFullNegative = rootView.findViewById(id);
      if (btnFullNegative == null) {
        break missingId;
      }

      id = R.id.btnFullPositive;
      Button btnFullPositive = rootView.findViewById(id);
      if (btnFullPositive == null) {
        break missingId;
      }

      id = R.id.btnHalfNegative;
      Button btnHalfNegative = rootView.findViewById(id);
      if (btnHalfNegative == null) {
        break missingId;
      }

      id = R.id.btnHalfPositive;
      Button btnHalfPositive = rootView.findViewById(id);
      if (btnHalfPositive == null) {
        break missingId;
      }

      id = R.id.imgViewAnnouncement;
      ImageView imgViewAnnouncement = rootView.findViewById(id);
      if (imgViewAnnouncement == null) {
        break missingId;
      }

      id = R.id.layoutButtonHalf;
      LinearLayout layoutButtonHalf = rootView.findViewById(id);
      if (layoutButtonHalf == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ScrollView.
      return new FragmentAppAnnouncementNormalDialogBinding((ScrollView) rootView,
          btnFullNegative, btnFullPositive, btnHalfNegative, btnHalfPositive, imgViewAnnouncement,
          layoutButtonHalf, tvDescription, tvTitle);
    }
    // The resource name of the first missing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
