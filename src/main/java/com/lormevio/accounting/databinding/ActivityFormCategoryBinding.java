/*
 * Holds typed references to the views of the activity_form_category layout. Callers either inflate
 * the layout through an inflate overload, which ends in bind, or pass an already inflated root
 * straight to bind. bind looks up seven views under the root in a fixed order and casts the root
 * itself to ConstraintLayout. It builds the holder only when every lookup succeeds, and otherwise
 * throws with the first id it could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormPieView;

public final class ActivityFormCategoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same ConstraintLayout here and to the public rootView
   * field, so both fields refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View div;

  @NonNull
  public final RecyclerView formList;

  @NonNull
  public final ConstraintLayout formPieHeader;

  @NonNull
  public final TextView formPieTotalMoney;

  @NonNull
  public final TextView formPieTotalMoneyDesc;

  @NonNull
  public final FormPieView formPieView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup returned a view.
   */
  private ActivityFormCategoryBinding(@NonNull ConstraintLayout rootView_, @NonNull View div,
      @NonNull RecyclerView formList, @NonNull ConstraintLayout formPieHeader,
      @NonNull TextView formPieTotalMoney, @NonNull TextView formPieTotalMoneyDesc,
      @NonNull FormPieView formPieView, @NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.div = div;
    this.formList = formList;
    this.formPieHeader = formPieHeader;
    this.formPieTotalMoney = formPieTotalMoney;
    this.formPieTotalMoneyDesc = formPieTotalMoneyDesc;
    this.formPieView = formPieView;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Passes a null parent, so the root's layout attributes get no parent to turn them into layout
   * params.
   */
  @NonNull
  public static ActivityFormCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, so the inflater returns the
    // layout's own root and not the parent. A given parent still supplies layout params, and the
    // view is added separately below. Passing true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_form_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormCategoryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Once a lookup fails, the later lookups never run, so only the first missing view is reported
    // even when several are absent. Reaching the return means every view was found.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.form_list;
      RecyclerView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.form_pie_header;
      ConstraintLayout formPieHeader = ViewBindings.findChildViewById(rootView, id);
      if (formPieHeader == null) {
        break missingId;
      }

      id = R.id.form_pie_total_money;
      TextView formPieTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (formPieTotalMoney == null) {
        break missingId;
      }

      id = R.id.form_pie_total_money_desc;
      TextView formPieTotalMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (formPieTotalMoneyDesc == null) {
        break missingId;
      }

      id = R.id.form_pie_view;
      FormPieView formPieView = ViewBindings.findChildViewById(rootView, id);
      if (formPieView == null) {
        break missingId;
      }

      // The root is cast rather than searched for by id. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the toolbar is looked up.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFormCategoryBinding(rootView_, div, formList,
          formPieHeader, formPieTotalMoney, formPieTotalMoneyDesc, formPieView,
          rootView_, toolbar);
    }
    // For example, a missing toolbar gives a resource name of the form package:id/toolbar, which
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
