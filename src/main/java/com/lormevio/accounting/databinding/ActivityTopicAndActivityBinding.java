/*
 * Wraps the views of the activity_topic_and_activity layout in typed final fields. The inflate
 * overloads build the view tree and pass its root to bind. bind searches beneath that root for
 * eight required ids in a fixed order. It either builds the binding or throws, naming the first id
 * it could not find. Instances are created only through bind, so every field is non-null once a
 * binding exists.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityTopicAndActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final JZImageView ivLeftIndicator;

  @NonNull
  public final JZImageView ivRightIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvActivity;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so bind is the only caller, and it has already checked every argument for null.
   */
  private ActivityTopicAndActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull JZImageView ivLeftIndicator,
      @NonNull JZImageView ivRightIndicator, @NonNull Toolbar toolbar, @NonNull TextView tvActivity,
      @NonNull TextView tvTopic, @NonNull View vLine, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.container = container;
    this.ivLeftIndicator = ivLeftIndicator;
    this.ivRightIndicator = ivRightIndicator;
    this.toolbar = toolbar;
    this.tvActivity = tvActivity;
    this.tvTopic = tvTopic;
    this.vLine = vLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicAndActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicAndActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only lets LayoutInflater give the root matching
    // layout params. Attaching happens below, where a null parent with attachToParent true fails
    // on addView.
    View root = inflater.inflate(R.layout.activity_topic_and_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicAndActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before searching, so after a break id names the failed lookup. If
    // both toolbar and viewpager are absent, toolbar is reported because it is checked first.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_left_indicator;
      JZImageView ivLeftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIndicator == null) {
        break missingId;
      }

      id = R.id.iv_right_indicator;
      JZImageView ivRightIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_activity;
      TextView tvActivity = ViewBindings.findChildViewById(rootView, id);
      if (tvActivity == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // all eight lookups succeed.
      return new ActivityTopicAndActivityBinding((LinearLayout) rootView, container,
          ivLeftIndicator, ivRightIndicator, toolbar, tvActivity, tvTopic, vLine, viewpager);
    }
    // getResourceName gives the package:type/entry form, so the message ends like id/tv_topic; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
