/*
 * Gives typed access to a FrameLayout-rooted layout holding a JZImageView and a TextView. Both
 * inflate overloads end in bind, which can also wrap a view inflated elsewhere. bind finds each
 * child in a fixed order and builds the binding only once every lookup succeeds. Otherwise it
 * throws a NullPointerException naming the first id it could not find, so a returned binding never
 * holds a null field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewBottomRadioItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JZImageView itemSel;

  @NonNull
  public final TextView itemText;

  private ViewBottomRadioItemBinding(@NonNull FrameLayout rootView,
      @NonNull JZImageView itemSel, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemSel = itemSel;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomRadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomRadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so the root takes its layout params from
    // parent without being added to it. The add happens on the next line, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_bottom_radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomRadioItemBinding bind(@NonNull View rootView) {
    // id holds the first required view id that could not be found.
    int id;
    missingId: {
      id = R.id.item_sel;
      JZImageView itemSel = ViewBindings.findChildViewById(rootView, id);
      if (itemSel == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new ViewBottomRadioItemBinding((FrameLayout) rootView, itemSel, itemText);
    }
    // Example: if item_sel is found but item_text is not, id is still R.id.item_text when the
    // break runs, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
