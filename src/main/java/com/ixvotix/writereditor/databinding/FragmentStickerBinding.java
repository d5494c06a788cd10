/*
 * Binds the fragment_sticker layout to typed fields: a RelativeLayout root holding a Button, a
 * RecyclerView, and a RelativeLayout that contains a TextView. Both inflate overloads lead into
 * bind. bind finds each child by ID and calls the private constructor only after all four lookups
 * succeed, so every field is set once and is non-null. A failed lookup throws before any binding
 * object exists.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;

public final class FragmentStickerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDeleteSticker;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final RelativeLayout stickerExpireLayout;

  @NonNull
  public final TextView tvStickerExpire;

  private FragmentStickerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDeleteSticker, @NonNull RecyclerView recycler,
      @NonNull RelativeLayout stickerExpireLayout, @NonNull TextView tvStickerExpire) {
    this.rootView = rootView;
    this.btnDeleteSticker = btnDeleteSticker;
    this.recycler = recycler;
    this.stickerExpireLayout = stickerExpireLayout;
    this.tvStickerExpire = tvStickerExpire;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the root element are not resolved against
    // any container, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets a given parent supply layout
    // params while attaching stays optional. parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickerBinding bind(@NonNull View rootView) {
    // Look up each required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btn_delete_sticker;
      Button btnDeleteSticker = rootView.findViewById(id);
      if (btnDeleteSticker == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.sticker_expire_layout;
      RelativeLayout stickerExpireLayout = rootView.findViewById(id);
      if (stickerExpireLayout == null) {
        break missingId;
      }

      id = R.id.tv_sticker_expire;
      TextView tvStickerExpire = rootView.findViewById(id);
      if (tvStickerExpire == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new FragmentStickerBinding((RelativeLayout) rootView, btnDeleteSticker, recycler,
          stickerExpireLayout, tvStickerExpire);
    }
    // id still holds the ID whose lookup failed. For a missing recycler the message reads Missing
    // required view with ID: <package>:id/recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
