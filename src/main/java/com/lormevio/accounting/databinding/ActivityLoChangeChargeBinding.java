/*
 * Binds the change-charge layout to typed fields: TextView pairs such as account and account_text,
 * date and date_text, money and money_text; the memo and person TextViews; LinearLayouts under
 * ll_date, ll_memo and target_account; a JZImageView under delete; a FrameLayout under rl_person;
 * and the toolbar. Both inflate overloads lead into bind, which checks each id in field order and
 * builds the binding only when all fifteen looked-up children are found. The root, cast into
 * containerView, completes the set. Here the root cast sits between lookups, so which error a
 * wrong layout produces depends on which earlier views exist.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Every field is final and non-null once constructed, because bind rejects any null before it
 * calls the private constructor.
 */
public final class ActivityLoChangeChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView accountText;

  /**
   * Refers to the root itself, not a child, so it is always the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateText;

  /**
   * bind casts the view found under R.id.delete to JZImageView, so a different class in the layout
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final JZImageView delete;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llMemo;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView person;

  @NonNull
  public final TextView personType;

  /**
   * Must match the layout's class for R.id.rl_person, because bind casts the found view to
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rlPerson;

  @NonNull
  public final LinearLayout targetAccount;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Nine parameters are TextViews, so the call at the end of bind must keep this exact order; a
   * swap would compile but attach the wrong view to a field.
   */
  private ActivityLoChangeChargeBinding(@NonNull LinearLayout rootView, @NonNull TextView account,
      @NonNull TextView accountText, @NonNull LinearLayout containerView, @NonNull TextView date,
      @NonNull TextView dateText, @NonNull JZImageView delete, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llMemo, @NonNull TextView memo, @NonNull TextView money,
      @NonNull TextView moneyText, @NonNull TextView person, @NonNull TextView personType,
      @NonNull FrameLayout rlPerson, @NonNull LinearLayout targetAccount,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.account = account;
    this.accountText = accountText;
    this.containerView = containerView;
    this.date = date;
    this.dateText = dateText;
    this.delete = delete;
    this.llDate = llDate;
    this.llMemo = llMemo;
    this.memo = memo;
    this.money = money;
    this.moneyText = moneyText;
    this.person = person;
    this.personType = personType;
    this.rlPerson = rlPerson;
    this.targetAccount = targetAccount;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoChangeChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoChangeChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the layout root is returned. When it is true, parent
    // must be non-null for the addView below, and the root is attached before bind can throw.
    View root = inflater.inflate(R.layout.activity_lo_change_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoChangeChargeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order, so account and account_text are checked before the root is
      // cast below.
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_text;
      TextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      // The cast runs only after account and account_text are found. If the root is not a
      // LinearLayout and also lacks account, the caller sees the missing-id NullPointerException
      // instead of a ClassCastException.
      LinearLayout containerView = (LinearLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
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
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_text;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.person;
      TextView person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      id = R.id.person_type;
      TextView personType = ViewBindings.findChildViewById(rootView, id);
      if (personType == null) {
        break missingId;
      }

      id = R.id.rl_person;
      FrameLayout rlPerson = ViewBindings.findChildViewById(rootView, id);
      if (rlPerson == null) {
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

      // The root is passed twice, as rootView and as containerView, and both refer to the same
      // object.
      return new ActivityLoChangeChargeBinding((LinearLayout) rootView, account, accountText,
          containerView, date, dateText, delete, llDate, llMemo, memo, money, moneyText, person,
          personType, rlPerson, targetAccount, toolbar);
    }
    // For example, if only target_account is absent, every earlier check passes, id holds
    // R.id.target_account, and the message ends with id/target_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
