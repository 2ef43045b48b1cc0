/*
 * Holds typed references to the views of the activity_charge_installment layout, so callers reach
 * them without repeated id lookups. An instance comes either from inflate, which builds the layout
 * and hands the new root to bind, or from bind called on a view tree that already exists. bind
 * looks up each required child by id and casts the root to SoftInputLinearLayout. It then either
 * passes every view to the private constructor or throws, naming the first id it could not find.
 * All references are final and stay fixed once the binding is built.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityChargeInstallmentBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final ImageView addTime;

  @NonNull
  public final TextView chargeCount;

  @NonNull
  public final LinearLayout chargeLayout;

  @NonNull
  public final InnerListView chargeList;

  @NonNull
  public final TextView chargeMonth;

  /**
   * Refers to the root view itself rather than a child, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final SoftInputLinearLayout containerView;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView dateArrow;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final ImageView minusTime;

  @NonNull
  public final TextView ok;

  @NonNull
  public final EditText poundage;

  @NonNull
  public final TextView rateMoney;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final EditText times;

  @NonNull
  public final JZImageView toggle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalChargeMoney;

  /**
   * Private so that instances come only from bind, which has already checked that every view is
   * present; each argument is stored as given.
   */
  private ActivityChargeInstallmentBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull ImageView addTime, @NonNull TextView chargeCount,
      @NonNull LinearLayout chargeLayout, @NonNull InnerListView chargeList,
      @NonNull TextView chargeMonth, @NonNull SoftInputLinearLayout containerView,
      @NonNull TextView date, @NonNull JZImageView dateArrow, @NonNull RelativeLayout dateLayout,
      @NonNull JZImageView delete, @NonNull ImageView minusTime, @NonNull TextView ok,
      @NonNull EditText poundage, @NonNull TextView rateMoney, @NonNull TextView textView2,
      @NonNull EditText times, @NonNull JZImageView toggle, @NonNull Toolbar toolbar,
      @NonNull TextView totalChargeMoney) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.chargeCount = chargeCount;
    this.chargeLayout = chargeLayout;
    this.chargeList = chargeList;
    this.chargeMonth = chargeMonth;
    this.containerView = containerView;
    this.date = date;
    this.dateArrow = dateArrow;
    this.dateLayout = dateLayout;
    this.delete = delete;
    this.minusTime = minusTime;
    this.ok = ok;
    this.poundage = poundage;
    this.rateMoney = rateMoney;
    this.textView2 = textView2;
    this.times = times;
    this.toggle = toggle;
    this.toolbar = toolbar;
    this.totalChargeMoney = totalChargeMoney;
  }

  /**
   * Returns the outermost view of the layout, which the caller hands to setContentView or adds to
   * a hierarchy.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent, so nothing is attached and the root's layout params are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityChargeInstallmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeInstallmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are generated for it; attaching is
    // done by hand below, so the returned root and the view given to bind are this layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_charge_installment, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds this layout's ids, built by inflate or by other means;
   * every call repeats all lookups, so callers should keep the returned binding.
   */
  @NonNull
  public static ActivityChargeInstallmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id always holds the id of the latest lookup, so when a lookup returns null and control
    // breaks out of this block, the code after it reports exactly that id.
    missingId: {
      // The order of lookups decides which view is reported: if both charge_count and date are
      // absent, the block breaks at charge_count and the message names only that id.
      id = R.id.add_time;
      ImageView addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      id = R.id.charge_count;
      TextView chargeCount = ViewBindings.findChildViewById(rootView, id);
      if (chargeCount == null) {
        break missingId;
      }

      id = R.id.charge_layout;
      LinearLayout chargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chargeLayout == null) {
        break missingId;
      }

      id = R.id.charge_list;
      InnerListView chargeList = ViewBindings.findChildViewById(rootView, id);
      if (chargeList == null) {
        break missingId;
      }

      id = R.id.charge_month;
      TextView chargeMonth = ViewBindings.findChildViewById(rootView, id);
      if (chargeMonth == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup because it is the view itself, not one of
      // its children; a root of another type fails here with ClassCastException instead of the
      // missing-view message.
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

      id = R.id.date_layout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.minus_time;
      ImageView minusTime = ViewBindings.findChildViewById(rootView, id);
      if (minusTime == null) {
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

      id = R.id.toggle;
      JZImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_charge_money;
      TextView totalChargeMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalChargeMoney == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, so every @NonNull field really is
      // non-null.
      return new ActivityChargeInstallmentBinding((SoftInputLinearLayout) rootView, addTime,
          chargeCount, chargeLayout, chargeList, chargeMonth, containerView, date, dateArrow,
          dateLayout, delete, minusTime, ok, poundage, rateMoney, textView2, times, toggle, toolbar,
          totalChargeMoney);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
