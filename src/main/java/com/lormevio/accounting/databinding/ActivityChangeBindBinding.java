/*
 * Binds the activity_change_bind layout's root LinearLayout, toolbar and two text views to final
 * fields. Both inflate overloads funnel into bind, which must find all three children before it
 * builds an instance. If any child is missing, bind throws with that child's resource name.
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

public final class ActivityChangeBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnChangeBind;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBindPhone;

  private ActivityChangeBindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnChangeBind, @NonNull Toolbar toolbar, @NonNull TextView tvBindPhone) {
    this.rootView = rootView;
    this.btnChangeBind = btnChangeBind;
    this.toolbar = toolbar;
    this.tvBindPhone = tvBindPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below, which
    // throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_change_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeBindBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The lookups run in a fixed order and stop at the first null, so only the first missing id is
    // ever reported; for example, lacking both toolbar and tv_bind_phone names toolbar.
    missingId: {
      id = R.id.btn_change_bind;
      TextView btnChangeBind = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeBind == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone;
      TextView tvBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhone == null) {
        break missingId;
      }

      // The cast runs after every lookup succeeds, so a root that is not a LinearLayout surfaces
      // as ClassCastException, not as the missing-view message.
      return new ActivityChangeBindBinding((LinearLayout) rootView, btnChangeBind, toolbar,
          tvBindPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
