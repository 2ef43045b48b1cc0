/*
 * Binds the list_transfer_cycle_item layout to typed view references. inflate creates the row's
 * view tree and hands it to bind. bind looks up fifteen child views by id and passes them to the
 * private constructor, together with the root cast to RelativeLayout. Callers then read the public
 * final fields instead of searching the tree for each view. The fields are set once, so a binding
 * stays tied to the one tree it was built from. A layout missing any of the ids makes bind throw
 * rather than return a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListTransferCycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView arrowDown;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView cycleDate;

  @NonNull
  public final TextView cycleMemo;

  @NonNull
  public final TextView cycleName;

  @NonNull
  public final View divider;

  @NonNull
  public final JZImageView fundIcon;

  @NonNull
  public final JZImageView fundIconTo;

  @NonNull
  public final TextView money;

  @NonNull
  public final SwitchCompat openSwitch;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView transferFund;

  @NonNull
  public final TextView transferFundTo;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvTrans;

  /**
   * Private, so bind is the only way to build an instance; it stores each view without checking,
   * because bind has already rejected any null lookup.
   */
  private ListTransferCycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView arrowDown, @NonNull LinearLayout bottom, @NonNull TextView cycleDate,
      @NonNull TextView cycleMemo, @NonNull TextView cycleName, @NonNull View divider,
      @NonNull JZImageView fundIcon, @NonNull JZImageView fundIconTo, @NonNull TextView money,
      @NonNull SwitchCompat openSwitch, @NonNull LinearLayout top, @NonNull TextView transferFund,
      @NonNull TextView transferFundTo, @NonNull TextView tvFee, @NonNull TextView tvTrans) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.bottom = bottom;
    this.cycleDate = cycleDate;
    this.cycleMemo = cycleMemo;
    this.cycleName = cycleName;
    this.divider = divider;
    this.fundIcon = fundIcon;
    this.fundIconTo = fundIconTo;
    this.money = money;
    this.openSwitch = openSwitch;
    this.top = top;
    this.transferFund = transferFund;
    this.transferFundTo = transferFundTo;
    this.tvFee = tvFee;
    this.tvTrans = tvTrans;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTransferCycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTransferCycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so the returned root stays the inflated row rather than the parent.
    View root = inflater.inflate(R.layout.list_transfer_cycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws even though the row may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ListTransferCycleItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // Lookups run in a fixed order, so with several ids absent the error names the first one: with
    // both bottom and money missing, it reports bottom.
    missingId: {
      // The id is stored before each lookup so that a break leaves the failing id in place for the
      // message.
      id = R.id.arrow_down;
      JZImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.cycle_date;
      TextView cycleDate = ViewBindings.findChildViewById(rootView, id);
      if (cycleDate == null) {
        break missingId;
      }

      id = R.id.cycle_memo;
      TextView cycleMemo = ViewBindings.findChildViewById(rootView, id);
      if (cycleMemo == null) {
        break missingId;
      }

      id = R.id.cycle_name;
      TextView cycleName = ViewBindings.findChildViewById(rootView, id);
      if (cycleName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fund_icon;
      JZImageView fundIcon = ViewBindings.findChildViewById(rootView, id);
      if (fundIcon == null) {
        break missingId;
      }

      id = R.id.fund_icon_to;
      JZImageView fundIconTo = ViewBindings.findChildViewById(rootView, id);
      if (fundIconTo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.open_switch;
      SwitchCompat openSwitch = ViewBindings.findChildViewById(rootView, id);
      if (openSwitch == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.transfer_fund;
      TextView transferFund = ViewBindings.findChildViewById(rootView, id);
      if (transferFund == null) {
        break missingId;
      }

      id = R.id.transfer_fund_to;
      TextView transferFundTo = ViewBindings.findChildViewById(rootView, id);
      if (transferFundTo == null) {
        break missingId;
      }

      id = R.id.tv_fee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tv_trans;
      TextView tvTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvTrans == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view.
      return new ListTransferCycleItemBinding((RelativeLayout) rootView, arrowDown, bottom,
          cycleDate, cycleMemo, cycleName, divider, fundIcon, fundIconTo, money, openSwitch, top,
          transferFund, transferFundTo, tvFee, tvTrans);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it reaches whichever caller asked for the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
