/*
 * Gives typed access to the view_expense_project layout: a LinearLayout root plus seven children,
 * one ImageView, one JZImageView and five TextViews. The inflate overloads inflate the layout and
 * pass the root to bind, which resolves all seven children before building the object. If any
 * child is absent, bind throws a NullPointerException naming it, so a partly bound instance never
 * exists.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewExpenseProjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDone;

  @NonNull
  public final JZImageView ivPimg;

  @NonNull
  public final TextView pDetail;

  @NonNull
  public final TextView pName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvPmoney;

  private ViewExpenseProjectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDone,
      @NonNull JZImageView ivPimg, @NonNull TextView pDetail, @NonNull TextView pName,
      @NonNull TextView tvDate, @NonNull TextView tvExtra, @NonNull TextView tvPmoney) {
    this.rootView = rootView;
    this.ivDone = ivDone;
    this.ivPimg = ivPimg;
    this.pDetail = pDetail;
    this.pName = pName;
    this.tvDate = tvDate;
    this.tvExtra = tvExtra;
    this.tvPmoney = tvPmoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpenseProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpenseProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation; the attachToParent flag alone
    // decides whether addView runs, and a null parent with true throws there.
    View root = inflater.inflate(R.layout.view_expense_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpenseProjectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Checked first; if iv_done and tv_pmoney are both absent, the message names iv_done, since
      // the search stops at the first gap.
      id = R.id.iv_done;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_pimg;
      // Declared type drives the cast in findChildViewById, so a plain ImageView under iv_pimg,
      // rather than a JZImageView, throws ClassCastException at this assignment.
      JZImageView ivPimg = ViewBindings.findChildViewById(rootView, id);
      if (ivPimg == null) {
        break missingId;
      }

      id = R.id.p_detail;
      TextView pDetail = ViewBindings.findChildViewById(rootView, id);
      if (pDetail == null) {
        break missingId;
      }

      id = R.id.p_name;
      TextView pName = ViewBindings.findChildViewById(rootView, id);
      if (pName == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_extra;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.tv_pmoney;
      TextView tvPmoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPmoney == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new ViewExpenseProjectBinding((LinearLayout) rootView, ivDone, ivPimg, pDetail, pName,
          tvDate, tvExtra, tvPmoney);
    }
    // id still holds the value assigned just before the failed lookup, which is why each step
    // writes id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
