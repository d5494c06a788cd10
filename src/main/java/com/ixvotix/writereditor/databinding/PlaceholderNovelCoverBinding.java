/*
 * Binds the placeholder_novel_cover layout: a SwipeRefreshLayout root holding cover and background
 * images, a LineChartView inside a chart container, count and label TextViews, and several plain
 * views. Both inflate overloads build the tree and pass its root to bind. bind resolves
 * twenty-seven children by ID one after another and constructs the binding with the root plus all
 * of them. If any single lookup returns null, the whole bind fails with a NullPointerException
 * naming that ID, so every listed view must exist in the layout.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.db.chart.view.LineChartView;
import com.ixvotix.writereditor.R;

public final class PlaceholderNovelCoverBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same SwipeRefreshLayout here and to swipeRefreshLayout,
   * so the two fields are one object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivNovelCover;

  @NonNull
  public final LinearLayout layoutChart;

  /**
   * Chart widget from the com.db.chart library, found by the line_chart_view ID and held with its
   * own type so callers can use its chart methods without casting.
   */
  @NonNull
  public final LineChartView lineChartView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Held as a plain View, so the lookup accepts whatever widget carries the tab_layout ID, and
   * callers must cast to reach type-specific methods.
   */
  @NonNull
  public final View tabLayout;

  @NonNull
  public final TextView tv30day;

  @NonNull
  public final TextView tv7day;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvChapterCount;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCommentCountLabel;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvFollowCountLabel;

  /**
   * Despite the tv prefix this is typed as View, not TextView, so setting text on it needs a cast
   * to the widget's actual class.
   */
  @NonNull
  public final View tvNovelTitle;

  @NonNull
  public final TextView tvPreface;

  @NonNull
  public final TextView tvPrefaceLabel;

  @NonNull
  public final TextView tvPublishState;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final TextView tvViewCountLabel;

  @NonNull
  public final TextView tvVoteCount;

  @NonNull
  public final TextView tvVoteCountLabel;

  /**
   * This view and the five separator views below are plain View references; bind requires only
   * that each ID exists, not any particular type.
   */
  @NonNull
  public final View viewBackgroundFount;

  @NonNull
  public final View viewSeparateLine1;

  @NonNull
  public final View viewSeparateLine2;

  @NonNull
  public final View viewSeparateLine3;

  @NonNull
  public final View viewSeparateLine4;

  @NonNull
  public final View viewSeparateLine5;

  private PlaceholderNovelCoverBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ImageView ivBackground, @NonNull ImageView ivNovelCover,
      @NonNull LinearLayout layoutChart, @NonNull LineChartView lineChartView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull View tabLayout,
      @NonNull TextView tv30day, @NonNull TextView tv7day, @NonNull TextView tvCategory,
      @NonNull TextView tvChapterCount, @NonNull TextView tvCommentCount,
      @NonNull TextView tvCommentCountLabel, @NonNull TextView tvFollowCount,
      @NonNull TextView tvFollowCountLabel, @NonNull View tvNovelTitle, @NonNull TextView tvPreface,
      @NonNull TextView tvPrefaceLabel, @NonNull TextView tvPublishState,
      @NonNull TextView tvViewCount, @NonNull TextView tvViewCountLabel,
      @NonNull TextView tvVoteCount, @NonNull TextView tvVoteCountLabel,
      @NonNull View viewBackgroundFount, @NonNull View viewSeparateLine1,
      @NonNull View viewSeparateLine2, @NonNull View viewSeparateLine3,
      @NonNull View viewSeparateLine4, @NonNull View viewSeparateLine5) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivNovelCover = ivNovelCover;
    this.layoutChart = layoutChart;
    this.lineChartView = lineChartView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.tv30day = tv30day;
    this.tv7day = tv7day;
    this.tvCategory = tvCategory;
    this.tvChapterCount = tvChapterCount;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentCountLabel = tvCommentCountLabel;
    this.tvFollowCount = tvFollowCount;
    this.tvFollowCountLabel = tvFollowCountLabel;
    this.tvNovelTitle = tvNovelTitle;
    this.tvPreface = tvPreface;
    this.tvPrefaceLabel = tvPrefaceLabel;
    this.tvPublishState = tvPublishState;
    this.tvViewCount = tvViewCount;
    this.tvViewCountLabel = tvViewCountLabel;
    this.tvVoteCount = tvVoteCount;
    this.tvVoteCountLabel = tvVoteCountLabel;
    this.viewBackgroundFount = viewBackgroundFount;
    this.viewSeparateLine1 = viewSeparateLine1;
    this.viewSeparateLine2 = viewSeparateLine2;
    this.viewSeparateLine3 = viewSeparateLine3;
    this.viewSeparateLine4 = viewSeparateLine4;
    this.viewSeparateLine5 = viewSeparateLine5;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderNovelCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderNovelCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params at this step. The root is added to it
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.placeholder_novel_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderNovelCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if ivNovelCover and
      // tv_category are both absent, id is left at ivNovelCover and that is the name reported.
      id = R.id.ivBackground;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivNovelCover;
      ImageView ivNovelCover = rootView.findViewById(id);
      if (ivNovelCover == null) {
        break missingId;
      }

      id = R.id.layout_chart;
      LinearLayout layoutChart = rootView.findViewById(id);
      if (layoutChart == null) {
        break missingId;
      }

      id = R.id.line_chart_view;
      // Assigning to a LineChartView relies on findViewById's generic return, so a view of another
      // class under this ID throws ClassCastException instead of taking the missing-ID path.
      LineChartView lineChartView = rootView.findViewById(id);
      if (lineChartView == null) {
        break missingId;
      }

      // The root is cast only after the chart lookups succeed, so a missing chart ID is reported
      // before a wrong root type could raise ClassCastException here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.tab_layout;
      View tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_30day;
      TextView tv30day = rootView.findViewById(id);
      if (tv30day == null) {
        break missingId;
      }

      id = R.id.tv_7day;
      TextView tv7day = rootView.findViewById(id);
      if (tv7day == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      TextView tvChapterCount = rootView.findViewById(id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_comment_count_label;
      TextView tvCommentCountLabel = rootView.findViewById(id);
      if (tvCommentCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = rootView.findViewById(id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_follow_count_label;
      TextView tvFollowCountLabel = rootView.findViewById(id);
      if (tvFollowCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_novel_title;
      View tvNovelTitle = rootView.findViewById(id);
      if (tvNovelTitle == null) {
        break missingId;
      }

      id = R.id.tv_preface;
      TextView tvPreface = rootView.findViewById(id);
      if (tvPreface == null) {
        break missingId;
      }

      id = R.id.tv_preface_label;
      TextView tvPrefaceLabel = rootView.findViewById(id);
      if (tvPrefaceLabel == null) {
        break missingId;
      }

      id = R.id.tv_publish_state;
      TextView tvPublishState = rootView.findViewById(id);
      if (tvPublishState == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      TextView tvViewCount = rootView.findViewById(id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.tv_view_count_label;
      TextView tvViewCountLabel = rootView.findViewById(id);
      if (tvViewCountLabel == null) {
        break missingId;
      }

      id = R.id.tv_vote_count;
      TextView tvVoteCount = rootView.findViewById(id);
      if (tvVoteCount == null) {
        break missingId;
      }

      id = R.id.tv_vote_count_label;
      TextView tvVoteCountLabel = rootView.findViewById(id);
      if (tvVoteCountLabel == null) {
        break missingId;
      }

      // Each ID referenced in bind must stay present in placeholder_novel_cover. Removing any one
      // of them makes every bind of this layout throw, not just the use of that field.
      id = R.id.view_background_fount;
      View viewBackgroundFount = rootView.findViewById(id);
      if (viewBackgroundFount == null) {
        break missingId;
      }

      id = R.id.view_separate_line_1;
      View viewSeparateLine1 = rootView.findViewById(id);
      if (viewSeparateLine1 == null) {
        break missingId;
      }

      id = R.id.view_separate_line_2;
      View viewSeparateLine2 = rootView.findViewById(id);
      if (viewSeparateLine2 == null) {
        break missingId;
      }

      id = R.id.view_separate_line_3;
      View viewSeparateLine3 = rootView.findViewById(id);
      if (viewSeparateLine3 == null) {
        break missingId;
      }

      id = R.id.view_separate_line_4;
      View viewSeparateLine4 = rootView.findViewById(id);
      if (viewSeparateLine4 == null) {
        break missingId;
      }

      id = R.id.view_separate_line_5;
      View viewSeparateLine5 = rootView.findViewById(id);
      if (viewSeparateLine5 == null) {
        break missingId;
      }

      // All twenty-seven lookups succeeded. The root is cast again for the constructor's first
      // argument and is also passed as swipeRefreshLayout.
      return new PlaceholderNovelCoverBinding((SwipeRefreshLayout) rootView, ivBackground,
          ivNovelCover, layoutChart, lineChartView, swipeRefreshLayout, tabLayout, tv30day, tv7day,
          tvCategory, tvChapterCount, tvCommentCount, tvCommentCountLabel, tvFollowCount,
          tvFollowCountLabel, tvNovelTitle, tvPreface, tvPrefaceLabel, tvPublishState, tvViewCount,
          tvViewCountLabel, tvVoteCount, tvVoteCountLabel, viewBackgroundFount, viewSeparateLine1,
          viewSeparateLine2, viewSeparateLine3, viewSeparateLine4, viewSeparateLine5);
    }
    // Reachable only through a break. getResourceName renders id as a package:type/entry string,
    // so the exception shows which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
