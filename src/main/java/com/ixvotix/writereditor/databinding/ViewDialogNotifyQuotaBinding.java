/*
 * Binds the view_dialog_notify_quota layout, a LinearLayout holding a BellNotifyQuotaItem and two
 * text views, to typed fields. Both inflate overloads inflate the layout and hand the root to
 * bind, which resolves the three ids or throws.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.BellNotifyQuotaItem;

public final class ViewDialogNotifyQuotaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as BellNotifyQuotaItem, so the view with id itemBell must be that class or
   * a subclass for the assignment from findViewById to succeed.
   */
  @NonNull
  public final BellNotifyQuotaItem itemBell;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private ViewDialogNotifyQuotaBinding(@NonNull LinearLayout rootView,
      @NonNull BellNotifyQuotaItem itemBell, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemBell = itemBell;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogNotifyQuotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogNotifyQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; adding the view to it is left to the check
    // below.
    View root = inflater.inflate(R.layout.view_dialog_notify_quota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogNotifyQuotaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break the error names the view whose lookup
    // returned null. getResourceName turns that int into its package:type/name form for the
    // message.
    missingId: {
      id = R.id.itemBell;
      BellNotifyQuotaItem itemBell = rootView.findViewById(id);
      if (itemBell == null) {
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

      return new ViewDialogNotifyQuotaBinding((LinearLayout) rootView, itemBell, tvDescription,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
