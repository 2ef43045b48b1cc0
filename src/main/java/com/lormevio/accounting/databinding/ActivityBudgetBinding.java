/*
 * Wraps the activity_budget layout in an object exposing its add button, budget list, two relative
 * containers, toolbar and root. inflate creates the tree and forwards its root to bind. bind looks
 * up the children in declaration order and stops at the first absent one. llBudget is not looked
 * up but taken from the root itself, so llBudget and getRoot() return the same LinearLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView addNewBudget;

  @NonNull
  public final RecyclerView budgetList;

  /**
   * Same object as rootView, so changes made through either reference affect the one root view.
   */
  @NonNull
  public final LinearLayout llBudget;

  @NonNull
  public final RelativeLayout rlContain;

  @NonNull
  public final RelativeLayout rlOpenVip;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView addNewBudget, @NonNull RecyclerView budgetList,
      @NonNull LinearLayout llBudget, @NonNull RelativeLayout rlContain,
      @NonNull RelativeLayout rlOpenVip, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addNewBudget = addNewBudget;
    this.budgetList = budgetList;
    this.llBudget = llBudget;
    this.rlContain = rlContain;
    this.rlOpenVip = rlOpenVip;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBudgetBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_new_budget;
      JZImageView addNewBudget = ViewBindings.findChildViewById(rootView, id);
      if (addNewBudget == null) {
        break missingId;
      }

      id = R.id.budget_list;
      RecyclerView budgetList = ViewBindings.findChildViewById(rootView, id);
      if (budgetList == null) {
        break missingId;
      }

      // Assigned from the root rather than found with findChildViewById, which skips the root and
      // searches only below it. This step cannot fail, so id still holds R.id.budget_list here.
      LinearLayout llBudget = (LinearLayout) rootView;

      id = R.id.rlContain;
      RelativeLayout rlContain = ViewBindings.findChildViewById(rootView, id);
      if (rlContain == null) {
        break missingId;
      }

      id = R.id.rlOpenVip;
      RelativeLayout rlOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenVip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llBudget; the cast throws ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityBudgetBinding((LinearLayout) rootView, addNewBudget, budgetList,
          llBudget, rlContain, rlOpenVip, toolbar);
    }
    // If rlContain resolves but rlOpenVip does not, id is R.id.rlOpenVip and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
