/*
 * Inflates or binds fragment_edit_chapter, a LinearLayout root holding nine ImageView buttons, an
 * EnchantedProgressBar, a HorizontalScrollView and a WebView, and hands them out as typed final
 * fields. bind checks twelve ids in a fixed order and throws a NullPointerException naming the
 * first one it cannot find. parentLayout is not looked up but cast from the root, so parentLayout
 * and getRoot return the same LinearLayout. The constructor is private and is called only after
 * every lookup succeeds, so no public field of an instance can be null.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.ixvotix.writereditor.view.EnchantedProgressBar;

public final class FragmentEditChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnInsertImage;

  @NonNull
  public final ImageView btnSetBold;

  @NonNull
  public final ImageView btnSetIndentDeCrease;

  @NonNull
  public final ImageView btnSetIndentInCrease;

  @NonNull
  public final ImageView btnSetItalic;

  @NonNull
  public final ImageView btnSetJustifyCenter;

  @NonNull
  public final ImageView btnSetJustifyLeft;

  @NonNull
  public final ImageView btnSetJustifyRight;

  @NonNull
  public final ImageView btnSetUnderline;

  @NonNull
  public final EnchantedProgressBar enchantedProgressBar;

  /**
   * This is the same object as rootView, filled from the one root view in bind.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final HorizontalScrollView textFormatBar;

  @NonNull
  public final WebView webViewContent;

  /**
   * The constructor is reached only from bind, with every argument already checked for null.
   */
  private FragmentEditChapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnInsertImage, @NonNull ImageView btnSetBold,
      @NonNull ImageView btnSetIndentDeCrease, @NonNull ImageView btnSetIndentInCrease,
      @NonNull ImageView btnSetItalic, @NonNull ImageView btnSetJustifyCenter,
      @NonNull ImageView btnSetJustifyLeft, @NonNull ImageView btnSetJustifyRight,
      @NonNull ImageView btnSetUnderline, @NonNull EnchantedProgressBar enchantedProgressBar,
      @NonNull LinearLayout parentLayout, @NonNull HorizontalScrollView textFormatBar,
      @NonNull WebView webViewContent) {
    this.rootView = rootView;
    this.btnInsertImage = btnInsertImage;
    this.btnSetBold = btnSetBold;
    this.btnSetIndentDeCrease = btnSetIndentDeCrease;
    this.btnSetIndentInCrease = btnSetIndentInCrease;
    this.btnSetItalic = btnSetItalic;
    this.btnSetJustifyCenter = btnSetJustifyCenter;
    this.btnSetJustifyLeft = btnSetJustifyLeft;
    this.btnSetJustifyRight = btnSetJustifyRight;
    this.btnSetUnderline = btnSetUnderline;
    this.enchantedProgressBar = enchantedProgressBar;
    this.parentLayout = parentLayout;
    this.textFormatBar = textFormatBar;
    this.webViewContent = webViewContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditChapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so inflation itself never attaches. The parent only provides
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_edit_chapter, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditChapterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on the first missing one we break out
    // with its id and report it.
    int id;
    missingId: {
      // The twelve ids are checked in this order, and the first null ends the block with id still
      // set to it. For example, if only btnSetItalic and webViewContent are absent, the message
      // names btnSetItalic.
      id = R.id.btnInsertImage;
      ImageView btnInsertImage = rootView.findViewById(id);
      if (btnInsertImage == null) {
        break missingId;
      }

      id = R.id.btnSetBold;
      ImageView btnSetBold = rootView.findViewById(id);
      if (btnSetBold == null) {
        break missingId;
      }

      id = R.id.btnSetIndentDeCrease;
      ImageView btnSetIndentDeCrease = rootView.findViewById(id);
      if (btnSetIndentDeCrease == null) {
        break missingId;
      }

      id = R.id.btnSetIndentInCrease;
      ImageView btnSetIndentInCrease = rootView.findViewById(id);
      if (btnSetIndentInCrease == null) {
        break missingId;
      }

      id = R.id.btnSetItalic;
      ImageView btnSetItalic = rootView.findViewById(id);
      if (btnSetItalic == null) {
        break missingId;
      }

      id = R.id.btnSetJustifyCenter;
      ImageView btnSetJustifyCenter = rootView.findViewById(id);
      if (btnSetJustifyCenter == null) {
        break missingId;
      }

      id = R.id.btnSetJustifyLeft;
      ImageView btnSetJustifyLeft = rootView.findViewById(id);
      if (btnSetJustifyLeft == null) {
        break missingId;
      }

      id = R.id.btnSetJustifyRight;
      ImageView btnSetJustifyRight = rootView.findViewById(id);
      if (btnSetJustifyRight == null) {
        break missingId;
      }

      id = R.id.btnSetUnderline;
      ImageView btnSetUnderline = rootView.findViewById(id);
      if (btnSetUnderline == null) {
        break missingId;
      }

      id = R.id.enchantedProgressBar;
      EnchantedProgressBar enchantedProgressBar = rootView.findViewById(id);
      if (enchantedProgressBar == null) {
        break missingId;
      }

      // This cast sits between the lookups but does not change id, so failures in the two lookups
      // after it still report their own ids. A root that is not a LinearLayout throws
      // ClassCastException here, before textFormatBar is checked.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.textFormatBar;
      HorizontalScrollView textFormatBar = rootView.findViewById(id);
      if (textFormatBar == null) {
        break missingId;
      }

      id = R.id.webViewContent;
      WebView webViewContent = rootView.findViewById(id);
      if (webViewContent == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as parentLayout.
      return new FragmentEditChapterBinding((LinearLayout) rootView, btnInsertImage, btnSetBold,
          btnSetIndentDeCrease, btnSetIndentInCrease, btnSetItalic, btnSetJustifyCenter,
          btnSetJustifyLeft, btnSetJustifyRight, btnSetUnderline, enchantedProgressBar,
          parentLayout, textFormatBar, webViewContent);
    }
    // getResourceName gives the readable name of the failed id for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
