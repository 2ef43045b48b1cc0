/*
 * Binds the activity_expense layout's views to typed final fields; among them are a TabLayout, a
 * ViewPager, a Toolbar and the app's JZImageView. inflate builds the tree and passes its root to
 * bind. bind checks seven ids in order and builds the object only when all are found; otherwise it
 * names the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityExpenseBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the view it receives to RelativeLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAdd;

  /**
   * Typed as the app's own JZImageView, so the view under btn_delete must be that class or a
   * subclass of it.
   */
  @NonNull
  public final JZImageView btnDelete;

  @NonNull
  public final View line2;

  @NonNull
  public final TabLayout tabExpense;

  @NonNull
  public final View titleDiv;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpExpense;

  /**
   * Called only by bind once every view was found. The arguments are positional, so their order
   * must match the bind call.
   */
  private ActivityExpenseBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAdd,
      @NonNull JZImageView btnDelete, @NonNull View line2, @NonNull TabLayout tabExpense,
      @NonNull View titleDiv, @NonNull Toolbar toolbar, @NonNull ViewPager vpExpense) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.line2 = line2;
    this.tabExpense = tabExpense;
    this.titleDiv = titleDiv;
    this.toolbar = toolbar;
    this.vpExpense = vpExpense;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static ActivityExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false yields the new root, with layout params for that
    // parent, rather than the parent itself.
    View root = inflater.inflate(R.layout.activity_expense, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing: btn_add
      // is tested first and vp_expense last.
      id = R.id.btn_add;
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      JZImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tab_expense;
      TabLayout tabExpense = ViewBindings.findChildViewById(rootView, id);
      if (tabExpense == null) {
        break missingId;
      }

      id = R.id.title_div;
      View titleDiv = ViewBindings.findChildViewById(rootView, id);
      if (titleDiv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_expense;
      ViewPager vpExpense = ViewBindings.findChildViewById(rootView, id);
      if (vpExpense == null) {
        break missingId;
      }

      return new ActivityExpenseBinding((RelativeLayout) rootView, btnAdd, btnDelete, line2,
          tabExpense, titleDiv, toolbar, vpExpense);
    }
    // For example, with both tab_expense and vp_expense missing, the break happens at tab_expense,
    // so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
