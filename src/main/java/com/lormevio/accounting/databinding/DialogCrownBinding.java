/*
 * Binds the dialog_crown layout to three children under a LinearLayout root: two TextViews and
 * close, which is typed only as View. inflate produces the tree and hands it to bind. bind
 * requires all three ids and throws with the first missing one's name.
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

public final class DialogCrownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNext;

  /**
   * Declared as plain View, so any widget under the close id satisfies bind; only View methods are
   * available without a cast.
   */
  @NonNull
  public final View close;

  @NonNull
  public final TextView tvTreeDesc;

  /**
   * Private; reached only from bind with every view already found.
   */
  private DialogCrownBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNext,
      @NonNull View close, @NonNull TextView tvTreeDesc) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.close = close;
    this.tvTreeDesc = tvTreeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCrownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCrownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attachToParent is honoured by addView and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_crown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCrownBinding bind(@NonNull View rootView) {
    int id;
    // The order btn_next, close, tv_tree_desc decides which id the exception reports when more
    // than one is missing.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_tree_desc;
      TextView tvTreeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTreeDesc == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DialogCrownBinding((LinearLayout) rootView, btnNext, close, tvTreeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
