/*
 * Binds the activity_expense_charge_detail layout to thirty-three typed public fields plus a
 * private root. An inflate overload builds the tree and hands its root to bind. bind looks up each
 * field's id in alphabetical id order, stopping at the first one absent, and only then passes
 * everything to the private constructor. The fields are final, so a binding keeps the views it was
 * built with; fresh views need a fresh bind call.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityExpenseChargeDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it gets to RelativeLayout only in the final
   * constructor call, after all lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bDiv and topDiv are plain Views, so callers get only View methods from them.
   */
  @NonNull
  public final View bDiv;

  @NonNull
  public final TextView btnBottom;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnEdit;

  /**
   * The only ImageView here; a view of another class under iv_done fails the typed lookup with a
   * ClassCastException.
   */
  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llEmoney;

  @NonNull
  public final LinearLayout llExtra;

  @NonNull
  public final LinearLayout llFund;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final LinearLayout moneyContainer;

  /**
   * Declared as LinearLayout, as are the other four rl fields, so the views under those ids must
   * be LinearLayouts.
   */
  @NonNull
  public final LinearLayout rlMemo;

  @NonNull
  public final LinearLayout rlP;

  @NonNull
  public final LinearLayout rlRemind;

  @NonNull
  public final LinearLayout rlSdate;

  @NonNull
  public final LinearLayout rlSfund;

  /**
   * This class sets neither an adapter nor a layout manager on the RecyclerView; it only hands
   * over the view.
   */
  @NonNull
  public final RecyclerView rvImages;

  /**
   * Uses the androidx appcompat Toolbar, so the layout must declare that class at the toolbar id.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View topDiv;

  @NonNull
  public final TextView tvEmoney;

  @NonNull
  public final TextView tvExtraMoney;

  @NonNull
  public final TextView tvExtraName;

  @NonNull
  public final TextView tvFund;

  @NonNull
  public final TextView tvHeadMoney;

  @NonNull
  public final TextView tvHeadName;

  @NonNull
  public final TextView tvMemo;

  @NonNull
  public final TextView tvPaydate;

  @NonNull
  public final TextView tvPhoto;

  @NonNull
  public final TextView tvPname;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvSettledate;

  @NonNull
  public final TextView tvSettlefund;

  @NonNull
  public final TextView tvType;

  /**
   * Reached only from bind after all thirty-three lookups succeeded, so no argument is null. The
   * arguments are positional and seventeen are TextViews, so swapping two of them in the bind call
   * would still compile yet bind the wrong views; keep both lists in the same order.
   */
  private ActivityExpenseChargeDetailBinding(@NonNull RelativeLayout rootView, @NonNull View bDiv,
      @NonNull TextView btnBottom, @NonNull TextView btnCancel, @NonNull TextView btnEdit,
      @NonNull ImageView ivDone, @NonNull LinearLayout llBottom, @NonNull LinearLayout llEmoney,
      @NonNull LinearLayout llExtra, @NonNull LinearLayout llFund, @NonNull LinearLayout llType,
      @NonNull LinearLayout moneyContainer, @NonNull LinearLayout rlMemo,
      @NonNull LinearLayout rlP, @NonNull LinearLayout rlRemind, @NonNull LinearLayout rlSdate,
      @NonNull LinearLayout rlSfund, @NonNull RecyclerView rvImages, @NonNull Toolbar toolbar,
      @NonNull View topDiv, @NonNull TextView tvEmoney, @NonNull TextView tvExtraMoney,
      @NonNull TextView tvExtraName, @NonNull TextView tvFund, @NonNull TextView tvHeadMoney,
      @NonNull TextView tvHeadName, @NonNull TextView tvMemo, @NonNull TextView tvPaydate,
      @NonNull TextView tvPhoto, @NonNull TextView tvPname, @NonNull TextView tvRemind,
      @NonNull TextView tvSettledate, @NonNull TextView tvSettlefund, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.bDiv = bDiv;
    this.btnBottom = btnBottom;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.ivDone = ivDone;
    this.llBottom = llBottom;
    this.llEmoney = llEmoney;
    this.llExtra = llExtra;
    this.llFund = llFund;
    this.llType = llType;
    this.moneyContainer = moneyContainer;
    this.rlMemo = rlMemo;
    this.rlP = rlP;
    this.rlRemind = rlRemind;
    this.rlSdate = rlSdate;
    this.rlSfund = rlSfund;
    this.rvImages = rvImages;
    this.toolbar = toolbar;
    this.topDiv = topDiv;
    this.tvEmoney = tvEmoney;
    this.tvExtraMoney = tvExtraMoney;
    this.tvExtraName = tvExtraName;
    this.tvFund = tvFund;
    this.tvHeadMoney = tvHeadMoney;
    this.tvHeadName = tvHeadName;
    this.tvMemo = tvMemo;
    this.tvPaydate = tvPaydate;
    this.tvPhoto = tvPhoto;
    this.tvPname = tvPname;
    this.tvRemind = tvRemind;
    this.tvSettledate = tvSettledate;
    this.tvSettlefund = tvSettlefund;
    this.tvType = tvType;
  }

  /**
   * Returns the same RelativeLayout that bind received, the one the constructor stored.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root comes back detached and without parent
   * layout params.
   */
  @NonNull
  public static ActivityExpenseChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpenseChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params for that parent yet return
    // the inflated root, not the parent; the attach step follows by hand.
    View root = inflater.inflate(R.layout.activity_expense_charge_detail, parent, false);
    // With attachToParent true the parent must be non-null, as addView is called on it. Attaching
    // happens before bind, so a bind failure leaves the root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpenseChargeDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    missingId: {
      // Each lookup searches below rootView and sets id first, so when a break leaves the block,
      // id names exactly the view that was not found.
      id = R.id.b_div;
      View bDiv = ViewBindings.findChildViewById(rootView, id);
      if (bDiv == null) {
        break missingId;
      }

      id = R.id.btn_bottom;
      TextView btnBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_emoney;
      LinearLayout llEmoney = ViewBindings.findChildViewById(rootView, id);
      if (llEmoney == null) {
        break missingId;
      }

      id = R.id.ll_extra;
      LinearLayout llExtra = ViewBindings.findChildViewById(rootView, id);
      if (llExtra == null) {
        break missingId;
      }

      id = R.id.ll_fund;
      LinearLayout llFund = ViewBindings.findChildViewById(rootView, id);
      if (llFund == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.money_container;
      LinearLayout moneyContainer = ViewBindings.findChildViewById(rootView, id);
      if (moneyContainer == null) {
        break missingId;
      }

      id = R.id.rl_memo;
      LinearLayout rlMemo = ViewBindings.findChildViewById(rootView, id);
      if (rlMemo == null) {
        break missingId;
      }

      id = R.id.rl_p;
      LinearLayout rlP = ViewBindings.findChildViewById(rootView, id);
      if (rlP == null) {
        break missingId;
      }

      id = R.id.rl_remind;
      LinearLayout rlRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlRemind == null) {
        break missingId;
      }

      id = R.id.rl_sdate;
      LinearLayout rlSdate = ViewBindings.findChildViewById(rootView, id);
      if (rlSdate == null) {
        break missingId;
      }

      id = R.id.rl_sfund;
      LinearLayout rlSfund = ViewBindings.findChildViewById(rootView, id);
      if (rlSfund == null) {
        break missingId;
      }

      // Checked after the five rl ids, so a layout missing both rl_sfund and rv_images reports
      // rl_sfund.
      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // top_div is looked up after toolbar in id order, so a missing toolbar hides whether top_div
      // is present.
      id = R.id.top_div;
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }

      id = R.id.tv_emoney;
      TextView tvEmoney = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoney == null) {
        break missingId;
      }

      id = R.id.tv_extra_money;
      TextView tvExtraMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraMoney == null) {
        break missingId;
      }

      id = R.id.tv_extra_name;
      TextView tvExtraName = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraName == null) {
        break missingId;
      }

      id = R.id.tv_fund;
      TextView tvFund = ViewBindings.findChildViewById(rootView, id);
      if (tvFund == null) {
        break missingId;
      }

      id = R.id.tv_head_money;
      TextView tvHeadMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadMoney == null) {
        break missingId;
      }

      id = R.id.tv_head_name;
      TextView tvHeadName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadName == null) {
        break missingId;
      }

      id = R.id.tv_memo;
      TextView tvMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemo == null) {
        break missingId;
      }

      id = R.id.tv_paydate;
      TextView tvPaydate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaydate == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      id = R.id.tv_pname;
      TextView tvPname = ViewBindings.findChildViewById(rootView, id);
      if (tvPname == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_settledate;
      TextView tvSettledate = ViewBindings.findChildViewById(rootView, id);
      if (tvSettledate == null) {
        break missingId;
      }

      id = R.id.tv_settlefund;
      TextView tvSettlefund = ViewBindings.findChildViewById(rootView, id);
      if (tvSettlefund == null) {
        break missingId;
      }

      // The last lookup: if only tv_type is missing, thirty-two views were found and then dropped,
      // and tv_type is the reported name.
      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, so a wrong root type surfaces after all
      // thirty-three ids were found, as a ClassCastException rather than the missing-view message.
      return new ActivityExpenseChargeDetailBinding((RelativeLayout) rootView, bDiv, btnBottom,
          btnCancel, btnEdit, ivDone, llBottom, llEmoney, llExtra, llFund, llType, moneyContainer,
          rlMemo, rlP, rlRemind, rlSdate, rlSfund, rvImages, toolbar, topDiv, tvEmoney, tvExtraMoney,
          tvExtraName, tvFund, tvHeadMoney, tvHeadName, tvMemo, tvPaydate, tvPhoto, tvPname,
          tvRemind, tvSettledate, tvSettlefund, tvType);
    }
    // For example, if rl_memo is the first absent id, the eleven lookups before it passed, id
    // still equals R.id.rl_memo, and that full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: either all thirty-three views are bound or this exception is
    // thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
