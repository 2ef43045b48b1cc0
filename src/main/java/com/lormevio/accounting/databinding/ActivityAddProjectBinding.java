/*
 * Wraps the activity_add_project layout so callers reach its seven views through typed final
 * fields instead of repeated id lookups. Callers either go through one of the two inflate methods,
 * which end in bind, or pass an already inflated root straight to bind. bind resolves every view
 * once, and the resulting object only holds those references. The root must be a LinearLayout, and
 * any missing view ends construction with an exception naming its id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAddProjectBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; every field below lies beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView complete;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayout llPDate;

  @NonNull
  public final TextInputLayout tilCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLeftNum;

  @NonNull
  public final TextView tvPDate;

  private ActivityAddProjectBinding(@NonNull LinearLayout rootView, @NonNull TextView complete,
      @NonNull EditText etName, @NonNull LinearLayout llPDate, @NonNull TextInputLayout tilCode,
      @NonNull Toolbar toolbar, @NonNull TextView tvLeftNum, @NonNull TextView tvPDate) {
    this.rootView = rootView;
    this.complete = complete;
    this.etName = etName;
    this.llPDate = llPDate;
    this.tilCode = tilCode;
    this.toolbar = toolbar;
    this.tvLeftNum = tvLeftNum;
    this.tvPDate = tvPDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because the parent only supplies layout parameters and addView
    // below does the attaching when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddProjectBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block sends any failed lookup to the error path with id still set; e.g. if
    // complete and et_name resolve but ll_p_date does not, the message names ll_p_date and the
    // remaining four ids are never searched.
    missingId: {
      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_p_date;
      LinearLayout llPDate = ViewBindings.findChildViewById(rootView, id);
      if (llPDate == null) {
        break missingId;
      }

      id = R.id.til_code;
      TextInputLayout tilCode = ViewBindings.findChildViewById(rootView, id);
      if (tilCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_left_num;
      TextView tvLeftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftNum == null) {
        break missingId;
      }

      id = R.id.tv_p_date;
      TextView tvPDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPDate == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast fails with ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityAddProjectBinding((LinearLayout) rootView, complete, etName, llPDate,
          tilCode, toolbar, tvLeftNum, tvPDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
