/*
 * Binds a tab item whose RelativeLayout root holds three texts, mark, no and title, and exposes
 * them as typed fields. inflate creates the view and optionally attaches it. bind then finds each
 * text in that order and builds the instance, throwing on the first one it cannot find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class CardTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mark;

  @NonNull
  public final TextView no;

  @NonNull
  public final TextView title;

  private CardTabItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView mark,
      @NonNull TextView no, @NonNull TextView title) {
    this.rootView = rootView;
    this.mark = mark;
    this.no = no;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The addView below does, so attachToParent set to true needs a
    // non-null parent or it throws.
    View root = inflater.inflate(R.layout.card_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTabItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.mark;
      TextView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the LinearLayout bindings in this package, the root here is cast to RelativeLayout;
      // any other root type throws ClassCastException.
      return new CardTabItemBinding((RelativeLayout) rootView, mark, no, title);
    }
    // Example: a view that has mark but lacks no stops at the second lookup, and the message names
    // R.id.no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
