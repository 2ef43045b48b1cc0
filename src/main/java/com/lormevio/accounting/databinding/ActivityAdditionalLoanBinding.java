/*
 * Binds the additional-loan layout to typed fields, one per required view, so screen code reads
 * them directly. inflate creates the tree from R.layout.activity_additional_loan and passes its
 * root to bind. bind finds each view by id in a fixed order and throws on the first one missing,
 * before anything is constructed. The root must be a SoftInputLinearLayout, and containerView and
 * getRoot() both give back that one root object.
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

/**
 * Instances are immutable holders: the fields are final and filled once by the private constructor
 * from views that bind has already checked.
 */
public final class ActivityAdditionalLoanBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final JZImageView accountArrow;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  /**
   * Same object as the root, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final SoftInputLinearLayout containerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView dateArrow;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llMemo;

  @NonNull
  public final ClearEditText memo;

  @NonNull
  public final ClearEditText money;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView person;

  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final LinearLayout targetAccount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, so each argument arrives non-null.
   */
  private ActivityAdditionalLoanBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull JZImageView accountArrow, @NonNull JZImageView accountTypeIcon,
      @NonNull TextView accountTypeName, @NonNull SoftInputLinearLayout containerView,
      @NonNull TextView date, @NonNull JZImageView dateArrow, @NonNull JZImageView delete,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llMemo, @NonNull ClearEditText memo,
      @NonNull ClearEditText money, @NonNull TextView ok, @NonNull TextView person,
      @NonNull RelativeLayout rlPerson, @NonNull LinearLayout targetAccount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountArrow = accountArrow;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.containerView = containerView;
    this.date = date;
    this.dateArrow = dateArrow;
    this.delete = delete;
    this.llDate = llDate;
    this.llMemo = llMemo;
    this.memo = memo;
    this.money = money;
    this.ok = ok;
    this.person = person;
    this.rlPerson = rlPerson;
    this.targetAccount = targetAccount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalLoanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout parameters derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent, and bind
    // needs the layout's own root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_additional_loan, parent, false);
    if (attachToParent) {
      // Passing true with a null parent throws a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalLoanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and falls through to the exception, with id
    // still set to the lookup that failed.
    missingId: {
      id = R.id.account_arrow;
      // Searches descendants of the root only; a matching view of a different class would throw
      // ClassCastException at this assignment.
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

      // The root cannot be found by a child search, so it is cast directly; a root of another type
      // throws ClassCastException here.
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

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_memo;
      LinearLayout llMemo = ViewBindings.findChildViewById(rootView, id);
      if (llMemo == null) {
        break missingId;
      }

      id = R.id.memo;
      ClearEditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.person;
      TextView person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      id = R.id.rl_person;
      RelativeLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlPerson == null) {
        break missingId;
      }

      id = R.id.target_account;
      LinearLayout targetAccount = ViewBindings.findChildViewById(rootView, id);
      if (targetAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is the last check, so a layout missing several views reports the earliest one
      // in this order, for example account_arrow ahead of toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for the private root field, so this field and containerView hold
      // the same view.
      return new ActivityAdditionalLoanBinding((SoftInputLinearLayout) rootView, accountArrow,
          accountTypeIcon, accountTypeName, containerView, date, dateArrow, delete, llDate, llMemo,
          memo, money, ok, person, rlPerson, targetAccount, toolbar);
    }
    // Example: a layout lacking only rl_person leaves id equal to R.id.rl_person, and
    // getResourceName turns it into a full name of the form package:id/rl_person for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
