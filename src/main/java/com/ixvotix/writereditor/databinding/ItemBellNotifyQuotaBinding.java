/*
 * Binds the item_bell_notify_quota layout, a LinearLayout root holding three ImageViews and one
 * TextView, to final fields. The inflate overloads build the tree and delegate to bind. bind
 * checks the four IDs in order and throws on the first absent one, so no instance exists unless
 * all four views were found.
 */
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

public final class ItemBellNotifyQuotaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * imgBellFirst, imgBellSecond and imgBellThird are bound to the IDs imgBell_First,
   * imgBell_Second and imgBell_Third respectively.
   */
  @NonNull
  public final ImageView imgBellFirst;

  @NonNull
  public final ImageView imgBellSecond;

  @NonNull
  public final ImageView imgBellThird;

  @NonNull
  public final TextView tvTimeQuota;

  private ItemBellNotifyQuotaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgBellFirst, @NonNull ImageView imgBellSecond,
      @NonNull ImageView imgBellThird, @NonNull TextView tvTimeQuota) {
    this.rootView = rootView;
    this.imgBellFirst = imgBellFirst;
    this.imgBellSecond = imgBellSecond;
    this.imgBellThird = imgBellThird;
    this.tvTimeQuota = tvTimeQuota;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBellNotifyQuotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBellNotifyQuotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding manually keeps the return value as this layout's root
    // even when a parent is given. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_bell_notify_quota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBellNotifyQuotaBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imgBell_First;
      ImageView imgBellFirst = rootView.findViewById(id);
      if (imgBellFirst == null) {
        break missingId;
      }

      id = R.id.imgBell_Second;
      ImageView imgBellSecond = rootView.findViewById(id);
      if (imgBellSecond == null) {
        break missingId;
      }

      id = R.id.imgBell_Third;
      ImageView imgBellThird = rootView.findViewById(id);
      if (imgBellThird == null) {
        break missingId;
      }

      // Checked last, so it is reported missing only when all three images were found.
      id = R.id.tvTimeQuota;
      TextView tvTimeQuota = rootView.findViewById(id);
      if (tvTimeQuota == null) {
        break missingId;
      }

      return new ItemBellNotifyQuotaBinding((LinearLayout) rootView, imgBellFirst, imgBellSecond,
          imgBellThird, tvTimeQuota);
    }
    // id keeps the last value assigned before the break. For example, it is R.id.imgBell_Second
    // when the second image is absent, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
