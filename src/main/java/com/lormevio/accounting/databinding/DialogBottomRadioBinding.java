/*
 * Binds the dialog_bottom_radio layout, whose LinearLayout root is exposed twice: through getRoot
 * and through the public rootView field. bind resolves close, list and title by id but does not
 * search for the root, since the root is the view it was given.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogBottomRadioBinding implements ViewBinding {
  /**
   * Holds the same LinearLayout as the public rootView field, because bind passes the one root for
   * both.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView close;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private DialogBottomRadioBinding(@NonNull LinearLayout rootView_, @NonNull TextView close,
      @NonNull ListView list, @NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView_ = rootView_;
    this.close = close;
    this.list = list;
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static DialogBottomRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only on request, so parent may be null unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomRadioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This cast runs before the title lookup. A root that is not a LinearLayout therefore throws
      // ClassCastException even when title is present, and the missing-title message can only
      // appear for a LinearLayout root.
      LinearLayout rootView1 = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogBottomRadioBinding((LinearLayout) rootView, close, list, rootView1, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
