/*
 * Holds typed references to the three TextViews of the view_owed_change_dialog layout and to its
 * LinearLayout root. Both inflate overloads end in bind, which looks each child up by id and
 * builds the instance through the private constructor, so every public field is set once and is
 * never null. If a lookup fails, bind throws a NullPointerException naming the missing id rather
 * than returning a partial binding.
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

public final class ViewOwedChangeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additional;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView receiveRefund;

  private ViewOwedChangeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additional, @NonNull TextView cancel, @NonNull TextView receiveRefund) {
    this.rootView = rootView;
    this.additional = additional;
    this.cancel = cancel;
    this.receiveRefund = receiveRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOwedChangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOwedChangeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so the inflater uses parent only to build layout params.
    // The add is done by hand below so that bind receives the layout's own root; an attaching
    // inflate would return parent instead.
    View root = inflater.inflate(R.layout.view_owed_change_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOwedChangeDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.additional;
      TextView additional = ViewBindings.findChildViewById(rootView, id);
      if (additional == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.receive_refund;
      TextView receiveRefund = ViewBindings.findChildViewById(rootView, id);
      if (receiveRefund == null) {
        break missingId;
      }

      return new ViewOwedChangeDialogBinding((LinearLayout) rootView, additional, cancel,
          receiveRefund);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
