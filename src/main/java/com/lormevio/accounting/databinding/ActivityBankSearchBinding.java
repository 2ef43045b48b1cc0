/*
 * Binds the activity_bank_search layout, rooted at a LinearLayout, and exposes its ClearEditText,
 * RecyclerView and two TextViews as final public fields. The inflate overloads create the view
 * tree and hand its root to bind; bind can also be called alone on a view that was inflated
 * elsewhere. A binding exists only when all four children were found; otherwise bind throws.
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
import com.lormevio.accounting.ui.ClearEditText;

public final class ActivityBankSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText searchInput;

  @NonNull
  public final RecyclerView searchRv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNoData;

  /**
   * Private; reached only from bind once all four views are non-null.
   */
  private ActivityBankSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText searchInput, @NonNull RecyclerView searchRv,
      @NonNull TextView tvCancel, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.searchRv = searchRv;
    this.tvCancel = tvCancel;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root is detached and has no layout
    // params from a parent, so the caller must place it in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the attach below is separate, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_bank_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankSearchBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order search_input, search_rv, tv_cancel, tv_no_data; changing the order
    // changes which id is reported when several are absent, not whether bind fails.
    missingId: {
      id = R.id.search_input;
      ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_rv;
      RecyclerView searchRv = ViewBindings.findChildViewById(rootView, id);
      if (searchRv == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      return new ActivityBankSearchBinding((LinearLayout) rootView, searchInput, searchRv,
          tvCancel, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException with the resource name appended; a
    // layout without tv_no_data gives a message ending in id/tv_no_data.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
