/*
 * Binds the house-loan charges screen layout to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up five child views by id. If all five are found, bind wraps them
 * with the root in a new binding; otherwise it throws. The fields are final and set once in the
 * private constructor, so a binding always holds every view it names, and callers reach the whole
 * tree through getRoot.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Each instance is immutable and can only be made through inflate or bind, because the constructor
 * is private.
 */
public final class ActivityHouseLoanChargesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView accountList;

  @NonNull
  public final JZImageView accountManage;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHouseLoanChargesBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView accountList, @NonNull JZImageView accountManage,
      @NonNull ImageView ivNoData, @NonNull LinearLayout llNoData, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.accountManage = accountManage;
    this.ivNoData = ivNoData;
    this.llNoData = llNoData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no parent-derived layout parameters
   * and is not attached anywhere.
   */
  @NonNull
  public static ActivityHouseLoanChargesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false, so it can supply layout
   * parameters without adding the view. The view is then added by hand only when attachToParent is
   * true, and bind runs in either case.
   */
  @NonNull
  public static ActivityHouseLoanChargesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_house_loan_charges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in a fixed order, so when several are absent the exception names the
   * first one, checking account_list before toolbar. A root that is not a LinearLayout passes
   * every lookup and then fails on the cast with ClassCastException.
   */
  @NonNull
  public static ActivityHouseLoanChargesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.account_list;
      ExpandableListView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.account_manage;
      JZImageView accountManage = ViewBindings.findChildViewById(rootView, id);
      if (accountManage == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHouseLoanChargesBinding((LinearLayout) rootView, accountList,
          accountManage, ivNoData, llNoData, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
