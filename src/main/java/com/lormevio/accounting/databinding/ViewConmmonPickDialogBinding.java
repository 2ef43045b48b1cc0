/*
 * Holds the close and title text views and the RecyclerView of the view_conmmon_pick_dialog
 * layout, under a LinearLayout root. inflate creates the tree and calls bind, which returns an
 * instance only when all three ids are found below the root.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewConmmonPickDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  /**
   * Typed as RecyclerView, so the list id must belong to a RecyclerView or a subclass.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private ViewConmmonPickDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConmmonPickDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConmmonPickDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. attachToParent true then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_conmmon_pick_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConmmonPickDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If close and list exist but title is missing, the block exits holding R.id.title, and the
    // message names that id.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for any other root type.
      return new ViewConmmonPickDialogBinding((LinearLayout) rootView, close, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
