/*
 * Wraps the group-name list item layout, a LinearLayout root holding a single TextView. inflate
 * creates the views and hands the root to bind, which finds the TextView by ID and returns the
 * binding or throws with the missing ID's name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewSkinListItemGroupNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupName;

  private ViewSkinListItemGroupNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView groupName) {
    this.rootView = rootView;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSkinListItemGroupNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSkinListItemGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only supplies layout parameters. With attachToParent true,
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.view_skin_list_item_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSkinListItemGroupNameBinding bind(@NonNull View rootView) {
    // With only one required child, the check throws directly instead of breaking out of a labeled
    // block.
    int id = R.id.group_name;
    TextView groupName = ViewBindings.findChildViewById(rootView, id);
    if (groupName == null) {
      // The resource name is package-qualified, e.g. "com.lormevio.accounting:id/group_name".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ViewSkinListItemGroupNameBinding((LinearLayout) rootView, groupName);
  }
}
