/*
 * Binds the fragment_installment_record layout, whose root is a FrameLayout holding an empty-state
 * layout and an installment list. inflate builds the layout and hands its root to bind. bind
 * returns a binding only when both children exist, and otherwise throws naming the missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class FragmentInstallmentRecordBinding implements ViewBinding {
  /**
   * A FrameLayout root, unlike the LinearLayout roots of some other screens; getRoot returns it
   * with this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final RecyclerView installmentList;

  private FragmentInstallmentRecordBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyList, @NonNull RecyclerView installmentList) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.installmentList = installmentList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallmentRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallmentRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given here only shapes the root's layout params, because attachToRoot is false.
    // Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_installment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallmentRecordBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // empty_list is looked up first, so a layout missing both views reports empty_list.
    missingId: {
      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.installment_list;
      RecyclerView installmentList = ViewBindings.findChildViewById(rootView, id);
      if (installmentList == null) {
        break missingId;
      }

      // This is reached only after both lookups succeed. The root must be a FrameLayout for the
      // cast to pass.
      return new FragmentInstallmentRecordBinding((FrameLayout) rootView, emptyList,
          installmentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
