/*
 * Holds typed references to the ConstraintLayout root of list_form2_pop_item and its four required
 * children. Both inflate methods create the layout and pass it to bind, and bind can also wrap a
 * view inflated elsewhere. bind looks up every child by ID and returns the holder only when all of
 * them are found; otherwise it throws NullPointerException naming the first ID it could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListForm2PopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final View div;

  @NonNull
  public final JZImageView icon;

  @NonNull
  public final TextView name;

  private ListForm2PopItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView check,
      @NonNull View div, @NonNull JZImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.check = check;
    this.div = div;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2PopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2PopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return the layout's own root instead of
    // parent, so bind receives the ConstraintLayout; parent still supplies layout parameters, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_form2_pop_item, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2PopItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the ID that failed; if
    // both check and div are missing, the lookups stop at check and the message names check.
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.icon;
      JZImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ListForm2PopItemBinding((ConstraintLayout) rootView, check, div, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
