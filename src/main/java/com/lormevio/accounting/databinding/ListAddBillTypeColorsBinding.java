/*
 * Binds the list_add_bill_type_colors layout, a LinearLayout that holds one ImageView with id
 * color_item. inflate hands the new tree to bind. bind returns an instance only when that view is
 * found, and otherwise throws a NullPointerException naming the id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ListAddBillTypeColorsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView colorItem;

  private ListAddBillTypeColorsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView colorItem) {
    this.rootView = rootView;
    this.colorItem = colorItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAddBillTypeColorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddBillTypeColorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, so root is the inflated row. addView then attaches
    // it when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.list_add_bill_type_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAddBillTypeColorsBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block. The id constant is used directly,
    // both for the search and, on failure, for the resource name in the message.
    ImageView colorItem = ViewBindings.findChildViewById(rootView, R.id.color_item);
    if (colorItem == null) {
      String missingId = rootView.getResources().getResourceName(R.id.color_item);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a LinearLayout.
    return new ListAddBillTypeColorsBinding((LinearLayout) rootView, colorItem);
  }
}
