/*
 * Binds the installment layout, rooted at a SoftInputLinearLayout, to sixteen typed view fields.
 * inflate builds the tree from the layout resource and hands the root to bind. bind resolves
 * fifteen children by id in a fixed order and takes the root itself as containerView. It then
 * builds the binding, or throws naming the first missing id. As a result, rootView and
 * containerView always refer to the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lormevio.accounting.ui.SoftInputLinearLayout;

/**
 * Instances are immutable and can only be obtained through bind or inflate, because the
 * constructor is private.
 */
public final class ActivityInstallmentBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final ImageView addTime;

  /**
   * The same object as rootView and the value returned by getRoot, exposed a second time under
   * this name.
   */
  @NonNull
  public final SoftInputLinearLayout containerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView dateArrow;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final RelativeLayout llDate;

  @NonNull
  public final ImageView minusTime;

  @NonNull
  public final ClearEditText money;

  @NonNull
  public final TextView monthOutIn;

  @NonNull
  public final TextView ok;

  /**
   * Declared as EditText, unlike money, so ClearEditText-specific members are not reachable
   * through this field.
   */
  @NonNull
  public final EditText poundage;

  @NonNull
  public final TextView rateMoney;

  @NonNull
  public final TextView repayMonth;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText times;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order mirrors the lookup order in bind, with containerView second. Many parameters
   * share the TextView or JZImageView types, so a swapped argument would still compile.
   */
  private ActivityInstallmentBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull ImageView addTime, @NonNull SoftInputLinearLayout containerView,
      @NonNull TextView date, @NonNull JZImageView dateArrow, @NonNull JZImageView delete,
      @NonNull RelativeLayout llDate, @NonNull ImageView minusTime, @NonNull ClearEditText money,
      @NonNull TextView monthOutIn, @NonNull TextView ok, @NonNull EditText poundage,
      @NonNull TextView rateMoney, @NonNull TextView repayMonth, @NonNull TextView textView2,
      @NonNull EditText times, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.containerView = containerView;
    this.date = date;
    this.dateArrow = dateArrow;
    this.delete = delete;
    this.llDate = llDate;
    this.minusTime = minusTime;
    this.money = money;
    this.monthOutIn = monthOutIn;
    this.ok = ok;
    this.poundage = poundage;
    this.rateMoney = rateMoney;
    this.repayMonth = repayMonth;
    this.textView2 = textView2;
    this.times = times;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. With attachToParent true it must be non-null,
    // because the root is then added to it.
    View root = inflater.inflate(R.layout.activity_installment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.add_time;
      ImageView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      // containerView is not searched for, because findChildViewById looks only at descendants of
      // rootView, so the root is cast directly. The cast runs right after add_time is found, so a
      // root of the wrong type throws ClassCastException before the remaining ids are checked.
      SoftInputLinearLayout containerView = (SoftInputLinearLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_arrow;
      JZImageView dateArrow = ViewBindings.findChildViewById(rootView, id);
      if (dateArrow == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ll_date;
      RelativeLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.minus_time;
      ImageView minusTime = ViewBindings.findChildViewById(rootView, id);
      if (minusTime == null) {
        break missingId;
      }

      id = R.id.money;
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.month_out_in;
      TextView monthOutIn = ViewBindings.findChildViewById(rootView, id);
      if (monthOutIn == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.poundage;
      EditText poundage = ViewBindings.findChildViewById(rootView, id);
      if (poundage == null) {
        break missingId;
      }

      id = R.id.rate_money;
      TextView rateMoney = ViewBindings.findChildViewById(rootView, id);
      if (rateMoney == null) {
        break missingId;
      }

      id = R.id.repay_month;
      TextView repayMonth = ViewBindings.findChildViewById(rootView, id);
      if (repayMonth == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.times;
      EditText times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All fifteen lookups have passed by this point. This second cast of rootView cannot fail
      // here, since the same cast already succeeded for containerView.
      return new ActivityInstallmentBinding((SoftInputLinearLayout) rootView, addTime, containerView,
          date, dateArrow, delete, llDate, minusTime, money, monthOutIn, ok, poundage,
          rateMoney, repayMonth, textView2, times, toolbar);
    }
    // Reports the id from the step that broke out. For example, a missing ok view is named in the
    // message, and poundage through toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
