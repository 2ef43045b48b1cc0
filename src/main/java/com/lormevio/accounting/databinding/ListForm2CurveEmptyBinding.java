/*
 * Binds the list_form2_curve_empty layout, whose LinearLayout root holds a single hint text.
 * inflate passes the new tree to bind, which builds the instance only if empty_hint is found and
 * otherwise throws with that id's name.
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

public final class ListForm2CurveEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyHint;

  /**
   * Reached only from bind, once emptyHint is known to be non-null.
   */
  private ListForm2CurveEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyHint) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListForm2CurveEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListForm2CurveEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false whatever the caller asks; attaching happens only through
    // addView, so a true flag also requires a parent.
    View root = inflater.inflate(R.layout.list_form2_curve_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListForm2CurveEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // There is only one lookup, so any break here means R.id.empty_hint is missing, and that is
    // the only name the message can carry.
    missingId: {
      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      // Unlike most of these bindings, the root must be a LinearLayout; any other root class
      // throws ClassCastException.
      return new ListForm2CurveEmptyBinding((LinearLayout) rootView, emptyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
