/*
 * Holds typed references to the widgets of the activity_add_ant_loan_account layout, a form whose
 * root is a SoftInputLinearLayout. The inflate overloads create the tree and pass it to bind,
 * which looks up fourteen children by id in a fixed order and stops at the first one that is
 * absent, reporting it by resource name. On success all fields are assigned once in the private
 * constructor and none is null. The root is stored twice: in the private rootView_ used by getRoot
 * and in the public rootView field, both pointing at the same view object.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddAntLoanAccountBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final ImageView cardColor;

  @NonNull
  public final RelativeLayout colorLayout;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final JZImageView fundColorArrowRight;

  @NonNull
  public final ClearEditText memo;

  @NonNull
  public final ClearEditText name;

  @NonNull
  public final TextView paymentDate;

  @NonNull
  public final LinearLayout paymentDateHintLayout;

  @NonNull
  public final ClearEditText quota;

  @NonNull
  public final TextView remindDate;

  @NonNull
  public final RelativeLayout remindLayout;

  @NonNull
  public final SwitchCompat remindSwitch;

  @NonNull
  public final JZImageView rightArrow;

  /**
   * Same object as rootView_ and getRoot, reachable as a plain field.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAddAntLoanAccountBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull ImageView cardColor, @NonNull RelativeLayout colorLayout,
      @NonNull JZImageView delete, @NonNull JZImageView fundColorArrowRight,
      @NonNull ClearEditText memo, @NonNull ClearEditText name, @NonNull TextView paymentDate,
      @NonNull LinearLayout paymentDateHintLayout, @NonNull ClearEditText quota,
      @NonNull TextView remindDate, @NonNull RelativeLayout remindLayout,
      @NonNull SwitchCompat remindSwitch, @NonNull JZImageView rightArrow,
      @NonNull SoftInputLinearLayout rootView, @NonNull TextView save, @NonNull Toolbar toolbar) {
    // The parameter names are swapped relative to bind's locals: bind passes its cast argument as
    // rootView_ and its local rootView_ as rootView, but both are the one root view, so the result
    // does not depend on the order.
    this.rootView_ = rootView_;
    this.cardColor = cardColor;
    this.colorLayout = colorLayout;
    this.delete = delete;
    this.fundColorArrowRight = fundColorArrowRight;
    this.memo = memo;
    this.name = name;
    this.paymentDate = paymentDate;
    this.paymentDateHintLayout = paymentDateHintLayout;
    this.quota = quota;
    this.remindDate = remindDate;
    this.remindLayout = remindLayout;
    this.remindSwitch = remindSwitch;
    this.rightArrow = rightArrow;
    this.rootView = rootView;
    this.save = save;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAddAntLoanAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied until a caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAntLoanAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the new root instead of the
    // parent; when attachToParent is true the root is added by hand, and parent must then be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_ant_loan_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAntLoanAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the exception.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id just searched for; reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.card_color;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // nothing with the id is found.
      ImageView cardColor = ViewBindings.findChildViewById(rootView, id);
      if (cardColor == null) {
        break missingId;
      }

      id = R.id.color_layout;
      RelativeLayout colorLayout = ViewBindings.findChildViewById(rootView, id);
      if (colorLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.fund_color_arrow_right;
      JZImageView fundColorArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (fundColorArrowRight == null) {
        break missingId;
      }

      id = R.id.memo;
      ClearEditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.name;
      ClearEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.payment_date;
      TextView paymentDate = ViewBindings.findChildViewById(rootView, id);
      if (paymentDate == null) {
        break missingId;
      }

      id = R.id.payment_date_hint_layout;
      LinearLayout paymentDateHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateHintLayout == null) {
        break missingId;
      }

      id = R.id.quota;
      ClearEditText quota = ViewBindings.findChildViewById(rootView, id);
      if (quota == null) {
        break missingId;
      }

      id = R.id.remind_date;
      TextView remindDate = ViewBindings.findChildViewById(rootView, id);
      if (remindDate == null) {
        break missingId;
      }

      id = R.id.remind_layout;
      RelativeLayout remindLayout = ViewBindings.findChildViewById(rootView, id);
      if (remindLayout == null) {
        break missingId;
      }

      id = R.id.remind_switch;
      SwitchCompat remindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitch == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      JZImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root of another type throws ClassCastException
      // before save and toolbar are checked, instead of reaching the missing-view message.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the same root a second time for the first constructor argument; both root arguments
      // end up as the same view.
      return new ActivityAddAntLoanAccountBinding((SoftInputLinearLayout) rootView, cardColor,
          colorLayout, delete, fundColorArrowRight, memo, name, paymentDate, paymentDateHintLayout,
          quota, remindDate, remindLayout, remindSwitch, rightArrow, rootView_, save, toolbar);
    }
    // For example, if remind_switch is absent, the lookups stop there with id equal to
    // R.id.remind_switch, so the message names that resource, of the form
    // package:id/remind_switch, and later views such as save are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
