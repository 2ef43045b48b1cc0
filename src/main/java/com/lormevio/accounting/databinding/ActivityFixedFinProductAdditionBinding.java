/*
 * Binds the views of the fixed financial product addition layout to typed fields, so callers can
 * reach each view without repeated lookups. Callers get an instance from one of the inflate
 * overloads, which inflate the layout resource and hand its root to bind, or they call bind
 * directly on a root that is already inflated. bind resolves every required child by id in a fixed
 * order and throws an exception naming the first id it cannot find. Only when every lookup
 * succeeds does it build the instance through the private constructor. Every field is final and
 * set once, so a binding always reflects the view tree it was created from.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class ActivityFixedFinProductAdditionBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final TextView accountText;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final LinearLayout containerDate;

  @NonNull
  public final LinearLayout containerStartDate;

  @NonNull
  public final RelativeLayout containerTargetAccount;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final JZImageView icAccountArrow;

  @NonNull
  public final JZImageView icDateArrow;

  @NonNull
  public final JZImageView icStartDateArrow;

  @NonNull
  public final LinearLayout layoutMemo;

  @NonNull
  public final ClearEditText memo;

  @NonNull
  public final TextView memoText;

  @NonNull
  public final ClearEditText money;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDateDesc;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so instances come only from bind, which has already confirmed every argument was found
   * and is non-null.
   */
  private ActivityFixedFinProductAdditionBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull TextView accountText, @NonNull JZImageView accountTypeIcon,
      @NonNull TextView accountTypeName, @NonNull LinearLayout containerDate,
      @NonNull LinearLayout containerStartDate, @NonNull RelativeLayout containerTargetAccount,
      @NonNull TextView date, @NonNull JZImageView delete, @NonNull JZImageView icAccountArrow,
      @NonNull JZImageView icDateArrow, @NonNull JZImageView icStartDateArrow,
      @NonNull LinearLayout layoutMemo, @NonNull ClearEditText memo, @NonNull TextView memoText,
      @NonNull ClearEditText money, @NonNull TextView moneyText,
      @NonNull SoftInputLinearLayout rootView, @NonNull TextView save, @NonNull TextView startDate,
      @NonNull TextView startDateDesc, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.accountText = accountText;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.containerDate = containerDate;
    this.containerStartDate = containerStartDate;
    this.containerTargetAccount = containerTargetAccount;
    this.date = date;
    this.delete = delete;
    this.icAccountArrow = icAccountArrow;
    this.icDateArrow = icDateArrow;
    this.icStartDateArrow = icStartDateArrow;
    this.layoutMemo = layoutMemo;
    this.memo = memo;
    this.memoText = memoText;
    this.money = money;
    this.moneyText = moneyText;
    this.rootView = rootView;
    this.save = save;
    this.startDate = startDate;
    this.startDateDesc = startDateDesc;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    // Returns the view given to bind, which is the top view of the inflated layout when the
    // binding was created by inflate.
    return rootView_;
  }

  @NonNull
  public static ActivityFixedFinProductAdditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFixedFinProductAdditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true; the parent still lets the
    // inflater build layout params for the root, and attaching separately below keeps root as the
    // inflated layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_fixed_fin_product_addition, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, otherwise this call
      // throws a NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFixedFinProductAdditionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // The labeled block lets each failed lookup jump past the return with id still holding the
    // missing view's id; e.g. if account_text is present but account_type_icon is absent, id is
    // R.id.account_type_icon when control reaches the resource-name lookup below.
    missingId: {
      id = R.id.account_text;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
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

      id = R.id.container_date;
      LinearLayout containerDate = ViewBindings.findChildViewById(rootView, id);
      if (containerDate == null) {
        break missingId;
      }

      id = R.id.container_start_date;
      LinearLayout containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }

      id = R.id.container_target_account;
      RelativeLayout containerTargetAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerTargetAccount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ic_account_arrow;
      JZImageView icAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (icAccountArrow == null) {
        break missingId;
      }

      id = R.id.ic_date_arrow;
      JZImageView icDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (icDateArrow == null) {
        break missingId;
      }

      id = R.id.ic_start_date_arrow;
      JZImageView icStartDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (icStartDateArrow == null) {
        break missingId;
      }

      id = R.id.layout_memo;
      LinearLayout layoutMemo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemo == null) {
        break missingId;
      }

      id = R.id.memo;
      ClearEditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.memo_text;
      TextView memoText = ViewBindings.findChildViewById(rootView, id);
      if (memoText == null) {
        break missingId;
      }

      id = R.id.money;
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_text;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, so no null check is needed; a root that
      // is not a SoftInputLinearLayout throws ClassCastException here instead of the missing-view
      // exception.
      SoftInputLinearLayout root = (SoftInputLinearLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_desc;
      TextView startDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (startDateDesc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the same root object is passed twice, once as the
      // backing root and once as the public rootView field.
      return new ActivityFixedFinProductAdditionBinding((SoftInputLinearLayout) rootView,
          accountText, accountTypeIcon, accountTypeName, containerDate, containerStartDate,
          containerTargetAccount, date, delete, icAccountArrow, icDateArrow, icStartDateArrow,
          layoutMemo, memo, memoText, money, moneyText, root, save, startDate, startDateDesc,
          toolbar);
    }
    // id holds the last id tried, which is the one that failed; getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
