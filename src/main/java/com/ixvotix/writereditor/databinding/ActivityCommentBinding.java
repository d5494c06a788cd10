/*
 * Binds the comment screen's layout, R.layout.activity_comment, to typed fields. inflate builds
 * the view tree and hands its root to bind. bind looks up each required child by id under that
 * root, and the private constructor stores the results in final fields. Because instances come
 * only from bind, every field holds a view that was found. The root must be a LinearLayout, and
 * getRoot() and the public rootView field return the same object.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ixvotix.writereditor.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityCommentBinding implements ViewBinding {
  /**
   * Backs getRoot(). It carries a trailing underscore because this class also has a public field
   * named rootView, and bind assigns both fields the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView btnToggleSticker;

  @NonNull
  public final TextInputLayout commentWrapper;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView dismissPreview;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivStickerPreview;

  @NonNull
  public final RelativeLayout previewLayout;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * The constructor is private, so bind is the only way to get an instance, and the non-null
   * contract of every field rests on bind's checks.
   */
  private ActivityCommentBinding(@NonNull LinearLayout rootView_, @NonNull Button btnSubmit,
      @NonNull ImageView btnToggleSticker, @NonNull TextInputLayout commentWrapper,
      @NonNull FrameLayout contentContainer, @NonNull ImageView dismissPreview,
      @NonNull EditText editText, @NonNull LinearLayout footer, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivStickerPreview, @NonNull RelativeLayout previewLayout,
      @NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar,
      @NonNull ViewPager viewPager) {
    this.rootView_ = rootView_;
    this.btnSubmit = btnSubmit;
    this.btnToggleSticker = btnToggleSticker;
    this.commentWrapper = commentWrapper;
    this.contentContainer = contentContainer;
    this.dismissPreview = dismissPreview;
    this.editText = editText;
    this.footer = footer;
    this.ivAvatar = ivAvatar;
    this.ivStickerPreview = ivStickerPreview;
    this.previewLayout = previewLayout;
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView attaches afterwards, so the parent
    // only supplies layout params. When attachToParent is true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of the lookups below decides which id is reported when several views are missing.
    // With btn_submit and footer both absent, the message names btn_submit.
    missingId: {
      id = R.id.btn_submit;
      // findViewById searches the root and all its descendants. If the view with this id is not a
      // Button, the cast throws a ClassCastException, and nothing here catches it.
      Button btnSubmit = (Button) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_toggle_sticker;
      ImageView btnToggleSticker = (ImageView) rootView.findViewById(id);
      if (btnToggleSticker == null) {
        break missingId;
      }

      id = R.id.comment_wrapper;
      TextInputLayout commentWrapper = (TextInputLayout) rootView.findViewById(id);
      if (commentWrapper == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = (FrameLayout) rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dismiss_preview;
      ImageView dismissPreview = (ImageView) rootView.findViewById(id);
      if (dismissPreview == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = (EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = (LinearLayout) rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_sticker_preview;
      ImageView ivStickerPreview = (ImageView) rootView.findViewById(id);
      if (ivStickerPreview == null) {
        break missingId;
      }

      id = R.id.preview_layout;
      RelativeLayout previewLayout = (RelativeLayout) rootView.findViewById(id);
      if (previewLayout == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a LinearLayout therefore throws
      // a ClassCastException only if the ten views above were all found; otherwise the
      // missing-view error comes first.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = (Toolbar) rootView.findViewById(id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root goes in twice: the fresh cast fills rootView_, and the local rootView_ fills the
      // public rootView field, so both fields point to one view.
      return new ActivityCommentBinding((LinearLayout) rootView, btnSubmit, btnToggleSticker,
          commentWrapper, contentContainer, dismissPreview, editText, footer, ivAvatar,
          ivStickerPreview, previewLayout, rootView_, tabLayout, toolBar, viewPager);
    }
    // Only the first missing id is reported, e.g. "Missing required view with ID:
    // com.ixvotix.writereditor:id/btn_submit". getResourceName throws Resources.NotFoundException if
    // the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
