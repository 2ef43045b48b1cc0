/*
 * Wraps the activity_form2_book_month_charge layout in one object that exposes its
 * ConstraintLayout root and seven typed children found by ID. Among them are a RecyclerView, a
 * LinearLayout, two JZImageView instances and two TextViews. inflate always hands off to bind,
 * which resolves each child by ID in order, stops at the first one that is absent and throws with
 * its resource name. An instance therefore exists only when every view was found. root and
 * rootView hold the same ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityForm2BookMonthChargeBinding implements ViewBinding {
  /**
   * Backs getRoot, whose return type narrows the ViewBinding contract to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final JZImageView monthAdd;

  @NonNull
  public final JZImageView monthDec;

  @NonNull
  public final TextView monthTitle;

  /**
   * Taken from the root by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityForm2BookMonthChargeBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView detailList, @NonNull LinearLayout emptyList,
      @NonNull JZImageView monthAdd, @NonNull JZImageView monthDec, @NonNull TextView monthTitle,
      @NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.root = root;
    this.detailList = detailList;
    this.emptyList = emptyList;
    this.monthAdd = monthAdd;
    this.monthDec = monthDec;
    this.monthTitle = monthTitle;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityForm2BookMonthChargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and does not attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForm2BookMonthChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the View returned is this layout's root. Attaching is done by
    // addView instead, only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_form2_book_month_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForm2BookMonthChargeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.detail_list;
      // The search covers descendants only, so when several views are missing the error names the
      // earliest one in this order.
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.month_add;
      JZImageView monthAdd = ViewBindings.findChildViewById(rootView, id);
      if (monthAdd == null) {
        break missingId;
      }

      id = R.id.month_dec;
      JZImageView monthDec = ViewBindings.findChildViewById(rootView, id);
      if (monthDec == null) {
        break missingId;
      }

      id = R.id.month_title;
      TextView monthTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTitle == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so if the root is not a ConstraintLayout, ClassCastException
      // is thrown here before toolbar and toolbar_title are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all seven ID lookups return views; the first argument and rootView2 are
      // the same reference.
      return new ActivityForm2BookMonthChargeBinding((ConstraintLayout) rootView, detailList,
          emptyList, monthAdd, monthDec, monthTitle, rootView2, toolbar, toolbarTitle);
    }
    // id is the one whose lookup failed, so the message carries the full resource name of that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
