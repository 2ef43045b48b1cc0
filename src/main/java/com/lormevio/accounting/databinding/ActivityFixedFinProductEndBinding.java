/*
 * Binds the activity_fixed_fin_product_end layout, whose root is the app's SoftInputLinearLayout,
 * and gives typed field access to the edit fields, switch, toolbar and other views it contains.
 * inflate builds the tree and passes its root to bind. bind looks up each child by id in a fixed
 * order, casts the root and hands everything to the private constructor. The first absent id ends
 * the search with a NullPointerException that names it. The root is exposed twice, through getRoot
 * and through the public rootView field, which hold the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Created only through bind, since the constructor is private; it holds view references and no
 * other state.
 */
public final class ActivityFixedFinProductEndBinding implements ViewBinding {
  /**
   * The private root behind getRoot; the trailing underscore keeps it apart from the public
   * rootView field, which bind fills with the same view.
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
  public final TextView headMoney;

  @NonNull
  public final JZImageView icAccountArrow;

  @NonNull
  public final JZImageView icDateArrow;

  @NonNull
  public final ClearEditText interest;

  @NonNull
  public final FrameLayout layoutPoundage;

  @NonNull
  public final ClearEditText money;

  @NonNull
  public final ClearEditText poundage;

  @NonNull
  public final TextView poundageMoney;

  @NonNull
  public final SwitchCompat poundageSwitch;

  /**
   * Equals getRoot(): bind takes it from the root view rather than from an id lookup.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView textJine;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order matters: the first argument becomes the private rootView_ and the seventeenth
   * becomes the public rootView, and bind passes the root in both places.
   */
  private ActivityFixedFinProductEndBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull JZImageView accountTypeIcon, @NonNull TextView accountTypeName,
      @NonNull RelativeLayout containerDate, @NonNull RelativeLayout containerPoundage,
      @NonNull RelativeLayout containerTargetAccount, @NonNull TextView date,
      @NonNull TextView headMoney, @NonNull JZImageView icAccountArrow,
      @NonNull JZImageView icDateArrow, @NonNull ClearEditText interest,
      @NonNull FrameLayout layoutPoundage, @NonNull ClearEditText money,
      @NonNull ClearEditText poundage, @NonNull TextView poundageMoney,
      @NonNull SwitchCompat poundageSwitch, @NonNull SoftInputLinearLayout rootView,
      @NonNull TextView save, @NonNull TextView textJine, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.containerDate = containerDate;
    this.containerPoundage = containerPoundage;
    this.containerTargetAccount = containerTargetAccount;
    this.date = date;
    this.headMoney = headMoney;
    this.icAccountArrow = icAccountArrow;
    this.icDateArrow = icDateArrow;
    this.interest = interest;
    this.layoutPoundage = layoutPoundage;
    this.money = money;
    this.poundage = poundage;
    this.poundageMoney = poundageMoney;
    this.poundageSwitch = poundageSwitch;
    this.rootView = rootView;
    this.save = save;
    this.textJine = textJine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityFixedFinProductEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because the view is added with
   * parent.addView.
   */
  @NonNull
  public static ActivityFixedFinProductEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent only supply layout params, so the returned view is the layout root
    // that bind expects and the add below is the only attach.
    View root = inflater.inflate(R.layout.activity_fixed_fin_product_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFixedFinProductEndBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the absent view. If container_date
    // is missing, for example, account_type_icon and account_type_name were found and nothing
    // after container_date is checked.
    missingId: {
      id = R.id.account_type_icon;
      // The result is cast to JZImageView on assignment, so a view of another type under this id
      // raises ClassCastException rather than the missing-view error.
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

      id = R.id.interest;
      ClearEditText interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
        break missingId;
      }

      id = R.id.layout_poundage;
      FrameLayout layoutPoundage = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoundage == null) {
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

      // The root is cast instead of looked up, because findChildViewById searches only children. A
      // root of another type throws ClassCastException here, after the fifteen lookups above have
      // succeeded.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.text_jine;
      TextView textJine = ViewBindings.findChildViewById(rootView, id);
      if (textJine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast argument fills rootView_ and the local rootView_ fills the public rootView, so
      // both fields reference the same view.
      return new ActivityFixedFinProductEndBinding((SoftInputLinearLayout) rootView, accountTypeIcon,
          accountTypeName, containerDate, containerPoundage, containerTargetAccount, date,
          headMoney, icAccountArrow, icDateArrow, interest, layoutPoundage, money, poundage,
          poundageMoney, poundageSwitch, rootView_, save, textJine, toolbar);
    }
    // getResourceName yields a package:id/entry name; when the save view is absent, for example,
    // the message ends in ":id/save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
