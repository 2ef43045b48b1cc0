/*
 * Binds the dialog_expense_type layout, holding two JZImageView fields, a close text view and two
 * RelativeLayout fields under a LinearLayout root. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up the five children in a fixed order and throws an exception
 * naming the first absent one, so every field of a returned binding is set.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class DialogExpenseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView checkIn;

  @NonNull
  public final JZImageView checkOut;

  /**
   * A TextView in this layout, although R.id.close is a JZImageView in dialog_detail_time_picker.
   * Each binding's field type follows its own layout, and a mismatch surfaces as
   * ClassCastException in bind.
   */
  @NonNull
  public final TextView close;

  @NonNull
  public final RelativeLayout rlIn;

  @NonNull
  public final RelativeLayout rlOut;

  private DialogExpenseTypeBinding(@NonNull LinearLayout rootView, @NonNull JZImageView checkIn,
      @NonNull JZImageView checkOut, @NonNull TextView close, @NonNull RelativeLayout rlIn,
      @NonNull RelativeLayout rlOut) {
    this.rootView = rootView;
    this.checkIn = checkIn;
    this.checkOut = checkOut;
    this.close = close;
    this.rlIn = rlIn;
    this.rlOut = rlOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpenseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpenseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned View is the layout root. Attaching is done below only when
    // asked.
    View root = inflater.inflate(R.layout.dialog_expense_type, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpenseTypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The order is check_in, check_out, close, rl_in, rl_out. For example, if rl_in and rl_out are
    // both missing, the exception names rl_in, because the break happens at its lookup.
    missingId: {
      id = R.id.check_in;
      JZImageView checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.check_out;
      JZImageView checkOut = ViewBindings.findChildViewById(rootView, id);
      if (checkOut == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.rl_in;
      RelativeLayout rlIn = ViewBindings.findChildViewById(rootView, id);
      if (rlIn == null) {
        break missingId;
      }

      id = R.id.rl_out;
      RelativeLayout rlOut = ViewBindings.findChildViewById(rootView, id);
      if (rlOut == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogExpenseTypeBinding((LinearLayout) rootView, checkIn, checkOut, close, rlIn,
          rlOut);
    }
    // id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
