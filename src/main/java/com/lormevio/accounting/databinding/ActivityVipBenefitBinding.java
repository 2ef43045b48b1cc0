/*
 * Binds the R.layout.activity_vip_benefit hierarchy, whose root is a ConstraintLayout, to four
 * child views: a LinearLayout, a RecyclerView, a Toolbar and a plain View. inflate creates the
 * hierarchy and calls bind. bind finds each child by id in order, then builds the binding or
 * throws with the first id that is missing.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityVipBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final RecyclerView rvBenefit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewLine;

  private ActivityVipBenefitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyList, @NonNull RecyclerView rvBenefit, @NonNull Toolbar toolbar,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.rvBenefit = rvBenefit;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must add it to the
    // screen itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_benefit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each search, so a failed check leaves that view's id for the message below.
   * view_line is bound as a plain View, so a view of any type with that id passes the check.
   */
  @NonNull
  public static ActivityVipBenefitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.rv_benefit;
      RecyclerView rvBenefit = ViewBindings.findChildViewById(rootView, id);
      if (rvBenefit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException here, even after all four children were found.
      return new ActivityVipBenefitBinding((ConstraintLayout) rootView, emptyList, rvBenefit,
          toolbar, viewLine);
    }
    // getResourceName turns the numeric id left by the break into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing id, for example com.lormevio.accounting:id/rv_benefit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
