/*
 * Wraps the views of the activity_topic_detail layout, whose root must be a SoftInputLinearLayout,
 * in typed final fields. The inflate overloads build the tree and pass its root to bind. bind
 * checks sixteen required child ids one after another and builds the binding only when all are
 * found. The first missing id stops the search and is named in a NullPointerException, so the
 * remaining ids are never looked up.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NoScrollViewPager;
import com.lormevio.accounting.ui.ScrollLayout.ScrollableLayout;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityTopicDetailBinding implements ViewBinding {
  /**
   * Same object as the public rootView field, because bind casts the one incoming view for both,
   * so getRoot() == rootView.
   */
  @NonNull
  private final SoftInputLinearLayout root;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView gifTopicBg;

  @NonNull
  public final ImageView ivTopicAttention;

  @NonNull
  public final JZImageView ivTopicShare;

  @NonNull
  public final LinearLayout llContainerTitles;

  /**
   * Public alias of the root, for callers that read it as a field instead of through getRoot.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final ScrollableLayout scrollableLayout;

  @NonNull
  public final SwipeRefreshLayout srlTopic;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvPartNum;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopicDetail;

  @NonNull
  public final TextView tvTopicTitle;

  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Private, so instances come only from bind, after each of its sixteen lookups has returned a
   * non-null view.
   */
  private ActivityTopicDetailBinding(@NonNull SoftInputLinearLayout root,
      @NonNull FloatingActionButton fab, @NonNull ImageView gifTopicBg,
      @NonNull ImageView ivTopicAttention, @NonNull JZImageView ivTopicShare,
      @NonNull LinearLayout llContainerTitles, @NonNull SoftInputLinearLayout rootView,
      @NonNull ScrollableLayout scrollableLayout, @NonNull SwipeRefreshLayout srlTopic,
      @NonNull Toolbar toolbar, @NonNull TextView tvHot, @NonNull TextView tvNew,
      @NonNull TextView tvPartNum, @NonNull TextView tvPublish, @NonNull TextView tvTitle,
      @NonNull TextView tvTopicDetail, @NonNull TextView tvTopicTitle,
      @NonNull NoScrollViewPager viewpager) {
    this.root = root;
    this.fab = fab;
    this.gifTopicBg = gifTopicBg;
    this.ivTopicAttention = ivTopicAttention;
    this.ivTopicShare = ivTopicShare;
    this.llContainerTitles = llContainerTitles;
    this.rootView = rootView;
    this.scrollableLayout = scrollableLayout;
    this.srlTopic = srlTopic;
    this.toolbar = toolbar;
    this.tvHot = tvHot;
    this.tvNew = tvNew;
    this.tvPartNum = tvPartNum;
    this.tvPublish = tvPublish;
    this.tvTitle = tvTitle;
    this.tvTopicDetail = tvTopicDetail;
    this.tvTopicTitle = tvTopicTitle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached for the
    // caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params for the root
    // from that parent without adding it; the add, when asked for, is done next.
    View root = inflater.inflate(R.layout.activity_topic_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so after a break id is the lookup that failed. The
    // success path returns from inside the block, so falling out of it always means a view was not
    // found.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.gif_topic_bg;
      ImageView gifTopicBg = ViewBindings.findChildViewById(rootView, id);
      if (gifTopicBg == null) {
        break missingId;
      }

      id = R.id.iv_topic_attention;
      ImageView ivTopicAttention = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicAttention == null) {
        break missingId;
      }

      id = R.id.iv_topic_share;
      JZImageView ivTopicShare = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicShare == null) {
        break missingId;
      }

      id = R.id.ll_container_titles;
      LinearLayout llContainerTitles = ViewBindings.findChildViewById(rootView, id);
      if (llContainerTitles == null) {
        break missingId;
      }

      // The cast runs here, between lookups, so a root that is not a SoftInputLinearLayout throws
      // ClassCastException before the scrollable layout, refresh layout, toolbar or any text view
      // is checked.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.scrollableLayout;
      ScrollableLayout scrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollableLayout == null) {
        break missingId;
      }

      id = R.id.srl_topic;
      SwipeRefreshLayout srlTopic = ViewBindings.findChildViewById(rootView, id);
      if (srlTopic == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_part_num;
      TextView tvPartNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPartNum == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_detail;
      TextView tvTopicDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDetail == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // The view is found by the viewpager id but typed as NoScrollViewPager. The view under that
      // id must be of that class, or the cast from the generic lookup throws ClassCastException.
      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The first argument and rootView_ are the same view, filling both root and rootView.
      return new ActivityTopicDetailBinding((SoftInputLinearLayout) rootView, fab, gifTopicBg,
          ivTopicAttention, ivTopicShare, llContainerTitles, rootView_, scrollableLayout,
          srlTopic, toolbar, tvHot, tvNew, tvPartNum, tvPublish, tvTitle, tvTopicDetail,
          tvTopicTitle, viewpager);
    }
    // getResourceName returns the package:type/entry form, so the message ends like id/tv_hot; it
    // throws Resources.NotFoundException for an id it cannot name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
