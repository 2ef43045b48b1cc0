/*
 * Holds typed references to the view_simplified_keyboard_dialog layout: a LinearLayout root with a
 * JZImageView, a NumInputView, a SimplifiedNumKeyboard and a TextView title. inflate creates the
 * tree and passes it to bind. bind looks these views up by id in the order cancel, money,
 * num_keyboard, title, and throws naming the first one missing.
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
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.SimplifiedNumKeyboard;

public final class ViewSimplifiedKeyboardDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView cancel;

  /**
   * Declared as NumInputView, so the view at id money must be of that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final NumInputView money;

  /**
   * This binding holds the SimplifiedNumKeyboard as a single field and looks up none of the views
   * inside it.
   */
  @NonNull
  public final SimplifiedNumKeyboard numKeyboard;

  @NonNull
  public final TextView title;

  private ViewSimplifiedKeyboardDialogBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView cancel, @NonNull NumInputView money,
      @NonNull SimplifiedNumKeyboard numKeyboard, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.money = money;
    this.numKeyboard = numKeyboard;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimplifiedKeyboardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog layout detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimplifiedKeyboardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params. Attaching happens in the next
    // step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_simplified_keyboard_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimplifiedKeyboardDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      JZImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.money;
      NumInputView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.num_keyboard;
      SimplifiedNumKeyboard numKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (numKeyboard == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new ViewSimplifiedKeyboardDialogBinding((LinearLayout) rootView, cancel, money,
          numKeyboard, title);
    }
    // id still holds the value set before the failing lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
