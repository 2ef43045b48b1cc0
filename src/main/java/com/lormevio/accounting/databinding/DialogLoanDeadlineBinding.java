/*
 * Holds typed references to the views of the dialog_loan_deadline layout: a LinearLayout root, a
 * title TextView, a WheelView named dayWheel, and two JZImageView fields, close and ok. inflate
 * creates the tree and delegates to bind. bind looks up each id in turn and builds the binding
 * only when all four are found; otherwise it throws, naming the first absent id. The references
 * are fixed at construction.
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
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.WheelView;

public final class DialogLoanDeadlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView close;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final JZImageView ok;

  @NonNull
  public final TextView title;

  private DialogLoanDeadlineBinding(@NonNull LinearLayout rootView, @NonNull JZImageView close,
      @NonNull WheelView dayWheel, @NonNull JZImageView ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.dayWheel = dayWheel;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoanDeadlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoanDeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent shape the root's layout params, while
    // the root itself, not parent, is what gets handed to bind.
    View root = inflater.inflate(R.layout.dialog_loan_deadline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoanDeadlineBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close;
      // The generic lookup returns whatever view carries this id. If the view under close is of
      // another type, the implicit cast to JZImageView fails with a ClassCastException.
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.day_wheel;
      WheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.ok;
      JZImageView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Calling bind on any other root
      // type throws ClassCastException even when all four ids are present.
      return new DialogLoanDeadlineBinding((LinearLayout) rootView, close, dayWheel, ok, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
