/*
 * Holds direct references to the root and six named children of the view_expense_head layout, so
 * callers can skip repeated id lookups. Both inflate overloads build the layout and pass its root
 * to bind, which resolves every child and throws a NullPointerException naming the first id it
 * cannot find. The private constructor means only bind can create an instance, and all references
 * are final once built.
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

public final class ViewExpenseHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final TextView headName;

  @NonNull
  public final LinearLayout llDone;

  @NonNull
  public final View topDiv;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvExtra;

  private ViewExpenseHeadBinding(@NonNull RelativeLayout rootView, @NonNull TextView headMoney,
      @NonNull TextView headName, @NonNull LinearLayout llDone, @NonNull View topDiv,
      @NonNull TextView tvDone, @NonNull TextView tvExtra) {
    this.rootView = rootView;
    this.headMoney = headMoney;
    this.headName = headName;
    this.llDone = llDone;
    this.topDiv = topDiv;
    this.tvDone = tvDone;
    this.tvExtra = tvExtra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpenseHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpenseHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can take layout parameters
    // from it without adding the view; attaching happens by hand below, so attachToParent true
    // with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.view_expense_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpenseHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Lookups run in field-name order, and that order decides which id the error reports: if
      // top_div and tv_extra are both absent, only top_div is named.
      id = R.id.head_money;
      TextView headMoney = ViewBindings.findChildViewById(rootView, id);
      if (headMoney == null) {
        break missingId;
      }

      id = R.id.head_name;
      TextView headName = ViewBindings.findChildViewById(rootView, id);
      if (headName == null) {
        break missingId;
      }

      id = R.id.ll_done;
      LinearLayout llDone = ViewBindings.findChildViewById(rootView, id);
      if (llDone == null) {
        break missingId;
      }

      id = R.id.top_div;
      View topDiv = ViewBindings.findChildViewById(rootView, id);
      if (topDiv == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ViewExpenseHeadBinding((RelativeLayout) rootView, headMoney, headName, llDone,
          topDiv, tvDone, tvExtra);
    }
    // getResourceName returns the id's full package:type/entry name, so the message ends in
    // something like id/head_money rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
