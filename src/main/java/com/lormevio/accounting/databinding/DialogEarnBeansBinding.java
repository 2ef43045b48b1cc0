/*
 * Binds the dialog_earn_beans layout, a LinearLayout root with a close image and a hint text, into
 * a holder with typed fields. Both inflate overloads inflate the layout and hand the root to bind.
 * bind looks up both children and throws if either is absent, so a returned binding never has a
 * null field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogEarnBeansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView textHint;

  private DialogEarnBeansBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView textHint) {
    this.rootView = rootView;
    this.close = close;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarnBeansBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not generated, and the caller must attach
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEarnBeansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false here and done by addView below. That way parent only supplies layout
    // params, and bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_earn_beans, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEarnBeansBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If close is found but text_hint is not, id is R.id.text_hint when the break runs, and the
    // message names text_hint.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogEarnBeansBinding((LinearLayout) rootView, close, textHint);
    }
    // id is the last id assigned before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
