/*
 * Gives typed access to every view of the layout for adding a fund account, including text inputs,
 * icons, arrows and the bank and account-type rows. A binding comes from inflate, which inflates
 * and then binds, or from bind on an existing root. bind looks up seventeen child ids one after
 * another and builds the object only when all of them are present. Otherwise it throws and names
 * the first id it could not find. After construction the fields are final references, and nothing
 * else is tracked.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class ActivityAddFundAccountBinding implements ViewBinding {
  /**
   * Backing value for getRoot. bind passes the same root view here and to the public rootView
   * field, so the two always refer to one object.
   */
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final TextView accountAdd;

  @NonNull
  public final TextView accountBank;

  @NonNull
  public final ClearEditText accountCategory;

  @NonNull
  public final RelativeLayout accountColor;

  @NonNull
  public final JZImageView accountColorArrow;

  @NonNull
  public final TextView accountDelete;

  @NonNull
  public final ClearEditText accountDesc;

  @NonNull
  public final ClearEditText accountMoney;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final ImageView cardImg;

  @NonNull
  public final JZImageView icAccountArrow;

  @NonNull
  public final JZImageView ivArrow;

  @NonNull
  public final JZImageView ivBankIcon;

  @NonNull
  public final RelativeLayout rlAccountType;

  @NonNull
  public final RelativeLayout rlBank;

  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance, and it supplies each of the nineteen
   * arguments only after its lookup succeeds. Argument order must match the call at the end of
   * bind, since several neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityAddFundAccountBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull TextView accountAdd, @NonNull TextView accountBank,
      @NonNull ClearEditText accountCategory, @NonNull RelativeLayout accountColor,
      @NonNull JZImageView accountColorArrow, @NonNull TextView accountDelete,
      @NonNull ClearEditText accountDesc, @NonNull ClearEditText accountMoney,
      @NonNull JZImageView accountTypeIcon, @NonNull TextView accountTypeName,
      @NonNull ImageView cardImg, @NonNull JZImageView icAccountArrow, @NonNull JZImageView ivArrow,
      @NonNull JZImageView ivBankIcon, @NonNull RelativeLayout rlAccountType,
      @NonNull RelativeLayout rlBank, @NonNull SoftInputLinearLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.accountAdd = accountAdd;
    this.accountBank = accountBank;
    this.accountCategory = accountCategory;
    this.accountColor = accountColor;
    this.accountColorArrow = accountColorArrow;
    this.accountDelete = accountDelete;
    this.accountDesc = accountDesc;
    this.accountMoney = accountMoney;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.cardImg = cardImg;
    this.icAccountArrow = icAccountArrow;
    this.ivArrow = ivArrow;
    this.ivBankIcon = ivBankIcon;
    this.rlAccountType = rlAccountType;
    this.rlBank = rlBank;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Convenience form for a standalone screen. There is no parent, so there is no attaching and no
   * parent-derived layout params.
   */
  @NonNull
  public static ActivityAddFundAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFundAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, and attaching is done by hand below. When
    // attachToParent is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_add_fund_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFundAccountBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each successful lookup falls through to the next, and any null breaks out
    // with id still set to the view that failed. The order of these steps therefore decides which
    // id is reported when several are missing. For example, with both account_desc and toolbar
    // absent, only account_desc is named.
    missingId: {
      id = R.id.account_add;
      TextView accountAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountAdd == null) {
        break missingId;
      }

      id = R.id.account_bank;
      TextView accountBank = ViewBindings.findChildViewById(rootView, id);
      if (accountBank == null) {
        break missingId;
      }

      id = R.id.account_category;
      ClearEditText accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_color;
      RelativeLayout accountColor = ViewBindings.findChildViewById(rootView, id);
      if (accountColor == null) {
        break missingId;
      }

      id = R.id.account_color_arrow;
      JZImageView accountColorArrow = ViewBindings.findChildViewById(rootView, id);
      if (accountColorArrow == null) {
        break missingId;
      }

      id = R.id.account_delete;
      TextView accountDelete = ViewBindings.findChildViewById(rootView, id);
      if (accountDelete == null) {
        break missingId;
      }

      id = R.id.account_desc;
      ClearEditText accountDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountDesc == null) {
        break missingId;
      }

      id = R.id.account_money;
      ClearEditText accountMoney = ViewBindings.findChildViewById(rootView, id);
      if (accountMoney == null) {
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

      id = R.id.card_img;
      ImageView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.ic_account_arrow;
      JZImageView icAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (icAccountArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      JZImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_bank_icon;
      JZImageView ivBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBankIcon == null) {
        break missingId;
      }

      id = R.id.rl_account_type;
      RelativeLayout rlAccountType = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountType == null) {
        break missingId;
      }

      id = R.id.rl_bank;
      RelativeLayout rlBank = ViewBindings.findChildViewById(rootView, id);
      if (rlBank == null) {
        break missingId;
      }

      // The root is not searched for by id, because the lookups only search below it. It is cast
      // instead. Placing the cast here means a root that is not a SoftInputLinearLayout raises
      // ClassCastException only after all sixteen earlier ids have been found.
      SoftInputLinearLayout root = (SoftInputLinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Constructor gets the root twice, once as rootView_ and once as root, which fills both
      // getRoot and the public rootView field.
      return new ActivityAddFundAccountBinding((SoftInputLinearLayout) rootView, accountAdd,
          accountBank, accountCategory, accountColor, accountColorArrow, accountDelete, accountDesc,
          accountMoney, accountTypeIcon, accountTypeName, cardImg, icAccountArrow, ivArrow,
          ivBankIcon, rlAccountType, rlBank, root, toolbar);
    }
    // Reports the resource name, e.g. "Missing required view with ID:
    // com.lormevio.accounting:id/rl_bank".
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails loudly rather than returning a partly filled object, so no field of a returned
    // binding is ever null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
