/*
 * Provides typed references to the nineteen required children of list_fund_acc_detail_record under
 * its LinearLayout root: six text views, three ImageViews, three JZImageViews, one plain View and
 * six layout containers. Both inflate overloads end in bind, which looks up the children in
 * alphabetical ID order. bind returns the holder only when all nineteen exist and otherwise throws
 * NullPointerException naming the first ID it could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundAccDetailRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods such as visibility changes are available on it
   * without a cast.
   */
  @NonNull
  public final View accountDetailDiv;

  @NonNull
  public final TextView accountMemo;

  @NonNull
  public final TextView extraInfo;

  @NonNull
  public final ImageView extraInfoDiv;

  @NonNull
  public final LinearLayout extraInfoLayout;

  @NonNull
  public final JZImageView iconInstallment;

  @NonNull
  public final RelativeLayout mainInfos;

  @NonNull
  public final JZImageView markPicture;

  @NonNull
  public final ImageView markPictureLine;

  @NonNull
  public final LinearLayout matchAccountLayout;

  @NonNull
  public final ImageView matchAccountLine;

  @NonNull
  public final TextView matchAccountMemo;

  @NonNull
  public final TextView matchAccountText;

  @NonNull
  public final LinearLayout memoContainer;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayout subMsgContainer;

  @NonNull
  public final FrameLayout subMsgLayout;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  /**
   * Takes the children in the same alphabetical order in which bind finds them; many parameters
   * share a type, so swapping two same-typed arguments would still compile and silently assign
   * views to the wrong fields.
   */
  private ListFundAccDetailRecordBinding(@NonNull LinearLayout rootView,
      @NonNull View accountDetailDiv, @NonNull TextView accountMemo, @NonNull TextView extraInfo,
      @NonNull ImageView extraInfoDiv, @NonNull LinearLayout extraInfoLayout,
      @NonNull JZImageView iconInstallment, @NonNull RelativeLayout mainInfos,
      @NonNull JZImageView markPicture, @NonNull ImageView markPictureLine,
      @NonNull LinearLayout matchAccountLayout, @NonNull ImageView matchAccountLine,
      @NonNull TextView matchAccountMemo, @NonNull TextView matchAccountText,
      @NonNull LinearLayout memoContainer, @NonNull TextView money,
      @NonNull LinearLayout subMsgContainer, @NonNull FrameLayout subMsgLayout,
      @NonNull JZImageView typeIcon, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.accountDetailDiv = accountDetailDiv;
    this.accountMemo = accountMemo;
    this.extraInfo = extraInfo;
    this.extraInfoDiv = extraInfoDiv;
    this.extraInfoLayout = extraInfoLayout;
    this.iconInstallment = iconInstallment;
    this.mainInfos = mainInfos;
    this.markPicture = markPicture;
    this.markPictureLine = markPictureLine;
    this.matchAccountLayout = matchAccountLayout;
    this.matchAccountLine = matchAccountLine;
    this.matchAccountMemo = matchAccountMemo;
    this.matchAccountText = matchAccountText;
    this.memoContainer = memoContainer;
    this.money = money;
    this.subMsgContainer = subMsgContainer;
    this.subMsgLayout = subMsgLayout;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root gets no container layout parameters and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static ListFundAccDetailRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundAccDetailRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated LinearLayout instead of parent, which bind needs for
    // the root cast.
    View root = inflater.inflate(R.layout.list_fund_acc_detail_record, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundAccDetailRecordBinding bind(@NonNull View rootView) {
    // With nineteen lookups, the reported ID is whichever missing view comes first alphabetically:
    // if both money and type_icon are absent, the block breaks at money, leaves the later lookups
    // unrun, and the message names money.
    int id;
    missingId: {
      id = R.id.account_detail_div;
      View accountDetailDiv = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailDiv == null) {
        break missingId;
      }

      id = R.id.account_memo;
      TextView accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      id = R.id.extra_info;
      TextView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.extra_info_div;
      ImageView extraInfoDiv = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoDiv == null) {
        break missingId;
      }

      id = R.id.extra_info_layout;
      LinearLayout extraInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraInfoLayout == null) {
        break missingId;
      }

      id = R.id.icon_installment;
      JZImageView iconInstallment = ViewBindings.findChildViewById(rootView, id);
      if (iconInstallment == null) {
        break missingId;
      }

      id = R.id.main_infos;
      RelativeLayout mainInfos = ViewBindings.findChildViewById(rootView, id);
      if (mainInfos == null) {
        break missingId;
      }

      id = R.id.mark_picture;
      JZImageView markPicture = ViewBindings.findChildViewById(rootView, id);
      if (markPicture == null) {
        break missingId;
      }

      id = R.id.mark_picture_line;
      ImageView markPictureLine = ViewBindings.findChildViewById(rootView, id);
      if (markPictureLine == null) {
        break missingId;
      }

      id = R.id.match_account_layout;
      LinearLayout matchAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchAccountLayout == null) {
        break missingId;
      }

      id = R.id.match_account_line;
      ImageView matchAccountLine = ViewBindings.findChildViewById(rootView, id);
      if (matchAccountLine == null) {
        break missingId;
      }

      id = R.id.match_account_memo;
      TextView matchAccountMemo = ViewBindings.findChildViewById(rootView, id);
      if (matchAccountMemo == null) {
        break missingId;
      }

      id = R.id.match_account_text;
      TextView matchAccountText = ViewBindings.findChildViewById(rootView, id);
      if (matchAccountText == null) {
        break missingId;
      }

      id = R.id.memo_container;
      LinearLayout memoContainer = ViewBindings.findChildViewById(rootView, id);
      if (memoContainer == null) {
        break missingId;
      }

      // R.id.money is also looked up by the date-row binding; because the search is limited to
      // this rootView's tree, a same-named view in another row does not match.
      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.sub_msg_container;
      LinearLayout subMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (subMsgContainer == null) {
        break missingId;
      }

      id = R.id.sub_msg_layout;
      FrameLayout subMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (subMsgLayout == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The cast runs only after all nineteen lookups succeed; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ListFundAccDetailRecordBinding((LinearLayout) rootView, accountDetailDiv,
          accountMemo, extraInfo, extraInfoDiv, extraInfoLayout, iconInstallment, mainInfos,
          markPicture, markPictureLine, matchAccountLayout, matchAccountLine, matchAccountMemo,
          matchAccountText, memoContainer, money, subMsgContainer, subMsgLayout, typeIcon,
          typeName);
    }
    // The resource name is resolved only on this failure path, so the Resources lookup costs
    // nothing when binding succeeds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
