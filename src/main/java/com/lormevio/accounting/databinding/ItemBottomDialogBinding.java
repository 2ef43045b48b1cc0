/*
 * Wraps one inflated bottom-dialog row with a FrameLayout root, a JZImageView check mark and a
 * title text. Both inflate overloads build the tree and call bind, which finds the two children by
 * id and throws with the resource name of whichever is absent first.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ItemBottomDialogBinding implements ViewBinding {
  /**
   * getRoot returns this view, which bind obtains by casting the passed root to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JZImageView check;

  @NonNull
  public final TextView title;

  private ItemBottomDialogBinding(@NonNull FrameLayout rootView, @NonNull JZImageView check,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are taken from a container and the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so attaching is done only by the explicit addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // check is searched before title, so if both are absent the exception names check.
      id = R.id.check;
      JZImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast runs after both lookups; a non-FrameLayout root throws ClassCastException
      // here.
      return new ItemBottomDialogBinding((FrameLayout) rootView, check, title);
    }
    // The int id becomes its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
