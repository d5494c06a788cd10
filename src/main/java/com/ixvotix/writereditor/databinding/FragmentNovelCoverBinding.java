/*
 * Gives typed access to every required view of the fragment_novel_cover layout under a
 * SwipeRefreshLayout root: a line chart, two images, a chart container, many text fields and
 * several plain View separators. inflate creates the tree without attaching it, optionally adds it
 * to the parent, and then calls bind. bind looks up each child by id in a fixed order, stops at
 * the first one missing and reports that id's resource name. Once built, the object does not
 * change, since every field is final and set once in the private constructor.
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

public final class FragmentNovelCoverBinding implements ViewBinding {
  /**
   * Always the same instance as swipeRefreshLayout, because bind passes the one cast root for both
   * arguments.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * findViewById's result is cast on assignment, so the element with id cover_line_chart_view must
   * be a LineChartView or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LineChartView coverLineChartView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivNovelCover;

  /**
   * The view at layout_chart must be a LinearLayout. The chart view is found by searching from the
   * root, not through this container.
   */
  @NonNull
  public final LinearLayout layoutChart;

  /**
   * Not a child of the root but the root itself, so this field and getRoot() return one object.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tv30day;

  @NonNull
  public final TextView tv7day;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvChapterCount;

  /**
   * Each count and its Label partner are bound as separate TextViews, so a value and its caption
   * can be changed independently.
   */
  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvCommentCountLabel;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvEditNovel;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvFollowCountLabel;

  @NonNull
  public final TextView tvLastUpdate;

  @NonNull
  public final TextView tvNovelTitle;

  @NonNull
  public final TextView tvPreface;

  @NonNull
  public final TextView tvPrefaceLabel;

  @NonNull
  public final TextView tvPublishState;

  @NonNull
  public final TextView tvTags;

  @NonNull
  public final TextView tvViewCount;

  @NonNull
  public final TextView tvViewCountLabel;

  @NonNull
  public final TextView tvVoteCount;

  @NonNull
  public final TextView tvVoteCountLabel;

  /**
   * Typed as plain View, so any widget class may carry this id, but it is still required and bind
   * aborts if it is absent.
   */
  @NonNull
  public final View viewBackgroundFount;

  /**
   * The five separator fields are plain Views as well; each one is looked up and null-checked like
   * the text fields.
   */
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

  /**
   * Private, so instances come only from bind, which has already confirmed every argument is
   * non-null before calling this.
   */
  private FragmentNovelCoverBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LineChartView coverLineChartView, @NonNull ImageView ivBackground,
      @NonNull ImageView ivNovelCover, @NonNull LinearLayout layoutChart,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tv30day,
      @NonNull TextView tv7day, @NonNull TextView tvCategory, @NonNull TextView tvChapterCount,
      @NonNull TextView tvCommentCount, @NonNull TextView tvCommentCountLabel,
      @NonNull TextView tvCreateDate, @NonNull TextView tvEditNovel,
      @NonNull TextView tvFollowCount, @NonNull TextView tvFollowCountLabel,
      @NonNull TextView tvLastUpdate, @NonNull TextView tvNovelTitle, @NonNull TextView tvPreface,
      @NonNull TextView tvPrefaceLabel, @NonNull TextView tvPublishState,
      @NonNull TextView tvTags, @NonNull TextView tvViewCount, @NonNull TextView tvViewCountLabel,
      @NonNull TextView tvVoteCount, @NonNull TextView tvVoteCountLabel,
      @NonNull View viewBackgroundFount, @NonNull View viewSeparateLine1,
      @NonNull View viewSeparateLine2, @NonNull View viewSeparateLine3,
      @NonNull View viewSeparateLine4, @NonNull View viewSeparateLine5) {
    this.rootView = rootView;
    this.coverLineChartView = coverLineChartView;
    this.ivBackground = ivBackground;
    this.ivNovelCover = ivNovelCover;
    this.layoutChart = layoutChart;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tv30day = tv30day;
    this.tv7day = tv7day;
    this.tvCategory = tvCategory;
    this.tvChapterCount = tvChapterCount;
    this.tvCommentCount = tvCommentCount;
    this.tvCommentCountLabel = tvCommentCountLabel;
    this.tvCreateDate = tvCreateDate;
    this.tvEditNovel = tvEditNovel;
    this.tvFollowCount = tvFollowCount;
    this.tvFollowCountLabel = tvFollowCountLabel;
    this.tvLastUpdate = tvLastUpdate;
    this.tvNovelTitle = tvNovelTitle;
    this.tvPreface = tvPreface;
    this.tvPrefaceLabel = tvPrefaceLabel;
    this.tvPublishState = tvPublishState;
    this.tvTags = tvTags;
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
  public static FragmentNovelCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the false flag defers attachment so the view is added
    // once, below, when attachToParent is true. A null parent with true throws at addView.
    View root = inflater.inflate(R.layout.fragment_novel_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelCoverBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in this order, so when several ids are absent, the exception names the earliest
    // one. For example, if iv_novel_cover and tv_tags are both missing, the message names
    // iv_novel_cover.
    missingId: {
      id = R.id.cover_line_chart_view;
      LineChartView coverLineChartView = rootView.findViewById(id);
      if (coverLineChartView == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_novel_cover;
      ImageView ivNovelCover = rootView.findViewById(id);
      if (ivNovelCover == null) {
        break missingId;
      }

      id = R.id.layout_chart;
      LinearLayout layoutChart = rootView.findViewById(id);
      if (layoutChart == null) {
        break missingId;
      }

      // No id check happens at this step. It sits after the first four lookups, so a missing
      // cover_line_chart_view is reported before a wrong root type would raise ClassCastException
      // here.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // From here on, id is overwritten before each lookup, so at any break it holds the id of the
      // view that just came back null.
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

      id = R.id.tv_create_date;
      TextView tvCreateDate = rootView.findViewById(id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_edit_novel;
      TextView tvEditNovel = rootView.findViewById(id);
      if (tvEditNovel == null) {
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

      id = R.id.tv_last_update;
      TextView tvLastUpdate = rootView.findViewById(id);
      if (tvLastUpdate == null) {
        break missingId;
      }

      id = R.id.tv_novel_title;
      TextView tvNovelTitle = rootView.findViewById(id);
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

      id = R.id.tv_tags;
      TextView tvTags = rootView.findViewById(id);
      if (tvTags == null) {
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

      // This lookup and the five separator lookups that follow fail the same way as the text
      // fields. One missing separator is enough to stop the whole bind.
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

      // Reached only when every lookup succeeded. The arguments must follow the constructor's
      // parameter order, and since many share the type TextView, swapping two of them would still
      // compile but bind the wrong views.
      return new FragmentNovelCoverBinding((SwipeRefreshLayout) rootView, coverLineChartView,
          ivBackground, ivNovelCover, layoutChart, swipeRefreshLayout, tv30day, tv7day, tvCategory,
          tvChapterCount, tvCommentCount, tvCommentCountLabel, tvCreateDate, tvEditNovel,
          tvFollowCount, tvFollowCountLabel, tvLastUpdate, tvNovelTitle, tvPreface, tvPrefaceLabel,
          tvPublishState, tvTags, tvViewCount, tvViewCountLabel, tvVoteCount, tvVoteCountLabel,
          viewBackgroundFount, viewSeparateLine1, viewSeparateLine2, viewSeparateLine3,
          viewSeparateLine4, viewSeparateLine5);
    }
    // getResourceName converts the int into Android's package:type/entry form, so the
    // NullPointerException message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
