/*
 * Binds the views of the loan list item layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload creates the layout and hands its root to bind. bind
 * finds ten required descendants by ID, one after another, and builds the instance through the
 * private constructor. A missing view stops binding with an exception that names its resource. The
 * fields are final, so an instance always holds the views found at bind time.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Holds the layout root, returned by getRoot, beside one public field per required child view;
 * every field is set once in the constructor and never reassigned.
 */
public final class ViewAntLoanListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backMoney;

  @NonNull
  public final TextView backMoneyDesc;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final TextView interest;

  @NonNull
  public final TextView interestDesc;

  @NonNull
  public final TextView loanMoney;

  @NonNull
  public final TextView loanMoneyDesc;

  @NonNull
  public final TextView name;

  private ViewAntLoanListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backMoney, @NonNull TextView backMoneyDesc, @NonNull TextView date,
      @NonNull ImageView icon, @NonNull ImageView iconEnd, @NonNull TextView interest,
      @NonNull TextView interestDesc, @NonNull TextView loanMoney,
      @NonNull TextView loanMoneyDesc, @NonNull TextView name) {
    this.rootView = rootView;
    this.backMoney = backMoney;
    this.backMoneyDesc = backMoneyDesc;
    this.date = date;
    this.icon = icon;
    this.iconEnd = iconEnd;
    this.interest = interest;
    this.interestDesc = interestDesc;
    this.loanMoney = loanMoney;
    this.loanMoneyDesc = loanMoneyDesc;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAntLoanListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent to build layout params from, so the
    // root's layout attributes are dropped until the caller adds it to a container with its own
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAntLoanListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand afterwards, so bind always
    // receives the inflated layout rather than the parent; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_ant_loan_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAntLoanListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so when a view is absent the break leaves id holding
    // the ID that failed; only the first missing view in this order is reported.
    missingId: {
      id = R.id.back_money;
      // findChildViewById searches the root's children and their descendants, not the root itself;
      // a found view of another type fails the generic cast with ClassCastException.
      TextView backMoney = ViewBindings.findChildViewById(rootView, id);
      if (backMoney == null) {
        break missingId;
      }

      id = R.id.back_money_desc;
      TextView backMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (backMoneyDesc == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.interest;
      TextView interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
        break missingId;
      }

      id = R.id.interest_desc;
      TextView interestDesc = ViewBindings.findChildViewById(rootView, id);
      if (interestDesc == null) {
        break missingId;
      }

      id = R.id.loan_money;
      TextView loanMoney = ViewBindings.findChildViewById(rootView, id);
      if (loanMoney == null) {
        break missingId;
      }

      id = R.id.loan_money_desc;
      TextView loanMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (loanMoneyDesc == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, and only after all ten lookups have passed.
      return new ViewAntLoanListItemBinding((ConstraintLayout) rootView, backMoney, backMoneyDesc,
          date, icon, iconEnd, interest, interestDesc, loanMoney, loanMoneyDesc, name);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name so
    // the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
