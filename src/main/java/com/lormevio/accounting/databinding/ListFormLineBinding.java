/*
 * Wraps the list_form_line layout, exposing its RelativeLayout root plus four required children:
 * an arrow image, a FormColorPercentColumn and two text views. inflate creates the hierarchy and
 * delegates to bind, and bind can also be given a view inflated elsewhere. Either way a holder is
 * built only when every child is found, so its fields never hold null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormColorPercentColumn;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFormLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView arrowRight;

  @NonNull
  public final FormColorPercentColumn colorPercent;

  @NonNull
  public final TextView nameAndPercent;

  @NonNull
  public final TextView totalMoney;

  private ListFormLineBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView arrowRight,
      @NonNull FormColorPercentColumn colorPercent, @NonNull TextView nameAndPercent,
      @NonNull TextView totalMoney) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.colorPercent = colorPercent;
    this.nameAndPercent = nameAndPercent;
    this.totalMoney = totalMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFormLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFormLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated RelativeLayout rather than parent;
    // attachment, if requested, happens through addView below.
    View root = inflater.inflate(R.layout.list_form_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFormLineBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives failures a single exit: any null lookup breaks out to the error code
    // after it, while the success path returns from inside, so the throw is reached only when a
    // view is missing.
    missingId: {
      id = R.id.arrow_right;
      JZImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.color_percent;
      FormColorPercentColumn colorPercent = ViewBindings.findChildViewById(rootView, id);
      if (colorPercent == null) {
        break missingId;
      }

      id = R.id.name_and_percent;
      TextView nameAndPercent = ViewBindings.findChildViewById(rootView, id);
      if (nameAndPercent == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      return new ListFormLineBinding((RelativeLayout) rootView, arrowRight, colorPercent,
          nameAndPercent, totalMoney);
    }
    // getResourceName turns the numeric id into a readable name such as package:id/total_money, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
