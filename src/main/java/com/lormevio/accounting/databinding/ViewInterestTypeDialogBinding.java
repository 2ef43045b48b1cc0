/*
 * Gives the interest type dialog layout typed access to its title and three text views, change,
 * noChange and ok, under a LinearLayout root. inflate creates the tree and passes it to bind,
 * which finds the four children in order. If one is missing, bind throws a NullPointerException
 * naming the first id it cannot find.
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

public final class ViewInterestTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView noChange;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView title;

  private ViewInterestTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView change,
      @NonNull TextView noChange, @NonNull TextView ok, @NonNull TextView title) {
    this.rootView = rootView;
    this.change = change;
    this.noChange = noChange;
    this.ok = ok;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterestTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInterestTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters here; the view joins parent through addView below
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_interest_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInterestTypeDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.no_change;
      TextView noChange = ViewBindings.findChildViewById(rootView, id);
      if (noChange == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // title is checked last, so a layout missing both ok and title reports ok.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException even when all children were found.
      return new ViewInterestTypeDialogBinding((LinearLayout) rootView, change, noChange, ok,
          title);
    }
    // The message reuses id from the failed step; getResourceName throws
    // Resources.NotFoundException instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
