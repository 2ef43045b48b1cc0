/*
 * Binds the view_sel_book_type_dialog layout, which holds a close TextView, an items RecyclerView
 * and a title TextView under a LinearLayout root. The root is also exposed as the public field
 * rootview, alongside the private rootView returned by getRoot. inflate builds the layout
 * unattached, optionally adds it to a parent, and hands the root to bind, which resolves the three
 * children in order and throws with the first missing ID's resource name.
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

public final class ViewSelBookTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final RecyclerView items;

  /**
   * Same object as the private rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final TextView title;

  private ViewSelBookTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull RecyclerView items, @NonNull LinearLayout rootview, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.items = items;
    this.rootview = rootview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelBookTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelBookTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sel_book_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelBookTypeDialogBinding bind(@NonNull View rootView) {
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

      // This cast takes place between lookups and changes no ID. If the title lookup then fails,
      // id holds R.id.title and the message names title.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time here for the rootView parameter; both casts yield the same
      // reference.
      return new ViewSelBookTypeDialogBinding((LinearLayout) rootView, close, items, rootview,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
