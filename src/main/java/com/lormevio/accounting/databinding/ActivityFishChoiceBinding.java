/*
 * Binds the activity_fish_choice layout to a LinearLayout root holding a RecyclerView and a
 * Toolbar. inflate hands the new view to bind, which finds rv_fish_choice and then toolbar,
 * throwing NullPointerException naming the first one absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityFishChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFishChoice;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after both lookups have succeeded.
   */
  private ActivityFishChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFishChoice, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvFishChoice = rvFishChoice;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFishChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFishChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fish_choice, parent, false);
    // With attachToParent true the root joins parent before binding; a null parent in that case
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFishChoiceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.rv_fish_choice;
      RecyclerView rvFishChoice = ViewBindings.findChildViewById(rootView, id);
      if (rvFishChoice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Nothing is configured on the RecyclerView or Toolbar here; the binding only stores
      // references.
      return new ActivityFishChoiceBinding((LinearLayout) rootView, rvFishChoice, toolbar);
    }
    // Reached only through a break, with id still holding rv_fish_choice or toolbar, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
