/*
 * Gathers typed references to the views of the activity_card_manage layout: bank, member, card
 * number and note inputs, their row containers, icons, action texts and the toolbar. inflate
 * creates the tree and passes its root to bind. bind resolves twenty-three children one by one in
 * field order and stops at the first absent id. container is the root itself rather than a lookup
 * result, so the constructor receives the root twice. An instance exists only when every lookup
 * succeeded, which is why each public field can be non-null.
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

public final class ActivityCardManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountBank;

  @NonNull
  public final TextView cardTv5;

  /**
   * Not found by id; bind assigns the root here, so this is never a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ClearEditText editBankName;

  @NonNull
  public final ClearEditText editCardMemberName;

  @NonNull
  public final ClearEditText editCardNo;

  @NonNull
  public final ClearEditText editMark;

  @NonNull
  public final JZImageView ivArrow;

  @NonNull
  public final JZImageView ivBankIcon;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final RelativeLayout rlBank;

  @NonNull
  public final RelativeLayout rlCardBank;

  @NonNull
  public final RelativeLayout rlCardMark;

  @NonNull
  public final RelativeLayout rlCardMember;

  @NonNull
  public final RelativeLayout rlCardNo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvEdit;

  /**
   * Typed as plain View, so bind accepts any view type found under R.id.vWeight.
   */
  @NonNull
  public final View vWeight;

  @NonNull
  public final TextView voiceAdd;

  @NonNull
  public final TextView voiceCopy;

  /**
   * Private, so instances come only from bind, after every required view was found.
   */
  private ActivityCardManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountBank, @NonNull TextView cardTv5,
      @NonNull LinearLayout container, @NonNull ClearEditText editBankName,
      @NonNull ClearEditText editCardMemberName, @NonNull ClearEditText editCardNo,
      @NonNull ClearEditText editMark, @NonNull JZImageView ivArrow,
      @NonNull JZImageView ivBankIcon, @NonNull LinearLayout llEdit,
      @NonNull RelativeLayout rlBank, @NonNull RelativeLayout rlCardBank,
      @NonNull RelativeLayout rlCardMark, @NonNull RelativeLayout rlCardMember,
      @NonNull RelativeLayout rlCardNo, @NonNull Toolbar toolbar, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv6, @NonNull TextView tvDel,
      @NonNull TextView tvEdit, @NonNull View vWeight, @NonNull TextView voiceAdd,
      @NonNull TextView voiceCopy) {
    this.rootView = rootView;
    this.accountBank = accountBank;
    this.cardTv5 = cardTv5;
    this.container = container;
    this.editBankName = editBankName;
    this.editCardMemberName = editCardMemberName;
    this.editCardNo = editCardNo;
    this.editMark = editMark;
    this.ivArrow = ivArrow;
    this.ivBankIcon = ivBankIcon;
    this.llEdit = llEdit;
    this.rlBank = rlBank;
    this.rlCardBank = rlCardBank;
    this.rlCardMark = rlCardMark;
    this.rlCardMember = rlCardMember;
    this.rlCardNo = rlCardNo;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv6 = tv6;
    this.tvDel = tvDel;
    this.tvEdit = tvEdit;
    this.vWeight = vWeight;
    this.voiceAdd = voiceAdd;
    this.voiceCopy = voiceCopy;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout; the result is the same object as
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_card_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardManageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // account_bank is checked first; if it is absent, no later id is examined and the message
      // names account_bank.
      id = R.id.account_bank;
      // Each typed result is cast on assignment, so a view of another type under an expected id
      // throws ClassCastException instead of reaching the break.
      TextView accountBank = ViewBindings.findChildViewById(rootView, id);
      if (accountBank == null) {
        break missingId;
      }

      id = R.id.card_tv5;
      TextView cardTv5 = ViewBindings.findChildViewById(rootView, id);
      if (cardTv5 == null) {
        break missingId;
      }

      // Taken from the root, not looked up, so this step cannot break; id still holds
      // R.id.card_tv5 until the next lookup overwrites it.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edit_bank_name;
      ClearEditText editBankName = ViewBindings.findChildViewById(rootView, id);
      if (editBankName == null) {
        break missingId;
      }

      id = R.id.edit_card_member_name;
      ClearEditText editCardMemberName = ViewBindings.findChildViewById(rootView, id);
      if (editCardMemberName == null) {
        break missingId;
      }

      id = R.id.edit_card_no;
      ClearEditText editCardNo = ViewBindings.findChildViewById(rootView, id);
      if (editCardNo == null) {
        break missingId;
      }

      id = R.id.edit_mark;
      ClearEditText editMark = ViewBindings.findChildViewById(rootView, id);
      if (editMark == null) {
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

      // ll_edit comes from a child lookup, unlike container, so it is a different LinearLayout
      // from the root.
      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.rl_bank;
      RelativeLayout rlBank = ViewBindings.findChildViewById(rootView, id);
      if (rlBank == null) {
        break missingId;
      }

      id = R.id.rl_card_bank;
      RelativeLayout rlCardBank = ViewBindings.findChildViewById(rootView, id);
      if (rlCardBank == null) {
        break missingId;
      }

      id = R.id.rl_card_mark;
      RelativeLayout rlCardMark = ViewBindings.findChildViewById(rootView, id);
      if (rlCardMark == null) {
        break missingId;
      }

      id = R.id.rl_card_member;
      RelativeLayout rlCardMember = ViewBindings.findChildViewById(rootView, id);
      if (rlCardMember == null) {
        break missingId;
      }

      id = R.id.rl_card_no;
      RelativeLayout rlCardNo = ViewBindings.findChildViewById(rootView, id);
      if (rlCardNo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView tv6 = ViewBindings.findChildViewById(rootView, id);
      if (tv6 == null) {
        break missingId;
      }

      id = R.id.tvDel;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.vWeight;
      View vWeight = ViewBindings.findChildViewById(rootView, id);
      if (vWeight == null) {
        break missingId;
      }

      id = R.id.voice_add;
      TextView voiceAdd = ViewBindings.findChildViewById(rootView, id);
      if (voiceAdd == null) {
        break missingId;
      }

      id = R.id.voice_copy;
      TextView voiceCopy = ViewBindings.findChildViewById(rootView, id);
      if (voiceCopy == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; four ClearEditText and five
      // RelativeLayout parameters sit side by side, so a swap among them still compiles but binds
      // views to the wrong fields.
      return new ActivityCardManageBinding((LinearLayout) rootView, accountBank, cardTv5,
          container, editBankName, editCardMemberName, editCardNo, editMark, ivArrow, ivBankIcon,
          llEdit, rlBank, rlCardBank, rlCardMark, rlCardMember, rlCardNo, toolbar, tv1, tv2, tv6,
          tvDel, tvEdit, vWeight, voiceAdd, voiceCopy);
    }
    // If the first twenty-two lookups succeed and only voice_copy is absent, id is R.id.voice_copy
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
