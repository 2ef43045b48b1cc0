/*
 * Gives typed access to the item_fund_list_p layout: a LinearLayout root with the TextViews
 * card_p1_name and total_money, a JZImageView indicator, a LinearLayout ll_content and a
 * RelativeLayout view_line. inflate creates the tree, and bind walks the five ids in declaration
 * order. It builds the holder only when each id is found and otherwise throws with the first id
 * that was not.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemFundListPBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardP1Name;

  /**
   * The view found for indicator must be a JZImageView or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final JZImageView indicator;

  /**
   * Exposed as a LinearLayout, so callers can add or remove child views in it directly.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final RelativeLayout viewLine;

  private ItemFundListPBinding(@NonNull LinearLayout rootView, @NonNull TextView cardP1Name,
      @NonNull JZImageView indicator, @NonNull LinearLayout llContent,
      @NonNull TextView totalMoney, @NonNull RelativeLayout viewLine) {
    this.rootView = rootView;
    this.cardP1Name = cardP1Name;
    this.indicator = indicator;
    this.llContent = llContent;
    this.totalMoney = totalMoney;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFundListPBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment; the row then has no container layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFundListPBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fund_list_p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFundListPBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // E.g. with card_p1_name and indicator found but ll_content missing, id equals R.id.ll_content
    // at the break and the exception names it.
    missingId: {
      id = R.id.card_p1_name;
      TextView cardP1Name = ViewBindings.findChildViewById(rootView, id);
      if (cardP1Name == null) {
        break missingId;
      }

      id = R.id.indicator;
      JZImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.view_line;
      RelativeLayout viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemFundListPBinding((LinearLayout) rootView, cardP1Name, indicator, llContent,
          totalMoney, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
