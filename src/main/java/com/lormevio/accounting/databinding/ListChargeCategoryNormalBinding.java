/*
 * Binds a list_charge_category_normal row whose RelativeLayout root holds four JZImageView
 * children (delete_icon, iv_sort, type_icon, type_ok) and a type_name TextView. inflate produces
 * the row and hands it to bind, which looks each id up under the root in that order. Only when all
 * five are found does it construct the binding; the first failure stops further lookups and throws
 * with that id's resource name.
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

public final class ListChargeCategoryNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView deleteIcon;

  /**
   * ivSort, deleteIcon, typeIcon and typeOk share one type, so constructor argument order alone
   * decides which field gets which view.
   */
  @NonNull
  public final JZImageView ivSort;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final JZImageView typeOk;

  private ListChargeCategoryNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView deleteIcon, @NonNull JZImageView ivSort, @NonNull JZImageView typeIcon,
      @NonNull TextView typeName, @NonNull JZImageView typeOk) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.ivSort = ivSort;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
    this.typeOk = typeOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChargeCategoryNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChargeCategoryNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the row; parent, when given, only supplies
    // LayoutParams until addView below.
    View root = inflater.inflate(R.layout.list_charge_category_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChargeCategoryNormalBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups share one failure exit; a null at any step breaks here and skips construction.
    missingId: {
      id = R.id.delete_icon;
      JZImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      JZImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // Last check: type_ok is reached only after the other four were found.
      id = R.id.type_ok;
      JZImageView typeOk = ViewBindings.findChildViewById(rootView, id);
      if (typeOk == null) {
        break missingId;
      }

      return new ListChargeCategoryNormalBinding((RelativeLayout) rootView, deleteIcon, ivSort,
          typeIcon, typeName, typeOk);
    }
    // If delete_icon and type_ok were both absent, id is R.id.delete_icon, the first one checked,
    // so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
