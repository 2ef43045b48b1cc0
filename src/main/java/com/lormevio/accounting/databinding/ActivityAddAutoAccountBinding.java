/*
 * Binds the children of the activity_add_auto_account layout to typed final fields, so callers can
 * reach each view without calling findViewById themselves. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an already inflated
 * root straight to bind. bind looks up every required child in a fixed order and builds the
 * instance only when all of them are present. The first absent ID stops the search and is reported
 * by name in a NullPointerException. The root must be a SoftInputLinearLayout; it is held twice,
 * as rootView for getRoot and as the public container field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddAutoAccountBinding implements ViewBinding {
  /**
   * Same object as container. It stays private and is exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final RelativeLayout booksType;

  /**
   * Not found by a child lookup: bind assigns the root itself here, so anything done to container
   * also affects what getRoot returns.
   */
  @NonNull
  public final SoftInputLinearLayout container;

  @NonNull
  public final JZImageView deleteAutoConfig;

  @NonNull
  public final JZImageView deletePhoto;

  @NonNull
  public final ClearEditText etMemo;

  @NonNull
  public final ClearEditText etMoney;

  @NonNull
  public final JZImageView ivAccount;

  @NonNull
  public final JZImageView ivCategory;

  @NonNull
  public final JZImageView photo;

  @NonNull
  public final SwitchCompat remindSwitch;

  @NonNull
  public final TextView remindSwitchDesc;

  @NonNull
  public final RelativeLayout rlAccount;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlCycle;

  @NonNull
  public final RelativeLayout rlEndDate;

  @NonNull
  public final RelativeLayout rlInOutType;

  @NonNull
  public final RelativeLayout rlMember;

  @NonNull
  public final RelativeLayout rlRemind;

  @NonNull
  public final RelativeLayout rlStartDate;

  @NonNull
  public final RelativeLayout rlTakePhoto;

  @NonNull
  public final TextView saveAutoAccount;

  @NonNull
  public final TextView startDateHint;

  @NonNull
  public final LinearLayout takePhotoLayout;

  @NonNull
  public final TextView textZhaopian;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvBooksName;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCycle;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvInOutType;

  @NonNull
  public final TextView tvMembers;

  @NonNull
  public final TextView tvPhotoNum;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDateDesc;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private ActivityAddAutoAccountBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull RelativeLayout booksType, @NonNull SoftInputLinearLayout container,
      @NonNull JZImageView deleteAutoConfig, @NonNull JZImageView deletePhoto,
      @NonNull ClearEditText etMemo, @NonNull ClearEditText etMoney, @NonNull JZImageView ivAccount,
      @NonNull JZImageView ivCategory, @NonNull JZImageView photo, @NonNull SwitchCompat remindSwitch,
      @NonNull TextView remindSwitchDesc, @NonNull RelativeLayout rlAccount,
      @NonNull RelativeLayout rlCategory, @NonNull RelativeLayout rlCycle,
      @NonNull RelativeLayout rlEndDate, @NonNull RelativeLayout rlInOutType,
      @NonNull RelativeLayout rlMember, @NonNull RelativeLayout rlRemind,
      @NonNull RelativeLayout rlStartDate, @NonNull RelativeLayout rlTakePhoto,
      @NonNull TextView saveAutoAccount, @NonNull TextView startDateHint,
      @NonNull LinearLayout takePhotoLayout, @NonNull TextView textZhaopian, @NonNull Toolbar toolbar,
      @NonNull TextView tvAccount, @NonNull TextView tvBooksName, @NonNull TextView tvCategory,
      @NonNull TextView tvCycle, @NonNull TextView tvEndDate, @NonNull TextView tvInOutType,
      @NonNull TextView tvMembers, @NonNull TextView tvPhotoNum, @NonNull TextView tvStartDate,
      @NonNull TextView tvStartDateDesc) {
    this.rootView = rootView;
    this.booksType = booksType;
    this.container = container;
    this.deleteAutoConfig = deleteAutoConfig;
    this.deletePhoto = deletePhoto;
    this.etMemo = etMemo;
    this.etMoney = etMoney;
    this.ivAccount = ivAccount;
    this.ivCategory = ivCategory;
    this.photo = photo;
    this.remindSwitch = remindSwitch;
    this.remindSwitchDesc = remindSwitchDesc;
    this.rlAccount = rlAccount;
    this.rlCategory = rlCategory;
    this.rlCycle = rlCycle;
    this.rlEndDate = rlEndDate;
    this.rlInOutType = rlInOutType;
    this.rlMember = rlMember;
    this.rlRemind = rlRemind;
    this.rlStartDate = rlStartDate;
    this.rlTakePhoto = rlTakePhoto;
    this.saveAutoAccount = saveAutoAccount;
    this.startDateHint = startDateHint;
    this.takePhotoLayout = takePhotoLayout;
    this.textZhaopian = textZhaopian;
    this.toolbar = toolbar;
    this.tvAccount = tvAccount;
    this.tvBooksName = tvBooksName;
    this.tvCategory = tvCategory;
    this.tvCycle = tvCycle;
    this.tvEndDate = tvEndDate;
    this.tvInOutType = tvInOutType;
    this.tvMembers = tvMembers;
    this.tvPhotoNum = tvPhotoNum;
    this.tvStartDate = tvStartDate;
    this.tvStartDateDesc = tvStartDateDesc;
  }

  /**
   * Returns the root the bindings were found under, which is the same instance as container.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
   * use the three-argument form when a parent should supply them.
   */
  @NonNull
  public static ActivityAddAutoAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it with no
   * check.
   */
  @NonNull
  public static ActivityAddAutoAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching: parent still supplies layout
    // params, and addView below does the attaching, so root is the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.activity_add_auto_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws here; when attachToParent was true, the view has
    // already been added to parent by then.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required ID not found under rootView. Throws
   * ClassCastException if rootView is not a SoftInputLinearLayout, or if a found view is not of
   * its field's type.
   */
  @NonNull
  public static ActivityAddAutoAccountBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // Each break leaves this block and skips the return, falling through to the error code below;
    // only completing every lookup reaches the constructor.
    missingId: {
      // Lookups run in field order, so when several views are absent, the error names the first
      // one in that order.
      id = R.id.books_type;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the ID.
      RelativeLayout booksType = ViewBindings.findChildViewById(rootView, id);
      if (booksType == null) {
        break missingId;
      }

      // The root is reused with no lookup and no null check; if it is not a SoftInputLinearLayout,
      // the cast fails here, after books_type has already been found.
      SoftInputLinearLayout container = (SoftInputLinearLayout) rootView;

      id = R.id.delete_auto_config;
      JZImageView deleteAutoConfig = ViewBindings.findChildViewById(rootView, id);
      if (deleteAutoConfig == null) {
        break missingId;
      }

      id = R.id.delete_photo;
      JZImageView deletePhoto = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoto == null) {
        break missingId;
      }

      id = R.id.et_memo;
      ClearEditText etMemo = ViewBindings.findChildViewById(rootView, id);
      if (etMemo == null) {
        break missingId;
      }

      id = R.id.et_money;
      ClearEditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.iv_account;
      JZImageView ivAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivAccount == null) {
        break missingId;
      }

      id = R.id.iv_category;
      JZImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.photo;
      JZImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The type must be the appcompat SwitchCompat; a view of another class under this ID fails
      // the cast on assignment instead of reaching the null check.
      id = R.id.remind_switch;
      SwitchCompat remindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitch == null) {
        break missingId;
      }

      id = R.id.remind_switch_desc;
      TextView remindSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitchDesc == null) {
        break missingId;
      }

      id = R.id.rl_account;
      RelativeLayout rlAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlAccount == null) {
        break missingId;
      }

      id = R.id.rl_category;
      RelativeLayout rlCategory = ViewBindings.findChildViewById(rootView, id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rl_cycle;
      RelativeLayout rlCycle = ViewBindings.findChildViewById(rootView, id);
      if (rlCycle == null) {
        break missingId;
      }

      id = R.id.rl_end_date;
      RelativeLayout rlEndDate = ViewBindings.findChildViewById(rootView, id);
      if (rlEndDate == null) {
        break missingId;
      }

      id = R.id.rl_in_out_type;
      RelativeLayout rlInOutType = ViewBindings.findChildViewById(rootView, id);
      if (rlInOutType == null) {
        break missingId;
      }

      id = R.id.rl_member;
      RelativeLayout rlMember = ViewBindings.findChildViewById(rootView, id);
      if (rlMember == null) {
        break missingId;
      }

      id = R.id.rl_remind;
      RelativeLayout rlRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlRemind == null) {
        break missingId;
      }

      id = R.id.rl_start_date;
      RelativeLayout rlStartDate = ViewBindings.findChildViewById(rootView, id);
      if (rlStartDate == null) {
        break missingId;
      }

      id = R.id.rl_take_photo;
      RelativeLayout rlTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (rlTakePhoto == null) {
        break missingId;
      }

      id = R.id.save_auto_account;
      TextView saveAutoAccount = ViewBindings.findChildViewById(rootView, id);
      if (saveAutoAccount == null) {
        break missingId;
      }

      id = R.id.start_date_hint;
      TextView startDateHint = ViewBindings.findChildViewById(rootView, id);
      if (startDateHint == null) {
        break missingId;
      }

      id = R.id.take_photo_layout;
      LinearLayout takePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      id = R.id.text_zhaopian;
      TextView textZhaopian = ViewBindings.findChildViewById(rootView, id);
      if (textZhaopian == null) {
        break missingId;
      }

      // This is the androidx.appcompat Toolbar, so a layout that uses the platform Toolbar class
      // under this ID throws ClassCastException here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_books_name;
      TextView tvBooksName = ViewBindings.findChildViewById(rootView, id);
      if (tvBooksName == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_cycle;
      TextView tvCycle = ViewBindings.findChildViewById(rootView, id);
      if (tvCycle == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_in_out_type;
      TextView tvInOutType = ViewBindings.findChildViewById(rootView, id);
      if (tvInOutType == null) {
        break missingId;
      }

      id = R.id.tv_members;
      TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvMembers == null) {
        break missingId;
      }

      id = R.id.tv_photo_num;
      TextView tvPhotoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoNum == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_start_date_desc;
      TextView tvStartDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDateDesc == null) {
        break missingId;
      }

      // rootView is cast again for the private field; it is the same object already stored in
      // container.
      return new ActivityAddAutoAccountBinding((SoftInputLinearLayout) rootView, booksType,
          container, deleteAutoConfig, deletePhoto, etMemo, etMoney, ivAccount, ivCategory, photo,
          remindSwitch, remindSwitchDesc, rlAccount, rlCategory, rlCycle, rlEndDate, rlInOutType,
          rlMember, rlRemind, rlStartDate, rlTakePhoto, saveAutoAccount, startDateHint,
          takePhotoLayout, textZhaopian, toolbar, tvAccount, tvBooksName, tvCategory, tvCycle,
          tvEndDate, tvInOutType, tvMembers, tvPhotoNum, tvStartDate, tvStartDateDesc);
    }
    // id still holds the failed lookup. For example, if the layout lacks photo, the lookups from
    // books_type through iv_category succeed, id is set to R.id.photo, the null check breaks, and
    // getResourceName returns a name of the form package:id/photo.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing rather than by returning null, so callers never
    // receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
