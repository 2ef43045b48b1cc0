/*
 * Binds a list_bill_type_item row: a RelativeLayout holding a selection image, a JZImageView icon
 * and a name TextView. inflate builds the tree and passes it to bind, which looks the three
 * children up in the order select_ok, type_icon, type_name. The binding is created only when all
 * three exist; otherwise bind throws, naming the first id it failed to find.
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

public final class ListBillTypeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectOk;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  private ListBillTypeItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView selectOk,
      @NonNull JZImageView typeIcon, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.selectOk = selectOk;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBillTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBillTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself rather than the parent, which bind needs;
    // attachment happens through addView instead.
    View root = inflater.inflate(R.layout.list_bill_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBillTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the error lines after this block.
    missingId: {
      id = R.id.select_ok;
      ImageView selectOk = ViewBindings.findChildViewById(rootView, id);
      if (selectOk == null) {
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

      return new ListBillTypeItemBinding((RelativeLayout) rootView, selectOk, typeIcon, typeName);
    }
    // With only type_icon missing, id holds R.id.type_icon here, so the message ends in
    // id/type_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
