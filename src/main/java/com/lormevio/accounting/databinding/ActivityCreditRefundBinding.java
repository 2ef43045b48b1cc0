/*
 * Holds typed references to the root of the activity_credit_refund layout, which is a
 * SoftInputLinearLayout, and to its fifteen child views: icons, date and account rows, amount and
 * memo inputs, labels and a toolbar. inflate inflates the layout detached, attaches it to the
 * parent only when attachToParent is true, and then calls bind. bind looks up the ids one by one
 * in alphabetical order of their names. A missing view stops it with an exception naming that id.
 * Otherwise it returns a holder whose fields are all non-null and fixed.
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

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityCreditRefundBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final JZImageView accountArrow;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final SoftInputLinearLayout containerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView dateArrow;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final LinearLayout llMemo;

  @NonNull
  public final ClearEditText memo;

  @NonNull
  public final ClearEditText money;

  @NonNull
  public final TextView monthOutIn;

  @NonNull
  public final TextView ok;

  @NonNull
  public final LinearLayout targetAccount;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCreditRefundBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull JZImageView accountArrow, @NonNull JZImageView accountTypeIcon,
      @NonNull TextView accountTypeName, @NonNull SoftInputLinearLayout containerView,
      @NonNull TextView date, @NonNull JZImageView dateArrow, @NonNull LinearLayout dateLayout,
      @NonNull JZImageView delete, @NonNull LinearLayout llMemo, @NonNull ClearEditText memo,
      @NonNull ClearEditText money, @NonNull TextView monthOutIn, @NonNull TextView ok,
      @NonNull LinearLayout targetAccount, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountArrow = accountArrow;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.containerView = containerView;
    this.date = date;
    this.dateArrow = dateArrow;
    this.dateLayout = dateLayout;
    this.delete = delete;
    this.llMemo = llMemo;
    this.memo = memo;
    this.money = money;
    this.monthOutIn = monthOutIn;
    this.ok = ok;
    this.targetAccount = targetAccount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that root is its own SoftInputLinearLayout. Attaching,
    // when asked for, happens next.
    View root = inflater.inflate(R.layout.activity_credit_refund, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditRefundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Failure is signalled by breaking out of this block with id set to the lookup that failed.
    // Success returns from inside it.
    missingId: {
      id = R.id.account_arrow;
      JZImageView accountArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountArrow == null) {
        break missingId;
      }

      id = R.id.account_type_icon;
      JZImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.account_type_name;
      TextView accountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeName == null) {
        break missingId;
      }

      // The cast comes between the account and date lookups. A root that is not a
      // SoftInputLinearLayout throws ClassCastException here, but only after the three account
      // views have been found.
      SoftInputLinearLayout containerView = (SoftInputLinearLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_arrow;
      JZImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ll_memo;
      LinearLayout llMemo = ViewBindings.findChildViewById(rootView, id);
      if (llMemo == null) {
        break missingId;
      }

      id = R.id.memo;
      // memo and money are looked up as ClearEditText. A view with a matching id but another type
      // would fail on this assignment.
      ClearEditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.month_out_in;
      TextView monthOutIn = ViewBindings.findChildViewById(rootView, id);
      if (monthOutIn == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.target_account;
      LinearLayout targetAccount = ViewBindings.findChildViewById(rootView, id);
      if (targetAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, as the getRoot value and as containerView.
      return new ActivityCreditRefundBinding((SoftInputLinearLayout) rootView, accountArrow,
          accountTypeIcon, accountTypeName, containerView, date, dateArrow, dateLayout, delete,
          llMemo, memo, money, monthOutIn, ok, targetAccount, toolbar);
    }
    // For example, if every view up to ok is found but target_account is missing, id is
    // R.id.target_account, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
