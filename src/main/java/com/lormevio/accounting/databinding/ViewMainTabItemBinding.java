/*
 * Binds view_main_tab_item, a ConstraintLayout holding two JZImageView tab icons and a tabText
 * TextView. It uses the same three ids as ViewMainTabCenterItemBinding but has no rltop wrapper.
 * inflate builds the tree and calls bind, which resolves each child once and either returns a
 * complete binding or throws.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewMainTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JZImageView tabIconNormal;

  @NonNull
  public final JZImageView tabIconSelect;

  @NonNull
  public final TextView tabText;

  private ViewMainTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull JZImageView tabIconNormal, @NonNull JZImageView tabIconSelect,
      @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabIconNormal = tabIconNormal;
    this.tabIconSelect = tabIconSelect;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent is applied by the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_main_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is normal icon, selected icon, then text; a break leaves id at the first
      // one not found.
      id = R.id.tab_icon_normal;
      JZImageView tabIconNormal = ViewBindings.findChildViewById(rootView, id);
      if (tabIconNormal == null) {
        break missingId;
      }

      id = R.id.tab_icon_select;
      JZImageView tabIconSelect = ViewBindings.findChildViewById(rootView, id);
      if (tabIconSelect == null) {
        break missingId;
      }

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root, unlike the RelativeLayout root of the center tab
      // item.
      return new ViewMainTabItemBinding((ConstraintLayout) rootView, tabIconNormal, tabIconSelect,
          tabText);
    }
    // The resource name gives a readable id such as :id/tab_icon_select when that icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
