/*
 * Binds a form layout's views to typed fields, so callers reach its inputs, such as money,
 * poundage and memo, and the poundage switch directly. inflate loads the layout and hands the root
 * to bind. bind checks every required id in a fixed order and throws an exception naming the first
 * missing one. The built binding keeps the root twice: once as the private rootView_ returned by
 * getRoot, and once as the public rootView field, which is the same SoftInputLinearLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

/**
 * All fields are final and filled only through bind, which rejects any missing view, so an
 * instance never holds a null view.
 */
public final class ActivityFixedFinProductRedeemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the same object as the public rootView.
   */
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final RelativeLayout containerDate;

  @NonNull
  public final RelativeLayout containerPoundage;

  @NonNull
  public final RelativeLayout containerTargetAccount;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final JZImageView icAccountArrow;

  @NonNull
  public final JZImageView icDateArrow;

  @NonNull
  public final LinearLayout layoutMemo;

  @NonNull
  public final ClearEditText memo;

  @NonNull
  public final ClearEditText money;

  @NonNull
  public final ClearEditText poundage;

  @NonNull
  public final FrameLayout poundageContainer;

  @NonNull
  public final TextView poundageMoney;

  @NonNull
  public final SwitchCompat poundageSwitch;

  /**
   * Holds the same object as rootView_, filled by a cast and not an id lookup, so code may use
   * either to reach the root.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView textPoundage;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only stores its arguments; bind has already checked them, which is why the constructor is
   * private.
   */
  private ActivityFixedFinProductRedeemBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull JZImageView accountTypeIcon, @NonNull TextView accountTypeName,
      @NonNull RelativeLayout containerDate, @NonNull RelativeLayout containerPoundage,
      @NonNull RelativeLayout containerTargetAccount, @NonNull TextView date,
      @NonNull JZImageView delete, @NonNull TextView headMoney,
      @NonNull JZImageView icAccountArrow, @NonNull JZImageView icDateArrow,
      @NonNull LinearLayout layoutMemo, @NonNull ClearEditText memo, @NonNull ClearEditText money,
      @NonNull ClearEditText poundage, @NonNull FrameLayout poundageContainer,
      @NonNull TextView poundageMoney, @NonNull SwitchCompat poundageSwitch,
      @NonNull SoftInputLinearLayout rootView, @NonNull TextView save,
      @NonNull TextView textPoundage, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.containerDate = containerDate;
    this.containerPoundage = containerPoundage;
    this.containerTargetAccount = containerTargetAccount;
    this.date = date;
    this.delete = delete;
    this.headMoney = headMoney;
    this.icAccountArrow = icAccountArrow;
    this.icDateArrow = icDateArrow;
    this.layoutMemo = layoutMemo;
    this.memo = memo;
    this.money = money;
    this.poundage = poundage;
    this.poundageContainer = poundageContainer;
    this.poundageMoney = poundageMoney;
    this.poundageSwitch = poundageSwitch;
    this.rootView = rootView;
    this.save = save;
    this.textPoundage = textPoundage;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root typed as SoftInputLinearLayout, so callers need no cast to use that type's
   * methods.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFixedFinProductRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent only provides LayoutParams, then adds the root
   * itself when asked; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityFixedFinProductRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fixed_fin_product_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, apart from the root cast; changing that order changes which id is
   * reported when several views are missing.
   */
  @NonNull
  public static ActivityFixedFinProductRedeemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup and break exits with it unchanged. For example, with no
    // poundage_switch the sixteen earlier lookups pass, id is R.id.poundage_switch at the break,
    // and save, text_poundage and toolbar are not checked.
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

      id = R.id.container_date;
      RelativeLayout containerDate = ViewBindings.findChildViewById(rootView, id);
      if (containerDate == null) {
        break missingId;
      }

      id = R.id.container_poundage;
      RelativeLayout containerPoundage = ViewBindings.findChildViewById(rootView, id);
      if (containerPoundage == null) {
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

      id = R.id.head_money;
      TextView headMoney = ViewBindings.findChildViewById(rootView, id);
      if (headMoney == null) {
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

      id = R.id.money;
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.poundage;
      ClearEditText poundage = ViewBindings.findChildViewById(rootView, id);
      if (poundage == null) {
        break missingId;
      }

      id = R.id.poundage_container;
      FrameLayout poundageContainer = ViewBindings.findChildViewById(rootView, id);
      if (poundageContainer == null) {
        break missingId;
      }

      id = R.id.poundage_money;
      TextView poundageMoney = ViewBindings.findChildViewById(rootView, id);
      if (poundageMoney == null) {
        break missingId;
      }

      id = R.id.poundage_switch;
      SwitchCompat poundageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (poundageSwitch == null) {
        break missingId;
      }

      // The root comes from a cast, not a lookup; a root of another type throws ClassCastException
      // here, and id is left unchanged.
      SoftInputLinearLayout rootLayout = (SoftInputLinearLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.text_poundage;
      TextView textPoundage = ViewBindings.findChildViewById(rootView, id);
      if (textPoundage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only when all lookups succeed; the root appears twice in the arguments, cast again
      // for rootView_ and passed as rootLayout for rootView.
      return new ActivityFixedFinProductRedeemBinding((SoftInputLinearLayout) rootView,
          accountTypeIcon, accountTypeName, containerDate, containerPoundage,
          containerTargetAccount, date, delete, headMoney, icAccountArrow, icDateArrow, layoutMemo,
          memo, money, poundage, poundageContainer, poundageMoney, poundageSwitch, rootLayout, save,
          textPoundage, toolbar);
    }
    // The numeric id is turned into its resource name, so the message reads as a name such as one
    // ending in id/poundage_switch.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
