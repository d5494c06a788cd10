/*
 * Binds fragment_insert_image_dialog, a RelativeLayout root with one LinearLayout and three
 * TextViews, all four found by id in bind and kept as final fields. Both inflate overloads end in
 * bind, so every returned instance has all four views non-null. A missing view gives a
 * NullPointerException naming its id.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentInsertImageDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvImagePick;

  @NonNull
  public final TextView tvImageUrl;

  private FragmentInsertImageDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout topLayout, @NonNull TextView tvCancel, @NonNull TextView tvImagePick,
      @NonNull TextView tvImageUrl) {
    this.rootView = rootView;
    this.topLayout = topLayout;
    this.tvCancel = tvCancel;
    this.tvImagePick = tvImagePick;
    this.tvImageUrl = tvImageUrl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsertImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so nothing is attached and no parent layout parameters are used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInsertImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent, when given, only supplies layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.fragment_insert_image_dialog, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsertImageDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one we break out
    // with its id and report it.
    int id;
    missingId: {
      // Lookups run top_layout, tv_cancel, tv_image_pick, tv_image_url. If tv_cancel and
      // tv_image_url are both missing, the message names tv_cancel.
      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_image_pick;
      TextView tvImagePick = rootView.findViewById(id);
      if (tvImagePick == null) {
        break missingId;
      }

      id = R.id.tv_image_url;
      TextView tvImageUrl = rootView.findViewById(id);
      if (tvImageUrl == null) {
        break missingId;
      }

      // The root passed to bind must be a RelativeLayout; otherwise this cast throws
      // ClassCastException after all four lookups succeed.
      return new FragmentInsertImageDialogBinding((RelativeLayout) rootView, topLayout, tvCancel,
          tvImagePick, tvImageUrl);
    }
    // getResourceName converts the first failed id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
