/*
 * Binds the views of the activity_gold_detail layout to typed final fields so callers reach them
 * without doing their own lookups. Both inflate overloads inflate the layout and then hand the
 * root to bind; bind can also take a root that was inflated elsewhere. bind finds each required
 * child by ID in a fixed order and casts the root to LinearLayout. It throws a
 * NullPointerException naming the first ID it cannot find, so a returned binding never holds a
 * null view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityGoldDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts whatever root it receives to
   * LinearLayout, so the layout must start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEarn;

  @NonNull
  public final FrameLayout flSpend;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBean;

  private ActivityGoldDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flEarn,
      @NonNull FrameLayout flSpend, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvRecord, @NonNull Toolbar toolbar, @NonNull TextView tvBean) {
    this.rootView = rootView;
    this.flEarn = flEarn;
    this.flSpend = flSpend;
    this.llEmpty = llEmpty;
    this.rvRecord = rvRecord;
    this.toolbar = toolbar;
    this.tvBean = tvBean;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGoldDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGoldDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from the root's XML attributes, while
    // false keeps it from attaching; the addView below attaches at most once, and attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_gold_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGoldDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the missing view
    // and skips later lookups; e.g., if fl_earn exists but fl_spend does not, the message ends in
    // id/fl_spend.
    missingId: {
      id = R.id.fl_earn;
      FrameLayout flEarn = ViewBindings.findChildViewById(rootView, id);
      if (flEarn == null) {
        break missingId;
      }

      id = R.id.fl_spend;
      FrameLayout flSpend = ViewBindings.findChildViewById(rootView, id);
      if (flSpend == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_record;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bean;
      TextView tvBean = ViewBindings.findChildViewById(rootView, id);
      if (tvBean == null) {
        break missingId;
      }

      return new ActivityGoldDetailBinding((LinearLayout) rootView, flEarn, flSpend, llEmpty,
          rvRecord, toolbar, tvBean);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
