/*
 * Binds the activity_analyse_charge_list layout into final fields: two text views, a toolbar, a
 * RecyclerView and the root LinearLayout. bind checks child IDs in order and throws a
 * NullPointerException naming the first one it cannot find. Like its root getter, the public
 * rootView field refers to the inflated root itself, so rootView_ and rootView hold the same
 * object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityAnalyseChargeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final TextView cancelAnalyse;

  @NonNull
  public final TextView cancelPicked;

  /**
   * Same object as rootView_, taken from the root rather than looked up by ID, so no missing-ID
   * check covers it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView typePercentList;

  private ActivityAnalyseChargeListBinding(@NonNull LinearLayout rootView_,
      @NonNull TextView cancelAnalyse, @NonNull TextView cancelPicked,
      @NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView typePercentList) {
    this.rootView_ = rootView_;
    this.cancelAnalyse = cancelAnalyse;
    this.cancelPicked = cancelPicked;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.typePercentList = typePercentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAnalyseChargeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyseChargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout params; a true attachToParent then calls
    // parent.addView, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_analyse_charge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyseChargeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from any failed lookup leaves id naming that view. If cancel_picked is absent, the
    // error names cancel_picked before toolbar is ever checked.
    missingId: {
      id = R.id.cancel_analyse;
      TextView cancelAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnalyse == null) {
        break missingId;
      }

      id = R.id.cancel_picked;
      TextView cancelPicked = ViewBindings.findChildViewById(rootView, id);
      if (cancelPicked == null) {
        break missingId;
      }

      // This cast sits after the first two lookups. A root of the wrong type therefore gives the
      // missing-ID error if either text view is absent, and a ClassCastException here otherwise.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_percent_list;
      RecyclerView typePercentList = ViewBindings.findChildViewById(rootView, id);
      if (typePercentList == null) {
        break missingId;
      }

      // Casts the root again and passes it alongside rootLayout, so both root fields get the same
      // LinearLayout.
      return new ActivityAnalyseChargeListBinding((LinearLayout) rootView, cancelAnalyse,
          cancelPicked, rootLayout, toolbar, typePercentList);
    }
    // Reached only after a break; it resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
