/*
 * Exposes the four TextViews of the item_stat_dashboard layout under a LinearLayout root. inflate
 * creates the tree from XML and passes it to bind. bind may also be called directly on a view tree
 * inflated elsewhere. In both cases it checks all four IDs before building the binding.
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

public final class ItemStatDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewCommentStat;

  @NonNull
  public final TextView textViewEncouragementNo;

  @NonNull
  public final TextView textViewReadStat;

  @NonNull
  public final TextView textViewSubscribeStat;

  /**
   * Stores the four TextViews and the root exactly as bind found them, with no further checks.
   */
  private ItemStatDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewCommentStat, @NonNull TextView textViewEncouragementNo,
      @NonNull TextView textViewReadStat, @NonNull TextView textViewSubscribeStat) {
    this.rootView = rootView;
    this.textViewCommentStat = textViewCommentStat;
    this.textViewEncouragementNo = textViewEncouragementNo;
    this.textViewReadStat = textViewReadStat;
    this.textViewSubscribeStat = textViewSubscribeStat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with null and false; the caller is responsible for
    // attaching getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below instead of here, so the inflater returns this layout's root,
    // which bind casts to LinearLayout. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_stat_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatDashboardBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.textViewCommentStat;
      TextView textViewCommentStat = rootView.findViewById(id);
      if (textViewCommentStat == null) {
        break missingId;
      }

      id = R.id.textViewEncouragementNo;
      TextView textViewEncouragementNo = rootView.findViewById(id);
      if (textViewEncouragementNo == null) {
        break missingId;
      }

      id = R.id.textViewReadStat;
      TextView textViewReadStat = rootView.findViewById(id);
      if (textViewReadStat == null) {
        break missingId;
      }

      // The four lookups are independent. Their order only decides which ID is named when more
      // than one is absent; for example, textViewReadStat is reported before
      // textViewSubscribeStat.
      id = R.id.textViewSubscribeStat;
      TextView textViewSubscribeStat = rootView.findViewById(id);
      if (textViewSubscribeStat == null) {
        break missingId;
      }

      return new ItemStatDashboardBinding((LinearLayout) rootView, textViewCommentStat,
          textViewEncouragementNo, textViewReadStat, textViewSubscribeStat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
