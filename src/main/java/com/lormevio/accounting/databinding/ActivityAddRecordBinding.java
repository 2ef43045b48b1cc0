/*
 * Binds the activity_add_record layout into one immutable holder of typed references. The inflate
 * methods inflate it and hand the root to bind, which resolves each required descendant by id and
 * wraps the two included sub-layouts in their own binding classes. The root must be a
 * KPSwitchRootFrameLayout and is stored twice: as the getRoot result and as the public rootView
 * field, both the same object. Lookups run in a fixed sequence and stop at the first absent id, so
 * a broken layout reports one id at a time. A nested binding can also throw for ids inside its own
 * sub-layout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootFrameLayout;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.LoadingProgress;
import com.lormevio.accounting.ui.NumEquationView;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.NumKeyboardView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAddRecordBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same root object here and to the public rootView field, so the
   * two always refer to one view.
   */
  @NonNull
  private final KPSwitchRootFrameLayout rootView_;

  @NonNull
  public final TextView accountCamera;

  @NonNull
  public final LinearLayout accountCameraLayout;

  @NonNull
  public final TextView accountDate;

  @NonNull
  public final LinearLayout accountDateLayout;

  @NonNull
  public final TextView accountEditFinish;

  @NonNull
  public final TextView accountLocation;

  @NonNull
  public final LinearLayout accountLocationLayout;

  @NonNull
  public final TextView accountMember;

  @NonNull
  public final LinearLayout accountMemberLayout;

  @NonNull
  public final EditText accountMemo;

  @NonNull
  public final TextView accountMemoOk;

  @NonNull
  public final NumInputView accountMoney;

  @NonNull
  public final TextView accountType;

  @NonNull
  public final LinearLayout accountTypeLayout;

  @NonNull
  public final TextView booksType;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LoadingProgress chargeLoading;

  @NonNull
  public final LinearLayout chargeTypeMoney;

  @NonNull
  public final RecyclerView chargeTypes;

  @NonNull
  public final LinearLayout layoutBooksSelect;

  /**
   * Holds a nested binding rather than a view, so the included template sub-layout's views are
   * reached through that binding instead of directly from this class.
   */
  @NonNull
  public final LayoutTemplateViewBinding layoutTemplate;

  /**
   * Nested binding for the included transfer sub-layout, built the same way as layoutTemplate.
   */
  @NonNull
  public final LayoutTransferViewBinding layoutTransfer;

  @NonNull
  public final LinearLayout llAccountData;

  @NonNull
  public final LinearLayout llLlOutIn;

  @NonNull
  public final TabLayout llOutIn;

  @NonNull
  public final RelativeLayout lltypeContain;

  @NonNull
  public final NumEquationView moneyEquation;

  @NonNull
  public final NumKeyboardView numKeyboard;

  @NonNull
  public final KPSwitchPanelRelativeLayout numKeyboardContainer;

  @NonNull
  public final RecyclerView parentChargeTypes;

  /**
   * Public alias of the root, filled from the root cast in bind, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final KPSwitchRootFrameLayout rootView;

  @NonNull
  public final JZImageView showBookType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView typeName;

  /**
   * Typed as plain View, so any view type carrying this id is accepted.
   */
  @NonNull
  public final View vline2;

  /**
   * Private, so instances only come from bind, and only once every lookup has produced a non-null
   * reference.
   */
  private ActivityAddRecordBinding(@NonNull KPSwitchRootFrameLayout rootView_,
      @NonNull TextView accountCamera, @NonNull LinearLayout accountCameraLayout,
      @NonNull TextView accountDate, @NonNull LinearLayout accountDateLayout,
      @NonNull TextView accountEditFinish, @NonNull TextView accountLocation,
      @NonNull LinearLayout accountLocationLayout, @NonNull TextView accountMember,
      @NonNull LinearLayout accountMemberLayout, @NonNull EditText accountMemo,
      @NonNull TextView accountMemoOk, @NonNull NumInputView accountMoney,
      @NonNull TextView accountType, @NonNull LinearLayout accountTypeLayout,
      @NonNull TextView booksType, @NonNull LinearLayout bottomSheet,
      @NonNull LoadingProgress chargeLoading, @NonNull LinearLayout chargeTypeMoney,
      @NonNull RecyclerView chargeTypes, @NonNull LinearLayout layoutBooksSelect,
      @NonNull LayoutTemplateViewBinding layoutTemplate,
      @NonNull LayoutTransferViewBinding layoutTransfer, @NonNull LinearLayout llAccountData,
      @NonNull LinearLayout llLlOutIn, @NonNull TabLayout llOutIn,
      @NonNull RelativeLayout lltypeContain, @NonNull NumEquationView moneyEquation,
      @NonNull NumKeyboardView numKeyboard,
      @NonNull KPSwitchPanelRelativeLayout numKeyboardContainer,
      @NonNull RecyclerView parentChargeTypes, @NonNull KPSwitchRootFrameLayout rootView,
      @NonNull JZImageView showBookType, @NonNull Toolbar toolbar, @NonNull TextView typeName,
      @NonNull View vline2) {
    this.rootView_ = rootView_;
    this.accountCamera = accountCamera;
    this.accountCameraLayout = accountCameraLayout;
    this.accountDate = accountDate;
    this.accountDateLayout = accountDateLayout;
    this.accountEditFinish = accountEditFinish;
    this.accountLocation = accountLocation;
    this.accountLocationLayout = accountLocationLayout;
    this.accountMember = accountMember;
    this.accountMemberLayout = accountMemberLayout;
    this.accountMemo = accountMemo;
    this.accountMemoOk = accountMemoOk;
    this.accountMoney = accountMoney;
    this.accountType = accountType;
    this.accountTypeLayout = accountTypeLayout;
    this.booksType = booksType;
    this.bottomSheet = bottomSheet;
    this.chargeLoading = chargeLoading;
    this.chargeTypeMoney = chargeTypeMoney;
    this.chargeTypes = chargeTypes;
    this.layoutBooksSelect = layoutBooksSelect;
    this.layoutTemplate = layoutTemplate;
    this.layoutTransfer = layoutTransfer;
    this.llAccountData = llAccountData;
    this.llLlOutIn = llLlOutIn;
    this.llOutIn = llOutIn;
    this.lltypeContain = lltypeContain;
    this.moneyEquation = moneyEquation;
    this.numKeyboard = numKeyboard;
    this.numKeyboardContainer = numKeyboardContainer;
    this.parentChargeTypes = parentChargeTypes;
    this.rootView = rootView;
    this.showBookType = showBookType;
    this.toolbar = toolbar;
    this.typeName = typeName;
    this.vline2 = vline2;
  }

  @Override
  @NonNull
  public KPSwitchRootFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so nothing is attached and the root's layout parameters
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false during inflation, and a true attachToParent is honoured by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRecordBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // Each step stores the id before searching, so on break the id names exactly the view that was
    // not found. For example, if every view up to bottom_sheet resolves but charge_loading is
    // absent, the exception names charge_loading and nothing after it is searched.
    missingId: {
      id = R.id.account_camera;
      // findChildViewById searches only beneath rootView, walking its children in order and
      // returning the first match. So the root itself is never matched, and a duplicated id
      // resolves to the earliest subtree. A view found with the wrong type fails with
      // ClassCastException at this assignment, not with the missing-view exception.
      TextView accountCamera = ViewBindings.findChildViewById(rootView, id);
      if (accountCamera == null) {
        break missingId;
      }

      id = R.id.account_camera_layout;
      LinearLayout accountCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountCameraLayout == null) {
        break missingId;
      }

      id = R.id.account_date;
      TextView accountDate = ViewBindings.findChildViewById(rootView, id);
      if (accountDate == null) {
        break missingId;
      }

      id = R.id.account_date_layout;
      LinearLayout accountDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDateLayout == null) {
        break missingId;
      }

      id = R.id.account_edit_finish;
      TextView accountEditFinish = ViewBindings.findChildViewById(rootView, id);
      if (accountEditFinish == null) {
        break missingId;
      }

      id = R.id.account_location;
      TextView accountLocation = ViewBindings.findChildViewById(rootView, id);
      if (accountLocation == null) {
        break missingId;
      }

      id = R.id.account_location_layout;
      LinearLayout accountLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLocationLayout == null) {
        break missingId;
      }

      id = R.id.account_member;
      TextView accountMember = ViewBindings.findChildViewById(rootView, id);
      if (accountMember == null) {
        break missingId;
      }

      id = R.id.account_member_layout;
      LinearLayout accountMemberLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountMemberLayout == null) {
        break missingId;
      }

      id = R.id.account_memo;
      EditText accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      id = R.id.account_memo_ok;
      TextView accountMemoOk = ViewBindings.findChildViewById(rootView, id);
      if (accountMemoOk == null) {
        break missingId;
      }

      id = R.id.account_money;
      NumInputView accountMoney = ViewBindings.findChildViewById(rootView, id);
      if (accountMoney == null) {
        break missingId;
      }

      id = R.id.account_type;
      TextView accountType = ViewBindings.findChildViewById(rootView, id);
      if (accountType == null) {
        break missingId;
      }

      id = R.id.account_type_layout;
      LinearLayout accountTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeLayout == null) {
        break missingId;
      }

      id = R.id.books_type;
      TextView booksType = ViewBindings.findChildViewById(rootView, id);
      if (booksType == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.charge_loading;
      LoadingProgress chargeLoading = ViewBindings.findChildViewById(rootView, id);
      if (chargeLoading == null) {
        break missingId;
      }

      id = R.id.charge_type_money;
      LinearLayout chargeTypeMoney = ViewBindings.findChildViewById(rootView, id);
      if (chargeTypeMoney == null) {
        break missingId;
      }

      id = R.id.charge_types;
      RecyclerView chargeTypes = ViewBindings.findChildViewById(rootView, id);
      if (chargeTypes == null) {
        break missingId;
      }

      id = R.id.layout_books_select;
      LinearLayout layoutBooksSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutBooksSelect == null) {
        break missingId;
      }

      id = R.id.layout_template;
      // The included sub-layout is fetched as a plain View under the include's id, then handed to
      // its own binding's bind, which resolves that sub-layout's children.
      View layoutTemplate = ViewBindings.findChildViewById(rootView, id);
      if (layoutTemplate == null) {
        break missingId;
      }
      // Because this bind runs at this point in the sequence, an error inside the template
      // sub-layout surfaces ahead of any missing id that comes later here.
      LayoutTemplateViewBinding binding_layoutTemplate = LayoutTemplateViewBinding.bind(layoutTemplate);

      id = R.id.layout_transfer;
      View layoutTransfer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTransfer == null) {
        break missingId;
      }
      LayoutTransferViewBinding binding_layoutTransfer = LayoutTransferViewBinding.bind(layoutTransfer);

      id = R.id.ll_account_data;
      LinearLayout llAccountData = ViewBindings.findChildViewById(rootView, id);
      if (llAccountData == null) {
        break missingId;
      }

      id = R.id.ll_ll_out_in;
      LinearLayout llLlOutIn = ViewBindings.findChildViewById(rootView, id);
      if (llLlOutIn == null) {
        break missingId;
      }

      id = R.id.ll_out_in;
      TabLayout llOutIn = ViewBindings.findChildViewById(rootView, id);
      if (llOutIn == null) {
        break missingId;
      }

      id = R.id.lltypeContain;
      RelativeLayout lltypeContain = ViewBindings.findChildViewById(rootView, id);
      if (lltypeContain == null) {
        break missingId;
      }

      id = R.id.money_equation;
      NumEquationView moneyEquation = ViewBindings.findChildViewById(rootView, id);
      if (moneyEquation == null) {
        break missingId;
      }

      id = R.id.numKeyboard;
      NumKeyboardView numKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (numKeyboard == null) {
        break missingId;
      }

      id = R.id.numKeyboard_container;
      KPSwitchPanelRelativeLayout numKeyboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (numKeyboardContainer == null) {
        break missingId;
      }

      id = R.id.parent_charge_types;
      RecyclerView parentChargeTypes = ViewBindings.findChildViewById(rootView, id);
      if (parentChargeTypes == null) {
        break missingId;
      }

      // The root is reused directly for the rootView field, since findChildViewById starts its
      // search at the children and could never return it; the cast fails if the layout's root is
      // another type.
      KPSwitchRootFrameLayout rootView1 = (KPSwitchRootFrameLayout) rootView;

      id = R.id.show_book_type;
      JZImageView showBookType = ViewBindings.findChildViewById(rootView, id);
      if (showBookType == null) {
        break missingId;
      }

      // The toolbar id may also appear in other layouts; because the search is scoped under this
      // root, only this layout's toolbar is returned.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.vline2;
      View vline2 = ViewBindings.findChildViewById(rootView, id);
      if (vline2 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root is cast again for rootView_, yielding
      // the same object as rootView1.
      return new ActivityAddRecordBinding((KPSwitchRootFrameLayout) rootView, accountCamera,
          accountCameraLayout, accountDate, accountDateLayout, accountEditFinish, accountLocation,
          accountLocationLayout, accountMember, accountMemberLayout, accountMemo, accountMemoOk,
          accountMoney, accountType, accountTypeLayout, booksType, bottomSheet, chargeLoading,
          chargeTypeMoney, chargeTypes, layoutBooksSelect, binding_layoutTemplate,
          binding_layoutTransfer, llAccountData, llLlOutIn, llOutIn, lltypeContain, moneyEquation,
          numKeyboard, numKeyboardContainer, parentChargeTypes, rootView1, showBookType, toolbar,
          typeName, vline2);
    }
    // Resolves the stored numeric id to its full resource name for the message; the thrown type is
    // NullPointerException even though the cause is a layout that lacks the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
