/*
 * Wraps one inflated bank list item, keeping its root and the bank icon and bank name views so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which looks up
 * each required child by id and throws with the resource name of the first one that is absent.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ItemBankBinding implements ViewBinding {
  /**
   * rootView_ and rootView end up holding the same object, because bind hands the one cast root to
   * both constructor slots; getRoot returns rootView_.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final JZImageView ivBankIcon;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvBankName;

  private ItemBankBinding(@NonNull RelativeLayout rootView_, @NonNull JZImageView ivBankIcon,
      @NonNull RelativeLayout rootView, @NonNull TextView tvBankName) {
    this.rootView_ = rootView_;
    this.ivBankIcon = ivBankIcon;
    this.rootView = rootView;
    this.tvBankName = tvBankName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it, and attach is false so the
    // add happens explicitly below; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_bank_icon;
      // findChildViewById is generic, so a view whose class does not match JZImageView throws
      // ClassCastException at this assignment rather than returning null.
      JZImageView ivBankIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBankIcon == null) {
        break missingId;
      }

      // The cast runs only after the icon is found; a root that is not a RelativeLayout throws
      // ClassCastException here, not the missing-view exception.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.tv_bank_name;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      return new ItemBankBinding((RelativeLayout) rootView, ivBankIcon, rootView_, tvBankName);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
