/*
 * Binds view_fund_sel_window: a LinearLayout root with a ListView, two TextViews, an ImageView,
 * two plain Views and an inner LinearLayout, all found by id. Both inflate overloads end in bind.
 * bind checks the seven ids in declaration order and constructs the binding only if every one
 * resolves; the first that does not is named in a NullPointerException. The class keeps no state
 * beyond the final view references.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewFundSelWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnPopuNormal;

  /**
   * A ListView here, while ViewFundAccountDialogBinding binds a RecyclerView under the same
   * fund_list id. Code shared between the two bindings cannot treat this field as one type.
   */
  @NonNull
  public final ListView fundList;

  @NonNull
  public final ImageView icSelAll;

  /**
   * lineLogout and lineNormal are typed as View, so only View methods such as setVisibility are
   * available on them without a cast.
   */
  @NonNull
  public final View lineLogout;

  @NonNull
  public final View lineNormal;

  @NonNull
  public final LinearLayout selAll;

  private ViewFundSelWindowBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogout,
      @NonNull TextView btnPopuNormal, @NonNull ListView fundList, @NonNull ImageView icSelAll,
      @NonNull View lineLogout, @NonNull View lineNormal, @NonNull LinearLayout selAll) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnPopuNormal = btnPopuNormal;
    this.fundList = fundList;
    this.icSelAll = icSelAll;
    this.lineLogout = lineLogout;
    this.lineNormal = lineNormal;
    this.selAll = selAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFundSelWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFundSelWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout's root. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_fund_sel_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFundSelWindowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Seven lookups run in order. The first one that returns null breaks out with id still set to
    // it.
    missingId: {
      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btn_popu_normal;
      TextView btnPopuNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnPopuNormal == null) {
        break missingId;
      }

      id = R.id.fund_list;
      ListView fundList = ViewBindings.findChildViewById(rootView, id);
      if (fundList == null) {
        break missingId;
      }

      id = R.id.ic_sel_all;
      ImageView icSelAll = ViewBindings.findChildViewById(rootView, id);
      if (icSelAll == null) {
        break missingId;
      }

      id = R.id.line_logout;
      View lineLogout = ViewBindings.findChildViewById(rootView, id);
      if (lineLogout == null) {
        break missingId;
      }

      id = R.id.line_normal;
      View lineNormal = ViewBindings.findChildViewById(rootView, id);
      if (lineNormal == null) {
        break missingId;
      }

      id = R.id.sel_all;
      LinearLayout selAll = ViewBindings.findChildViewById(rootView, id);
      if (selAll == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, ClassCastException is thrown here, after all seven
      // children have been found.
      return new ViewFundSelWindowBinding((LinearLayout) rootView, btnLogout, btnPopuNormal,
          fundList, icSelAll, lineLogout, lineNormal, selAll);
    }
    // A missing sel_all, for example, produces a message ending in id/sel_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
