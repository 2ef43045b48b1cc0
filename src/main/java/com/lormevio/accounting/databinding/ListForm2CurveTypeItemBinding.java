/*
 * Binds the list_form2_curve_type_item layout: an arrow image, money and type texts, and a
 * FormColorPercentColumn view under a ConstraintLayout root. The inflate overloads create the tree
 * and pass it to bind. bind finds the four views in order and returns a fully set instance, or
 * throws naming the first missing id. Callers set the row's values on the fields and use getRoot
 * as the item view.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormColorPercentColumn;
import com.lormevio.accounting.ui.JZImageView;

public final class ListForm2CurveTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView formCurveListArrow;

  @NonNull
  public final TextView formCurveListMoney;

  @NonNull
  public final FormColorPercentColumn formCurveListPercent;

  @NonNull
  public final TextView formCurveListType;

  /**
   * Only bind constructs this, so every reference passed in has already been checked for null.
   */
  private ListForm2CurveTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView formCurveListArrow, @NonNull TextView formCurveListMoney,
      @NonNull FormColorPercentColumn formCurveListPercent, @NonNull TextView formCurveListType) {
    this.rootView = rootView;
    this.formCurveListArrow = formCurveListArrow;
    this.formCurveListMoney = formCurveListMoney;
    this.formCurveListPercent = formCurveListPercent;
    this.formCurveListType = formCurveListType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2CurveTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2CurveTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only supplies layout params, and addView below
    // attaches only when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_form2_curve_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2CurveTypeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order is arrow, money, percent, type. If only form_curve_list_type is missing, the first
    // three succeed and id ends as R.id.form_curve_list_type when the break fires.
    missingId: {
      id = R.id.form_curve_list_arrow;
      JZImageView formCurveListArrow = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListArrow == null) {
        break missingId;
      }

      id = R.id.form_curve_list_money;
      TextView formCurveListMoney = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListMoney == null) {
        break missingId;
      }

      id = R.id.form_curve_list_percent;
      // The generic lookup returns whatever view has this id, and assigning it to
      // FormColorPercentColumn throws ClassCastException if it is another class.
      FormColorPercentColumn formCurveListPercent = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListPercent == null) {
        break missingId;
      }

      id = R.id.form_curve_list_type;
      TextView formCurveListType = ViewBindings.findChildViewById(rootView, id);
      if (formCurveListType == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; a layout with another root class fails here
      // even after all four views were found.
      return new ListForm2CurveTypeItemBinding((ConstraintLayout) rootView, formCurveListArrow,
          formCurveListMoney, formCurveListPercent, formCurveListType);
    }
    // Reached only through a break; the failing id's resource name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
