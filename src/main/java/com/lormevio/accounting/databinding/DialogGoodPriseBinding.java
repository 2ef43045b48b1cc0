/*
 * Binds the dialog_good_prise layout, a LinearLayout root with three TextViews, to public final
 * fields. inflate delegates to bind, which requires complain, good_prise and next, in that order,
 * before it builds the binding.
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

public final class DialogGoodPriseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView complain;

  @NonNull
  public final TextView goodPrise;

  @NonNull
  public final TextView next;

  /**
   * Private; only bind calls it, once all three views are known to be non-null.
   */
  private DialogGoodPriseBinding(@NonNull LinearLayout rootView, @NonNull TextView complain,
      @NonNull TextView goodPrise, @NonNull TextView next) {
    this.rootView = rootView;
    this.complain = complain;
    this.goodPrise = goodPrise;
    this.next = next;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGoodPriseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGoodPriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching, if asked for,
    // happens below.
    View root = inflater.inflate(R.layout.dialog_good_prise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGoodPriseBinding bind(@NonNull View rootView) {
    int id;
    // Breaking on the first null view skips construction. If both good_prise and next are absent,
    // id is R.id.good_prise when the block exits.
    missingId: {
      id = R.id.complain;
      TextView complain = ViewBindings.findChildViewById(rootView, id);
      if (complain == null) {
        break missingId;
      }

      id = R.id.good_prise;
      TextView goodPrise = ViewBindings.findChildViewById(rootView, id);
      if (goodPrise == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogGoodPriseBinding((LinearLayout) rootView, complain, goodPrise, next);
    }
    // Reports the missing view by resource name rather than numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
