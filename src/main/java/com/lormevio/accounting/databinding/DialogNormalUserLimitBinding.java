/*
 * Holds references to the dialog_normal_user_limit layout: a RelativeLayout root containing a
 * LinearLayout named contain, an ImageView named imageClose, title and message TextViews, and two
 * RoundTextView fields, cancel and openVip. inflate builds the tree and defers to bind. bind
 * resolves six ids in order and constructs the binding only when all are found. A missing view
 * aborts bind with a NullPointerException naming it, so a partly bound instance cannot exist.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.flyco.roundview.RoundTextView;

public final class DialogNormalUserLimitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind requires the view under cancel to be a RoundTextView; otherwise the implicit cast at the
   * lookup fails with ClassCastException.
   */
  @NonNull
  public final RoundTextView cancel;

  @NonNull
  public final LinearLayout contain;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final TextView message;

  @NonNull
  public final RoundTextView openVip;

  @NonNull
  public final TextView title;

  private DialogNormalUserLimitBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView cancel, @NonNull LinearLayout contain,
      @NonNull ImageView imageClose, @NonNull TextView message, @NonNull RoundTextView openVip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contain = contain;
    this.imageClose = imageClose;
    this.message = message;
    this.openVip = openVip;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalUserLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalUserLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the root gets parent-based layout params. It is attached only by the
    // addView call below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_normal_user_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalUserLimitBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cancel;
      RoundTextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contain;
      LinearLayout contain = ViewBindings.findChildViewById(rootView, id);
      if (contain == null) {
        break missingId;
      }

      // The resource id here is imageClose as written, unlike the underscore ids around it.
      // Renaming it in the layout requires changing R.id.imageClose here.
      id = R.id.imageClose;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.open_vip;
      RoundTextView openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six lookups succeeded. The cast still requires the root to be a RelativeLayout, or a
      // ClassCastException is thrown.
      return new DialogNormalUserLimitBinding((RelativeLayout) rootView, cancel, contain,
          imageClose, message, openVip, title);
    }
    // Example: if open_vip is the first absent view, id holds R.id.open_vip and the message ends
    // with package:id/open_vip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
