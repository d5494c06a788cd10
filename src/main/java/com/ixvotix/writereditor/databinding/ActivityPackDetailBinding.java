/*
 * Binds the pack detail layout. It holds delete and submit buttons, an app bar and toolbar, a
 * chapter RecyclerView, a swipe-refresh container, a staff-message LinearLayout with header, text
 * and view-more text views, and text views for pack counts, dates, description, status and prices.
 * inflate builds the view tree from R.layout.activity_pack_detail and always passes its root to
 * bind. bind walks eighteen IDs in a fixed order and either returns one binding holding all of
 * them or throws a NullPointerException naming the first absent ID, so a partly filled binding is
 * never returned.
 */
package com.ixvotix.writereditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvotix.writereditor.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityPackDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDeletePack;

  @NonNull
  public final Button btnSummitForSell;

  @NonNull
  public final AppBarLayout buyerAppBarLayout;

  @NonNull
  public final Toolbar buyerToolBar;

  @NonNull
  public final RecyclerView chapterRecycler;

  @NonNull
  public final LinearLayout layoutStaffMessage;

  /**
   * This is the AndroidX SwipeRefreshLayout, while the content screen binding expects the app's
   * EnchantedSwipeRefreshLayout under the same swipe_refresh_layout ID. Each layout must declare
   * the type its own binding expects.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvChapterCount;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvPackDescription;

  @NonNull
  public final TextView tvPackDetailStatus;

  @NonNull
  public final TextView tvPackPageCount;

  @NonNull
  public final TextView tvPackPrice;

  @NonNull
  public final TextView tvPackPriceOriginal;

  @NonNull
  public final TextView tvStaffMessageHeader;

  @NonNull
  public final TextView tvStaffMessageText;

  @NonNull
  public final TextView tvStaffMessageViewMore;

  /**
   * Parameters follow the same order as the fields and lookups, sorted by ID with rootView first.
   * The call in bind must keep this positional order, because many parameters share the TextView
   * type and a swapped pair would still compile.
   */
  private ActivityPackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDeletePack, @NonNull Button btnSummitForSell,
      @NonNull AppBarLayout buyerAppBarLayout, @NonNull Toolbar buyerToolBar,
      @NonNull RecyclerView chapterRecycler, @NonNull LinearLayout layoutStaffMessage,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvChapterCount,
      @NonNull TextView tvCreateDate, @NonNull TextView tvLastUpdate,
      @NonNull TextView tvPackDescription, @NonNull TextView tvPackDetailStatus,
      @NonNull TextView tvPackPageCount, @NonNull TextView tvPackPrice,
      @NonNull TextView tvPackPriceOriginal, @NonNull TextView tvStaffMessageHeader,
      @NonNull TextView tvStaffMessageText, @NonNull TextView tvStaffMessageViewMore) {
    this.rootView = rootView;
    this.btnDeletePack = btnDeletePack;
    this.btnSummitForSell = btnSummitForSell;
    this.buyerAppBarLayout = buyerAppBarLayout;
    this.buyerToolBar = buyerToolBar;
    this.chapterRecycler = chapterRecycler;
    this.layoutStaffMessage = layoutStaffMessage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvChapterCount = tvChapterCount;
    this.tvCreateDate = tvCreateDate;
    this.tvLastUpdate = tvLastUpdate;
    this.tvPackDescription = tvPackDescription;
    this.tvPackDetailStatus = tvPackDetailStatus;
    this.tvPackPageCount = tvPackPageCount;
    this.tvPackPrice = tvPackPrice;
    this.tvPackPriceOriginal = tvPackPriceOriginal;
    this.tvStaffMessageHeader = tvStaffMessageHeader;
    this.tvStaffMessageText = tvStaffMessageText;
    this.tvStaffMessageViewMore = tvStaffMessageViewMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params to the inflated root. It is not attached here.
    View root = inflater.inflate(R.layout.activity_pack_detail, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With eighteen lookups, only the first absent ID in this order is reported. Adding that view
    // and running again may reveal the next missing one.
    missingId: {
      id = R.id.btn_delete_pack;
      Button btnDeletePack = rootView.findViewById(id);
      if (btnDeletePack == null) {
        break missingId;
      }

      id = R.id.btn_summit_for_sell;
      Button btnSummitForSell = rootView.findViewById(id);
      if (btnSummitForSell == null) {
        break missingId;
      }

      id = R.id.buyer_app_bar_layout;
      AppBarLayout buyerAppBarLayout = rootView.findViewById(id);
      if (buyerAppBarLayout == null) {
        break missingId;
      }

      // The ID is buyer_toolBar with a capital B, which differs from the buyer_tool_bar ID used by
      // the pack creation binding.
      id = R.id.buyer_toolBar;
      Toolbar buyerToolBar = rootView.findViewById(id);
      if (buyerToolBar == null) {
        break missingId;
      }

      id = R.id.chapter_recycler;
      RecyclerView chapterRecycler = rootView.findViewById(id);
      if (chapterRecycler == null) {
        break missingId;
      }

      id = R.id.layout_staff_message;
      LinearLayout layoutStaffMessage = rootView.findViewById(id);
      if (layoutStaffMessage == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      TextView tvChapterCount = rootView.findViewById(id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_create_date;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_last_update;
      TextView tvLastUpdate = rootView.findViewById(id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_pack_description;
      TextView tvPackDescription = rootView.findViewById(id);
      if (tvPackDescription == null) {
        break missingId;
      }

      id = R.id.tv_pack_detail_status;
      TextView tvPackDetailStatus = rootView.findViewById(id);
      if (tvPackDetailStatus == null) {
        break missingId;
      }

      id = R.id.tv_pack_page_count;
      TextView tvPackPageCount = rootView.findViewById(id);
      if (tvPackPageCount == null) {
        break missingId;
      }

      id = R.id.tv_pack_price;
      TextView tvPackPrice = rootView.findViewById(id);
      if (tvPackPrice == null) {
        break missingId;
      }

      id = R.id.tv_pack_price_original;
      TextView tvPackPriceOriginal = rootView.findViewById(id);
      if (tvPackPriceOriginal == null) {
        break missingId;
      }

      id = R.id.tv_staff_message_header;
      TextView tvStaffMessageHeader = rootView.findViewById(id);
      if (tvStaffMessageHeader == null) {
        break missingId;
      }

      id = R.id.tv_staff_message_text;
      TextView tvStaffMessageText = rootView.findViewById(id);
      if (tvStaffMessageText == null) {
        break missingId;
      }

      id = R.id.tv_staff_message_view_more;
      TextView tvStaffMessageViewMore = rootView.findViewById(id);
      if (tvStaffMessageViewMore == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityPackDetailBinding((LinearLayout) rootView, btnDeletePack, btnSummitForSell,
          buyerAppBarLayout, buyerToolBar, chapterRecycler, layoutStaffMessage, swipeRefreshLayout,
          tvChapterCount, tvCreateDate, tvLastUpdate, tvPackDescription, tvPackDetailStatus,
          tvPackPageCount, tvPackPrice, tvPackPriceOriginal, tvStaffMessageHeader, tvStaffMessageText,
          tvStaffMessageViewMore);
    }
    // getResourceName gives the package:type/entry form of the ID that failed. For example, a
    // missing view-more text yields a message ending in ":id/tv_staff_message_view_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
