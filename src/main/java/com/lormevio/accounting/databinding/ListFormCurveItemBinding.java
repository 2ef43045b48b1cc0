/*
 * Binds the list_form_curve_item layout: a RelativeLayout root with an arrow image, three text
 * views, three line views, a ConstraintLayout and a dot image. Both inflate overloads route to
 * bind, which resolves the nine required children in a fixed order. bind then either returns a
 * holder exposing them as final public fields or throws NullPointerException for the first one
 * that is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFormCurveItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView itemArrow;

  @NonNull
  public final TextView itemMoney;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPercent;

  @NonNull
  public final View lineAbove;

  @NonNull
  public final View lineBelow;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final ConstraintLayout lineDecorator;

  @NonNull
  public final ImageView lineDot;

  /**
   * Private, so instances come only from bind, which passes only views it has already found under
   * rootView, never null.
   */
  private ListFormCurveItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView itemArrow, @NonNull TextView itemMoney, @NonNull TextView itemName,
      @NonNull TextView itemPercent, @NonNull View lineAbove, @NonNull View lineBelow,
      @NonNull View lineBottom, @NonNull ConstraintLayout lineDecorator,
      @NonNull ImageView lineDot) {
    this.rootView = rootView;
    this.itemArrow = itemArrow;
    this.itemMoney = itemMoney;
    this.itemName = itemName;
    this.itemPercent = itemPercent;
    this.lineAbove = lineAbove;
    this.lineBelow = lineBelow;
    this.lineBottom = lineBottom;
    this.lineDecorator = lineDecorator;
    this.lineDot = lineDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ListFormCurveItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFormCurveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the inflated RelativeLayout rather than
    // parent, which is what bind and the root cast need; parent is used only for layout parameters
    // here.
    View root = inflater.inflate(R.layout.list_form_curve_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFormCurveItemBinding bind(@NonNull View rootView) {
    // If item_money is present but item_name is missing, id equals R.id.item_name at the break,
    // the remaining six lookups are skipped, and the message ends with a name of the form
    // package:id/item_name.
    int id;
    missingId: {
      id = R.id.item_arrow;
      JZImageView itemArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemArrow == null) {
        break missingId;
      }

      id = R.id.item_money;
      TextView itemMoney = ViewBindings.findChildViewById(rootView, id);
      if (itemMoney == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_percent;
      TextView itemPercent = ViewBindings.findChildViewById(rootView, id);
      if (itemPercent == null) {
        break missingId;
      }

      id = R.id.line_above;
      View lineAbove = ViewBindings.findChildViewById(rootView, id);
      if (lineAbove == null) {
        break missingId;
      }

      id = R.id.line_below;
      View lineBelow = ViewBindings.findChildViewById(rootView, id);
      if (lineBelow == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_decorator;
      ConstraintLayout lineDecorator = ViewBindings.findChildViewById(rootView, id);
      if (lineDecorator == null) {
        break missingId;
      }

      id = R.id.line_dot;
      ImageView lineDot = ViewBindings.findChildViewById(rootView, id);
      if (lineDot == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; a view of another type passed to
      // bind fails here with ClassCastException, and only after all nine lookups have succeeded.
      return new ListFormCurveItemBinding((RelativeLayout) rootView, itemArrow, itemMoney, itemName,
          itemPercent, lineAbove, lineBelow, lineBottom, lineDecorator, lineDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
