/*
 * Binds the auto account cycle layout: inflate creates it, and bind finds the close text and the
 * items list by ID and stores them with the root. The root is kept twice, privately for getRoot
 * and publicly as rootView, and both hold the same LinearLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewAutoAccountCycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView close;

  @NonNull
  public final RecyclerView items;

  /**
   * Same object as rootView_; it is taken from the cast root rather than looked up, because child
   * lookups never match the root itself.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private ViewAutoAccountCycleBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull RecyclerView items, @NonNull LinearLayout rootView2, @NonNull TextView title) {
    this.rootView_ = rootView;
    this.close = close;
    this.items = items;
    this.rootView = rootView2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewAutoAccountCycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoAccountCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView only after inflation, so bind gets the inflated root, and a
    // null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_auto_account_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoAccountCycleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.items;
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // The cast runs before the title lookup, so a root of another type throws ClassCastException
      // even when title is present.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ViewAutoAccountCycleBinding((LinearLayout) rootView, close, items, rootView2,
          title);
    }
    // id still holds the last ID assigned before the break, which names the missing view in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
