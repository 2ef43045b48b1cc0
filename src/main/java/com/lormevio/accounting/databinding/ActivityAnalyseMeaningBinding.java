/*
 * Binds the activity_analyse_meaning layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up the can_save_hint text view and then the toolbar, and
 * stores both with the root in a holder of final fields. bind either returns a holder with all
 * three set or throws, so callers never get a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityAnalyseMeaningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView canSaveHint;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAnalyseMeaningBinding(@NonNull LinearLayout rootView,
      @NonNull TextView canSaveHint, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.canSaveHint = canSaveHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnalyseMeaningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyseMeaningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters that suit that parent,
    // while false leaves attaching to the next step. This means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_analyse_meaning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyseMeaningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block with id still holding that lookup's resource id. For
    // example, if can_save_hint is found but toolbar is not, the message ends in id/toolbar.
    missingId: {
      id = R.id.can_save_hint;
      TextView canSaveHint = ViewBindings.findChildViewById(rootView, id);
      if (canSaveHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAnalyseMeaningBinding((LinearLayout) rootView, canSaveHint, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
