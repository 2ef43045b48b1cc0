/*
 * Binds the list_credit_acc_detail_group layout, whose RelativeLayout root holds twelve required
 * descendant views. The inflate overloads create the tree and pass its root to bind. bind resolves
 * each id in turn and keeps the last id tried in a local. It then either builds the instance with
 * all twelve views or breaks out of a labeled block to throw a NullPointerException naming the
 * absent id. The constructor is private, so every instance has passed these checks.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * @noinspection NullableProblems
 */
public final class ListCreditAccDetailGroupBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object that was passed to bind, cast to RelativeLayout
   * after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView billCycle;

  @NonNull
  public final LinearLayout editMoneyLayout;

  /**
   * Declared as a plain ImageView. findChildViewById is generic, so the assignment in bind casts
   * to this declared type. A view of an unrelated class under this id therefore fails with
   * ClassCastException, not the missing-id error.
   */
  @NonNull
  public final ImageView ivHuanqing;

  @NonNull
  public final TextView leftRepayMoney;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView repayState;

  /**
   * Unlike ivHuanqing this is a JZImageView, so the view found under toggle must be of that class
   * or a subclass.
   */
  @NonNull
  public final JZImageView toggle;

  @NonNull
  public final LinearLayout totalDetailMsg;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final LinearLayout totalMoneyContainer;

  @NonNull
  public final TextView totalRepayMoney;

  @NonNull
  public final TextView year;

  private ListCreditAccDetailGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView billCycle, @NonNull LinearLayout editMoneyLayout,
      @NonNull ImageView ivHuanqing, @NonNull TextView leftRepayMoney, @NonNull TextView month,
      @NonNull TextView repayState, @NonNull JZImageView toggle,
      @NonNull LinearLayout totalDetailMsg, @NonNull TextView totalMoney,
      @NonNull LinearLayout totalMoneyContainer, @NonNull TextView totalRepayMoney,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.billCycle = billCycle;
    this.editMoneyLayout = editMoneyLayout;
    this.ivHuanqing = ivHuanqing;
    this.leftRepayMoney = leftRepayMoney;
    this.month = month;
    this.repayState = repayState;
    this.toggle = toggle;
    this.totalDetailMsg = totalDetailMsg;
    this.totalMoney = totalMoney;
    this.totalMoneyContainer = totalMoneyContainer;
    this.totalRepayMoney = totalRepayMoney;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCreditAccDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not applied as layout params until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCreditAccDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent. The parent is still passed when not
    // attaching so the root gets layout params built for it.
    View root = inflater.inflate(R.layout.list_credit_acc_detail_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCreditAccDetailGroupBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on a break it holds exactly the id that was not found.
    int id;
    missingId: {
      // Ids are tried in this fixed order, so when several are absent only the first, counting
      // from bill_cycle, is reported. A root that is not a ViewGroup fails here, since lookups
      // search only its descendants.
      id = R.id.bill_cycle;
      TextView billCycle = ViewBindings.findChildViewById(rootView, id);
      if (billCycle == null) {
        break missingId;
      }

      id = R.id.edit_money_layout;
      LinearLayout editMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMoneyLayout == null) {
        break missingId;
      }

      id = R.id.iv_huanqing;
      ImageView ivHuanqing = ViewBindings.findChildViewById(rootView, id);
      if (ivHuanqing == null) {
        break missingId;
      }

      id = R.id.left_repay_money;
      TextView leftRepayMoney = ViewBindings.findChildViewById(rootView, id);
      if (leftRepayMoney == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.repay_state;
      TextView repayState = ViewBindings.findChildViewById(rootView, id);
      if (repayState == null) {
        break missingId;
      }

      id = R.id.toggle;
      JZImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.total_detail_msg;
      LinearLayout totalDetailMsg = ViewBindings.findChildViewById(rootView, id);
      if (totalDetailMsg == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.total_money_container;
      LinearLayout totalMoneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalMoneyContainer == null) {
        break missingId;
      }

      id = R.id.total_repay_money;
      TextView totalRepayMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalRepayMoney == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // All twelve lookups succeeded, so the cast of the root is the only step left that can fail.
      return new ListCreditAccDetailGroupBinding((RelativeLayout) rootView, billCycle,
          editMoneyLayout, ivHuanqing, leftRepayMoney, month, repayState, toggle, totalDetailMsg,
          totalMoney, totalMoneyContainer, totalRepayMoney, year);
    }
    // getResourceName turns the int id into a name of the form package:id/entry. For example, the
    // message ends in package:id/year when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
