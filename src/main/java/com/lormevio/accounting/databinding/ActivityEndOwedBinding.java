/*
 * Gives typed access to the views of the end-owed screen, built the same way as the loan screen
 * binding but from R.layout.activity_end_owed. bind looks up ten required descendants by id and
 * casts the root to SoftInputLinearLayout. It then passes them all to the private constructor, and
 * the fields never change afterwards. The root is reachable through both getRoot and
 * containerView. The first id that cannot be found ends bind with an exception naming it.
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

public final class ActivityEndOwedBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same object that bind also places in containerView.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final TextView closeAccount;

  /**
   * Set from the cast root, not from a child lookup, so it and getRoot always agree.
   */
  @NonNull
  public final SoftInputLinearLayout containerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout endDate;

  @NonNull
  public final ClearEditText loanOwedMoney;

  @NonNull
  public final TextView moneyHint;

  @NonNull
  public final LinearLayout targetAccount;

  @NonNull
  public final TextView text;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and reached only through bind, after all ten lookups succeed.
   */
  private ActivityEndOwedBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull JZImageView accountTypeIcon, @NonNull TextView accountTypeName,
      @NonNull TextView closeAccount, @NonNull SoftInputLinearLayout containerView,
      @NonNull TextView date, @NonNull LinearLayout endDate,
      @NonNull ClearEditText loanOwedMoney, @NonNull TextView moneyHint,
      @NonNull LinearLayout targetAccount, @NonNull TextView text, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.closeAccount = closeAccount;
    this.containerView = containerView;
    this.date = date;
    this.endDate = endDate;
    this.loanOwedMoney = loanOwedMoney;
    this.moneyHint = moneyHint;
    this.targetAccount = targetAccount;
    this.text = text;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the tree is returned unattached.
   */
  @NonNull
  public static ActivityEndOwedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEndOwedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the root take layout parameters from parent while
    // staying unattached until the branch below.
    View root = inflater.inflate(R.layout.activity_end_owed, parent, false);
    // In this branch parent is used directly, so callers passing true must supply a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEndOwedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is updated before each lookup, so when a lookup breaks out of this block, id names the
    // view that was missing.
    missingId: {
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

      id = R.id.close_account;
      TextView closeAccount = ViewBindings.findChildViewById(rootView, id);
      if (closeAccount == null) {
        break missingId;
      }

      // A cast, not a lookup. It throws ClassCastException if the root has another type, after the
      // first three lookups but before date is checked.
      SoftInputLinearLayout containerView = (SoftInputLinearLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.end_date;
      LinearLayout endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.loan_owed_money;
      // The lookup result is cast to ClearEditText at this assignment. A different view class
      // under loan_owed_money throws ClassCastException rather than the missing-view error.
      ClearEditText loanOwedMoney = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedMoney == null) {
        break missingId;
      }

      id = R.id.money_hint;
      TextView moneyHint = ViewBindings.findChildViewById(rootView, id);
      if (moneyHint == null) {
        break missingId;
      }

      id = R.id.target_account;
      LinearLayout targetAccount = ViewBindings.findChildViewById(rootView, id);
      if (targetAccount == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast is repeated for the rootView field, so rootView and containerView hold the
      // same object.
      return new ActivityEndOwedBinding((SoftInputLinearLayout) rootView, accountTypeIcon,
          accountTypeName, closeAccount, containerView, date, endDate, loanOwedMoney, moneyHint,
          targetAccount, text, toolbar);
    }
    // Converts the failing id to its resource name. A missing target_account, for example, gives a
    // message ending in id/target_account.
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so it reaches whichever caller ran inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
