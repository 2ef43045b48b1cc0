/*
 * Binds a list_bill_type_item_group row, whose RelativeLayout root must contain one TextView with
 * id parent_category_name. inflate creates the row and passes it to bind, which either returns a
 * binding holding the root and that text view or throws when the id is absent.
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

public final class ListBillTypeItemGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView parentCategoryName;

  private ListBillTypeItemGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView parentCategoryName) {
    this.rootView = rootView;
    this.parentCategoryName = parentCategoryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBillTypeItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBillTypeItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams here; the row is attached by addView if requested, so the
    // returned root is the row itself.
    View root = inflater.inflate(R.layout.list_bill_type_item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBillTypeItemGroupBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only mean parent_category_name was not found.
    missingId: {
      id = R.id.parent_category_name;
      TextView parentCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryName == null) {
        break missingId;
      }

      return new ListBillTypeItemGroupBinding((RelativeLayout) rootView, parentCategoryName);
    }
    // The message becomes the prefix followed by a name of the form
    // package:id/parent_category_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
