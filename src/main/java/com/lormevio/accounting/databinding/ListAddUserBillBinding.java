/*
 * Binds the list_add_user_bill layout, a RelativeLayout holding an image of type JZImageView, a
 * name text and a second ImageView. inflate builds the tree and hands it to bind. bind finds the
 * three children by id and returns an instance holding all of them. If one is missing, it throws a
 * NullPointerException that names the first id not found.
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

public final class ListAddUserBillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView typeImage;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final ImageView typeSel;

  private ListAddUserBillBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView typeImage, @NonNull TextView typeName, @NonNull ImageView typeSel) {
    this.rootView = rootView;
    this.typeImage = typeImage;
    this.typeName = typeName;
    this.typeSel = typeSel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAddUserBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddUserBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the row, not the parent. When
    // attachToParent is true, addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_add_user_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAddUserBillBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves the missing one behind. For example, if
    // type_sel is missing, type_image and type_name are found first, and then R.id.type_sel is
    // reported.
    missingId: {
      id = R.id.type_image;
      JZImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.type_sel;
      ImageView typeSel = ViewBindings.findChildViewById(rootView, id);
      if (typeSel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ListAddUserBillBinding((RelativeLayout) rootView, typeImage, typeName, typeSel);
    }
    // Reachable only after a break. The message ends with the resource name, such as
    // "com.lormevio.accounting:id/type_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
