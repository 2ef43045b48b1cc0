/*
 * Binds the three children of view_form2_pop, a ListView, an ImageView and a TextView, under a
 * ConstraintLayout root. The inflate overloads inflate the layout and hand its root to bind. bind
 * looks the views up in the order list, sel_all_check, sel_all_text, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewForm2PopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final ImageView selAllCheck;

  @NonNull
  public final TextView selAllText;

  private ViewForm2PopBinding(@NonNull ConstraintLayout rootView, @NonNull ListView list,
      @NonNull ImageView selAllCheck, @NonNull TextView selAllText) {
    this.rootView = rootView;
    this.list = list;
    this.selAllCheck = selAllCheck;
    this.selAllText = selAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForm2PopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForm2PopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches afterwards, so bind gets the layout's root rather than the
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_form2_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForm2PopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Reaching the constructor call means all three lookups returned a view. A break skips the
    // call and leaves id on the lookup that failed.
    missingId: {
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.sel_all_check;
      ImageView selAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (selAllCheck == null) {
        break missingId;
      }

      id = R.id.sel_all_text;
      TextView selAllText = ViewBindings.findChildViewById(rootView, id);
      if (selAllText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, and only after
      // all three child checks have passed.
      return new ViewForm2PopBinding((ConstraintLayout) rootView, list, selAllCheck, selAllText);
    }
    // Resolves the numeric id to its resource name, so the message shows something like
    // id/sel_all_text instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
