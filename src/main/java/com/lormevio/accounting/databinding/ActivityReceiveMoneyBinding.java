/*
 * Wraps the views of the activity_receive_money layout in one object whose final fields give typed
 * access to each child view. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both routes end in bind, which looks up every
 * required child by id and hands them all to the private constructor. The root must be a
 * SoftInputLinearLayout, and it is exposed twice: through getRoot and through containerView. Once
 * built, the object holds fixed references and keeps no other state.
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

public final class ActivityReceiveMoneyBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final JZImageView accountArrow;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  /**
   * This is the same object as rootView. bind fills it by casting the root itself rather than by
   * looking up a child id.
   */
  @NonNull
  public final SoftInputLinearLayout containerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView dateArrow;

  @NonNull
  public final JZImageView delete;

  /**
   * This is a plain TextView, unlike money, which is a ClearEditText, so code using it can rely
   * only on TextView methods.
   */
  @NonNull
  public final TextView etMoney;

  @NonNull
  public final ClearEditText interest;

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
  public final RelativeLayout rlLixi;

  @NonNull
  public final RelativeLayout rlPerson;

  @NonNull
  public final LinearLayout targetAccount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLixi;

  /**
   * Only bind calls this, and bind has already checked every found child against null, so each
   * field is non-null once construction finishes.
   */
  private ActivityReceiveMoneyBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull JZImageView accountArrow, @NonNull JZImageView accountTypeIcon,
      @NonNull TextView accountTypeName, @NonNull SoftInputLinearLayout containerView,
      @NonNull TextView date, @NonNull JZImageView dateArrow, @NonNull JZImageView delete,
      @NonNull TextView etMoney, @NonNull ClearEditText interest, @NonNull LinearLayout llDate,
      @NonNull LinearLayout llMemo, @NonNull ClearEditText memo, @NonNull ClearEditText money,
      @NonNull TextView ok, @NonNull TextView person, @NonNull RelativeLayout rlLixi,
      @NonNull RelativeLayout rlPerson, @NonNull LinearLayout targetAccount,
      @NonNull Toolbar toolbar, @NonNull TextView tvLixi) {
    this.rootView = rootView;
    this.accountArrow = accountArrow;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.containerView = containerView;
    this.date = date;
    this.dateArrow = dateArrow;
    this.delete = delete;
    this.etMoney = etMoney;
    this.interest = interest;
    this.llDate = llDate;
    this.llMemo = llMemo;
    this.memo = memo;
    this.money = money;
    this.ok = ok;
    this.person = person;
    this.rlLixi = rlLixi;
    this.rlPerson = rlPerson;
    this.targetAccount = targetAccount;
    this.toolbar = toolbar;
    this.tvLixi = tvLixi;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere. The caller must place getRoot() in the view tree itself.
   */
  @NonNull
  public static ActivityReceiveMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReceiveMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is always false, so the inflater returns the inflated root rather than the parent. Attaching
    // happens just below; if attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_receive_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReceiveMoneyBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break leaves the block it still
    // names the view that was not found.
    int id;
    // The lookups run in this fixed order, and the first one that returns null breaks out. For
    // example, if account_arrow and account_type_icon are found but account_type_name is not, id
    // ends as R.id.account_type_name, only that view is reported, and the later ids are never
    // searched.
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

      // This is a cast, not a lookup. If the inflated root is not a SoftInputLinearLayout, it
      // throws ClassCastException instead of the missing-view error below.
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

      id = R.id.et_money;
      TextView etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.interest;
      ClearEditText interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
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

      id = R.id.rl_lixi;
      RelativeLayout rlLixi = ViewBindings.findChildViewById(rootView, id);
      if (rlLixi == null) {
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
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_lixi;
      TextView tvLixi = ViewBindings.findChildViewById(rootView, id);
      if (tvLixi == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root is cast again for the rootView
      // field, so rootView and containerView refer to the same view.
      return new ActivityReceiveMoneyBinding((SoftInputLinearLayout) rootView, accountArrow,
          accountTypeIcon, accountTypeName, containerView, date, dateArrow, delete, etMoney,
          interest, llDate, llMemo, memo, money, ok, person, rlLixi, rlPerson, targetAccount,
          toolbar, tvLixi);
    }
    // Turns the numeric id left by the break into its full resource name for the message. An
    // absent child is reported as a thrown exception, never as a null return, so callers never
    // receive a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
