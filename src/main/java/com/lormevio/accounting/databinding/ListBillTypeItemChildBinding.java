/*
 * Exposes the four children of a list_bill_type_item_child row as typed fields: a selection image,
 * a type_empty TextView, a JZImageView icon and a name TextView, all under a RelativeLayout root.
 * The inflate overloads create the row and delegate to bind. bind checks the ids select_ok,
 * type_empty, type_icon and type_name in that order and builds the binding only if all are found;
 * otherwise it throws with the first missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListBillTypeItemChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectOk;

  /**
   * Required like the others: a layout lacking type_empty makes bind throw instead of leaving this
   * field null.
   */
  @NonNull
  public final TextView typeEmpty;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  private ListBillTypeItemChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectOk, @NonNull TextView typeEmpty, @NonNull JZImageView typeIcon,
      @NonNull TextView typeName) {
    this.rootView = rootView;
    this.selectOk = selectOk;
    this.typeEmpty = typeEmpty;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBillTypeItemChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBillTypeItemChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row, not the parent, because attachToRoot is false; a non-null parent is needed
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_bill_type_item_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBillTypeItemChildBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single failure path: each null check breaks out of it and skips
    // construction.
    missingId: {
      id = R.id.select_ok;
      ImageView selectOk = ViewBindings.findChildViewById(rootView, id);
      if (selectOk == null) {
        break missingId;
      }

      id = R.id.type_empty;
      TextView typeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (typeEmpty == null) {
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

      // The root cast fails with ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new ListBillTypeItemChildBinding((RelativeLayout) rootView, selectOk, typeEmpty,
          typeIcon, typeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
