/*
 * Binds the five FrameLayout children and the toolbar of the activity_data_management layout,
 * under a LinearLayout root, to typed final fields. Callers inflate through either inflate
 * overload or bind an existing root directly; both paths end in bind. bind looks up the six ids
 * one after another and builds the binding only if every one is found. Otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityDataManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dataClean;

  @NonNull
  public final FrameLayout dataExport;

  @NonNull
  public final FrameLayout dataInport;

  @NonNull
  public final FrameLayout dataMerge;

  @NonNull
  public final FrameLayout dataSync;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private and reached only from bind, so every field holds a non-null view found under the root.
   */
  private ActivityDataManagementBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dataClean, @NonNull FrameLayout dataExport,
      @NonNull FrameLayout dataInport, @NonNull FrameLayout dataMerge,
      @NonNull FrameLayout dataSync, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dataClean = dataClean;
    this.dataExport = dataExport;
    this.dataInport = dataInport;
    this.dataMerge = dataMerge;
    this.dataSync = dataSync;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater cannot build LayoutParams for the root from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the root itself; the optional attach is
    // done by hand below, before bind.
    View root = inflater.inflate(R.layout.activity_data_management, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataManagementBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is overwritten before each lookup, so a break leaves it holding the first missing view
      // in this order. For example, if data_merge and data_sync are both absent, data_merge is
      // reported.
      id = R.id.data_clean;
      FrameLayout dataClean = ViewBindings.findChildViewById(rootView, id);
      if (dataClean == null) {
        break missingId;
      }

      id = R.id.data_export;
      FrameLayout dataExport = ViewBindings.findChildViewById(rootView, id);
      if (dataExport == null) {
        break missingId;
      }

      id = R.id.data_inport;
      FrameLayout dataInport = ViewBindings.findChildViewById(rootView, id);
      if (dataInport == null) {
        break missingId;
      }

      id = R.id.data_merge;
      FrameLayout dataMerge = ViewBindings.findChildViewById(rootView, id);
      if (dataMerge == null) {
        break missingId;
      }

      id = R.id.data_sync;
      FrameLayout dataSync = ViewBindings.findChildViewById(rootView, id);
      if (dataSync == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type throws ClassCastException
      // after all six lookups succeed.
      return new ActivityDataManagementBinding((LinearLayout) rootView, dataClean, dataExport,
          dataInport, dataMerge, dataSync, toolbar);
    }
    // Only reached by a break. The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
