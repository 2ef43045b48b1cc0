/*
 * Gives typed references to the views of the activity_select_funds layout, whose root is a
 * ConstraintLayout. inflate creates the layout and passes its root to bind, which looks up five
 * child views by id, throws a NullPointerException naming the first one absent, and otherwise
 * builds the binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivitySelectFundsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final View div;

  /**
   * Same object as the private rootView field; bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final RecyclerView rvFunds;

  @NonNull
  public final TextView selAllNor;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectFundsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull View div, @NonNull ConstraintLayout rootview, @NonNull RecyclerView rvFunds,
      @NonNull TextView selAllNor, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.div = div;
    this.rootview = rootview;
    this.rvFunds = rvFunds;
    this.selAllNor = selAllNor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself; attaching is done after
    // inflation.
    View root = inflater.inflate(R.layout.activity_select_funds, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectFundsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in order btn_next, div, rv_funds, sel_all_nor, toolbar, and only the first
    // failure is reported.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before rv_funds is
      // checked.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.rv_funds;
      RecyclerView rvFunds = ViewBindings.findChildViewById(rootView, id);
      if (rvFunds == null) {
        break missingId;
      }

      id = R.id.sel_all_nor;
      TextView selAllNor = ViewBindings.findChildViewById(rootView, id);
      if (selAllNor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the arguments follow the constructor's
      // parameter order.
      return new ActivitySelectFundsBinding((ConstraintLayout) rootView, btnNext, div, rootview,
          rvFunds, selAllNor, toolbar);
    }
    // id is the value set just before the failed lookup; getResourceName gives the layout entry
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
