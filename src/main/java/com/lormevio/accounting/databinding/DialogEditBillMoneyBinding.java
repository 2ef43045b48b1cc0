/*
 * Binds the dialog_edit_bill_money layout, giving typed access to a ClearEditText named money, a
 * save text view, a month title and the LinearLayout root. inflate always goes through bind, which
 * looks up the three child views in order and throws an exception naming the first one that is
 * absent. The root is stored twice, privately as rootView_ (returned by getRoot) and publicly as
 * rootView, and both fields hold the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;

public final class DialogEditBillMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final ClearEditText money;

  /**
   * Same instance as rootView_, so the root is reachable both through this field and through
   * getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView titleMonth;

  private DialogEditBillMoneyBinding(@NonNull LinearLayout rootView_,
      @NonNull ClearEditText money, @NonNull LinearLayout rootView, @NonNull TextView save,
      @NonNull TextView titleMonth) {
    this.rootView_ = rootView_;
    this.money = money;
    this.rootView = rootView;
    this.save = save;
    this.titleMonth = titleMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogEditBillMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBillMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root, not parent, is returned and bound. Attaching happens
    // below only on request.
    View root = inflater.inflate(R.layout.dialog_edit_bill_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBillMoneyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.money;
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      // The root is taken by a cast rather than looked up, because findChildViewById searches only
      // below the given view. The cast runs before save is checked, so a non-LinearLayout root
      // throws ClassCastException before save and title_month are looked at.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // id was not changed by the cast, and it is reassigned here, so a later failure still
      // reports the right view.
      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.title_month;
      TextView titleMonth = ViewBindings.findChildViewById(rootView, id);
      if (titleMonth == null) {
        break missingId;
      }

      // The first and third arguments are the same LinearLayout, which is why rootView_ and
      // rootView end up identical.
      return new DialogEditBillMoneyBinding((LinearLayout) rootView, money, rootView_, save,
          titleMonth);
    }
    // id holds whichever of money, save or title_month failed. For example, a layout that lacks
    // save reports save even though money was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
