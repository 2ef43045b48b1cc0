/*
 * Binds the view_expense_list layout's FrameLayout root to seven required children, among them a
 * RecyclerView and a JZImageView, and keeps them in final public fields. Each inflate overload
 * inflates the layout and delegates to bind. bind searches for every child in a fixed order and
 * stops at the first absent one, turning its id into a readable name for a NullPointerException.
 * Once built, the object only exposes views; it stores no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewExpenseListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final JZImageView ivShuoming;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final RecyclerView rvExpense;

  @NonNull
  public final TextView tvExpense;

  @NonNull
  public final TextView tvExtra;

  private ViewExpenseListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout emptyList,
      @NonNull TextView helperText, @NonNull JZImageView ivShuoming, @NonNull LinearLayout llList,
      @NonNull RecyclerView rvExpense, @NonNull TextView tvExpense, @NonNull TextView tvExtra) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.helperText = helperText;
    this.ivShuoming = ivShuoming;
    this.llList = llList;
    this.rvExpense = rvExpense;
    this.tvExpense = tvExpense;
    this.tvExtra = tvExtra;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpenseListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes get no container to resolve against, and
    // the view is left unattached, so the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps parent-derived layout
    // parameters while leaving the attach decision to the flag; a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.view_expense_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpenseListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // The order here is fixed: when both helper_text and rv_expense are missing, the exception
      // names helper_text because it is checked earlier.
      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.iv_shuoming;
      JZImageView ivShuoming = ViewBindings.findChildViewById(rootView, id);
      if (ivShuoming == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.rv_expense;
      // findChildViewById is generic, so the declared type sets the cast; a view of another class
      // under rv_expense throws ClassCastException at this assignment.
      RecyclerView rvExpense = ViewBindings.findChildViewById(rootView, id);
      if (rvExpense == null) {
        break missingId;
      }

      id = R.id.tv_expense;
      TextView tvExpense = ViewBindings.findChildViewById(rootView, id);
      if (tvExpense == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose top element is of another type fails
      // here with ClassCastException.
      return new ViewExpenseListBinding((FrameLayout) rootView, emptyList, helperText, ivShuoming,
          llList, rvExpense, tvExpense, tvExtra);
    }
    // Reached only through a break, so id still holds the child that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
