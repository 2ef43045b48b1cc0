/*
 * Wraps the view_tip_to_recycle_bin layout, whose root must be a LinearLayout, and gives typed
 * access to its tipOk and tipTitle children. Both inflate overloads end in bind, and callers
 * holding an already inflated root can call bind directly. bind resolves each child once and
 * throws if one is absent, so every public field is non-null once an instance exists.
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
import com.jz.base_api.RoundCornerTextView;

public final class ViewTipToRecycleBinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerTextView tipOk;

  @NonNull
  public final TextView tipTitle;

  private ViewTipToRecycleBinBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView tipOk, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.tipOk = tipOk;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTipToRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTipToRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout root and not the parent.
    // The parent is still passed so it can supply layout params for that root. Attaching happens
    // by hand below, so a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.view_tip_to_recycle_bin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTipToRecycleBinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the first child not found. For
      // example, if tip_ok exists but tip_title does not, id ends as R.id.tip_title.
      id = R.id.tip_ok;
      RoundCornerTextView tipOk = ViewBindings.findChildViewById(rootView, id);
      if (tipOk == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ViewTipToRecycleBinBinding((LinearLayout) rootView, tipOk, tipTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
