/*
 * Gives typed access to the views of the invoice-management layout, so callers reach its edit
 * fields, card rows, share rows, toolbar and text views without their own lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind finds each child by id, checks that it
 * is present, and passes all of them to the private constructor in one call. A binding therefore
 * exists only when every listed view was found; otherwise bind throws before any object is made.
 * The root LinearLayout is held twice: as rootView behind getRoot and as the public container
 * field.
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

/**
 * Instances never change: every field is final and set once by the constructor, and only bind
 * calls that constructor, so each field refers to a view that bind found non-null.
 */
public final class ActivityInvoiceManageBinding implements ViewBinding {
  /**
   * This is the same object as container; it stays private and is reached through getRoot, the
   * accessor the ViewBinding interface defines.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a child lookup: bind stores the root itself here after casting it to LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * bind finds this view under R.id.edit_bank_name. Field names do not always mirror ids, for
   * example editCardAddress comes from the camelCase R.id.editCardAddress while its neighbours use
   * snake_case ids, so check bind before renaming either side.
   */
  @NonNull
  public final ClearEditText editBankName;

  @NonNull
  public final ClearEditText editCardAddress;

  @NonNull
  public final ClearEditText editCardMemberName;

  @NonNull
  public final ClearEditText editCardNo;

  @NonNull
  public final ClearEditText editHone;

  @NonNull
  public final ClearEditText editMark;

  /**
   * The type must match the layout's view under R.id.imQr. findChildViewById returns its generic
   * type, so a different class there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout imQr;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RelativeLayout rlCardAddress;

  @NonNull
  public final RelativeLayout rlCardBank;

  @NonNull
  public final RelativeLayout rlCardMark;

  @NonNull
  public final RelativeLayout rlCardMember;

  @NonNull
  public final RelativeLayout rlCardNo;

  @NonNull
  public final RelativeLayout rlCardPhone;

  @NonNull
  public final LinearLayout rlqrcontain;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWeixin;

  @NonNull
  public final TextView textQq;

  @NonNull
  public final TextView textWeixin;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView tv6;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvEdit;

  /**
   * This field is held as a plain View, so any widget class under R.id.vWeight satisfies bind.
   */
  @NonNull
  public final View vWeight;

  @NonNull
  public final TextView voiceAdd;

  @NonNull
  public final TextView voiceCopy;

  @NonNull
  public final TextView voiceShare;

  /**
   * The constructor is private, so bind is the only way to create a binding. It stores its
   * arguments without checks and relies on bind having already rejected nulls. Many parameters
   * share a type, so the argument order in bind's final call must match this list exactly; a swap
   * would still compile but would wire the wrong view.
   */
  private ActivityInvoiceManageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ClearEditText editBankName,
      @NonNull ClearEditText editCardAddress, @NonNull ClearEditText editCardMemberName,
      @NonNull ClearEditText editCardNo, @NonNull ClearEditText editHone,
      @NonNull ClearEditText editMark, @NonNull RelativeLayout imQr, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llShare, @NonNull RelativeLayout rlCardAddress,
      @NonNull RelativeLayout rlCardBank, @NonNull RelativeLayout rlCardMark,
      @NonNull RelativeLayout rlCardMember, @NonNull RelativeLayout rlCardNo,
      @NonNull RelativeLayout rlCardPhone, @NonNull LinearLayout rlqrcontain,
      @NonNull LinearLayout shareQq, @NonNull LinearLayout shareWeixin, @NonNull TextView textQq,
      @NonNull TextView textWeixin, @NonNull Toolbar toolbar, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
      @NonNull TextView tv6, @NonNull TextView tvDel, @NonNull TextView tvEdit,
      @NonNull View vWeight, @NonNull TextView voiceAdd, @NonNull TextView voiceCopy,
      @NonNull TextView voiceShare) {
    this.rootView = rootView;
    this.container = container;
    this.editBankName = editBankName;
    this.editCardAddress = editCardAddress;
    this.editCardMemberName = editCardMemberName;
    this.editCardNo = editCardNo;
    this.editHone = editHone;
    this.editMark = editMark;
    this.imQr = imQr;
    this.llEdit = llEdit;
    this.llShare = llShare;
    this.rlCardAddress = rlCardAddress;
    this.rlCardBank = rlCardBank;
    this.rlCardMark = rlCardMark;
    this.rlCardMember = rlCardMember;
    this.rlCardNo = rlCardNo;
    this.rlCardPhone = rlCardPhone;
    this.rlqrcontain = rlqrcontain;
    this.shareQq = shareQq;
    this.shareWeixin = shareWeixin;
    this.textQq = textQq;
    this.textWeixin = textWeixin;
    this.toolbar = toolbar;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.tv6 = tv6;
    this.tvDel = tvDel;
    this.tvEdit = tvEdit;
    this.vWeight = vWeight;
    this.voiceAdd = voiceAdd;
    this.voiceCopy = voiceCopy;
    this.voiceShare = voiceShare;
  }

  /**
   * Returns the root as a LinearLayout rather than ViewBinding's plain View, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the form for an activity's own content view: there is no parent, so the root gets no
   * parent-derived layout params and is not attached anywhere.
   */
  @NonNull
  public static ActivityInvoiceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInvoiceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false, so inflate returns the layout root rather than
    // parent, while a non-null parent still supplies layout params. Attaching is then done by hand
    // below. If attachToParent is true and parent is null, parent.addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_invoice_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs, so if a child is missing, bind throws after
    // the root has already been attached.
    return bind(root);
  }

  /**
   * Works on any view tree inflated from this layout. The root must be a LinearLayout, or the
   * first cast throws ClassCastException before any id is checked.
   */
  @NonNull
  public static ActivityInvoiceManageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in a fixed order and the first null ends the block, so only one missing id is
    // reported per call. For example, if both edit_card_no and tv3 are absent, the message names
    // only edit_card_no.
    missingId: {
      // This line only casts the root, with no lookup, so it can never lead to the missing-id
      // path.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edit_bank_name;
      // findChildViewById searches the root's descendants, not the root itself, and returns the
      // first view whose id matches.
      ClearEditText editBankName = ViewBindings.findChildViewById(rootView, id);
      if (editBankName == null) {
        break missingId;
      }

      // This id is camelCase, unlike its snake_case neighbours, so renaming it in the layout means
      // changing this reference too.
      id = R.id.editCardAddress;
      ClearEditText editCardAddress = ViewBindings.findChildViewById(rootView, id);
      if (editCardAddress == null) {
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

      id = R.id.edit_hone;
      ClearEditText editHone = ViewBindings.findChildViewById(rootView, id);
      if (editHone == null) {
        break missingId;
      }

      id = R.id.edit_mark;
      ClearEditText editMark = ViewBindings.findChildViewById(rootView, id);
      if (editMark == null) {
        break missingId;
      }

      id = R.id.imQr;
      RelativeLayout imQr = ViewBindings.findChildViewById(rootView, id);
      if (imQr == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rl_card_address;
      RelativeLayout rlCardAddress = ViewBindings.findChildViewById(rootView, id);
      if (rlCardAddress == null) {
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

      id = R.id.rl_card_phone;
      RelativeLayout rlCardPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlCardPhone == null) {
        break missingId;
      }

      id = R.id.rlqrcontain;
      LinearLayout rlqrcontain = ViewBindings.findChildViewById(rootView, id);
      if (rlqrcontain == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      LinearLayout shareWeixin = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixin == null) {
        break missingId;
      }

      id = R.id.text_qq;
      TextView textQq = ViewBindings.findChildViewById(rootView, id);
      if (textQq == null) {
        break missingId;
      }

      id = R.id.text_weixin;
      TextView textWeixin = ViewBindings.findChildViewById(rootView, id);
      if (textWeixin == null) {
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

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = ViewBindings.findChildViewById(rootView, id);
      if (tv5 == null) {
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

      id = R.id.voice_share;
      TextView voiceShare = ViewBindings.findChildViewById(rootView, id);
      if (voiceShare == null) {
        break missingId;
      }

      // The root is cast again here instead of reusing container; rootView and container end up as
      // the same object.
      return new ActivityInvoiceManageBinding((LinearLayout) rootView, container, editBankName,
          editCardAddress, editCardMemberName, editCardNo, editHone, editMark, imQr, llEdit, llShare,
          rlCardAddress, rlCardBank, rlCardMark, rlCardMember, rlCardNo, rlCardPhone, rlqrcontain,
          shareQq, shareWeixin, textQq, textWeixin, toolbar, tv1, tv2, tv3, tv4, tv5, tv6, tvDel,
          tvEdit, vWeight, voiceAdd, voiceCopy, voiceShare);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // view. For example, a missing edit_card_no gives a message ending in id/edit_card_no.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception needs no try block at call sites. A layout that lacks any listed
    // view fails here at bind time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
