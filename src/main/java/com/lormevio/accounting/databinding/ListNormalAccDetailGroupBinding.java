/*
 * Wraps the list_normal_acc_detail_group layout: a RelativeLayout with year and month texts, a
 * toggle icon, in, out and total money texts, and two LinearLayout containers. The inflate
 * overloads produce a root and pass it to bind. bind resolves all eight children in declaration
 * order and builds an immutable holder. A single absent child stops the process with a
 * NullPointerException that names it, so no partly filled holder is ever returned.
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

public final class ListNormalAccDetailGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout editMoneyLayout;

  @NonNull
  public final TextView month;

  /**
   * toggle is the only JZImageView here. Every other child is a TextView or a LinearLayout.
   */
  @NonNull
  public final JZImageView toggle;

  @NonNull
  public final LinearLayout totalDetailMsg;

  @NonNull
  public final TextView totalIn;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView totalOut;

  @NonNull
  public final TextView year;

  private ListNormalAccDetailGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout editMoneyLayout, @NonNull TextView month, @NonNull JZImageView toggle,
      @NonNull LinearLayout totalDetailMsg, @NonNull TextView totalIn,
      @NonNull TextView totalMoney, @NonNull TextView totalOut, @NonNull TextView year) {
    this.rootView = rootView;
    this.editMoneyLayout = editMoneyLayout;
    this.month = month;
    this.toggle = toggle;
    this.totalDetailMsg = totalDetailMsg;
    this.totalIn = totalIn;
    this.totalMoney = totalMoney;
    this.totalOut = totalOut;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNormalAccDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNormalAccDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent gives the root its layout parameters without attaching it.
    // Attachment follows only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_normal_acc_detail_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNormalAccDetailGroupBinding bind(@NonNull View rootView) {
    int id;
    // Each check writes id before searching, so the break leaves id on the earliest absent child.
    // For example, if total_in and year are both absent, total_in is reported because it comes
    // first.
    missingId: {
      id = R.id.edit_money_layout;
      LinearLayout editMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (editMoneyLayout == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.toggle;
      JZImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.total_detail_msg;
      LinearLayout totalDetailMsg = ViewBindings.findChildViewById(rootView, id);
      if (totalDetailMsg == null) {
        break missingId;
      }

      id = R.id.total_in;
      TextView totalIn = ViewBindings.findChildViewById(rootView, id);
      if (totalIn == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.total_out;
      TextView totalOut = ViewBindings.findChildViewById(rootView, id);
      if (totalOut == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Only reached after eight non-null lookups. The cast here throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ListNormalAccDetailGroupBinding((RelativeLayout) rootView, editMoneyLayout, month,
          toggle, totalDetailMsg, totalIn, totalMoney, totalOut, year);
    }
    // Resolves the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
