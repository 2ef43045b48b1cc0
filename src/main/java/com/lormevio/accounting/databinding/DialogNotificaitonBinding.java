/*
 * Binds the dialog_notificaiton layout, a LinearLayout root with a single RoundCornerTextView,
 * tvNotification. inflate creates the tree and passes it to bind, which finds that one view and
 * throws if it is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.jz.base_api.RoundCornerTextView;

public final class DialogNotificaitonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RoundCornerTextView. bind fails with ClassCastException if the view under
   * tv_notification is of another type.
   */
  @NonNull
  public final RoundCornerTextView tvNotification;

  private DialogNotificaitonBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView tvNotification) {
    this.rootView = rootView;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificaitonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificaitonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params here. Attachment, when requested, is done by addView
    // below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_notificaiton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificaitonBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    // With only one lookup, the labeled block still routes the single failure to the shared throw
    // below.
    missingId: {
      id = R.id.tv_notification;
      RoundCornerTextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      return new DialogNotificaitonBinding((LinearLayout) rootView, tvNotification);
    }
    // When tv_notification is absent, the message ends with package:id/tv_notification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
