/*
 * Binds view_main_tab_center_item, a RelativeLayout with a nested RelativeLayout rltop, two
 * JZImageView tab icons and a tabText TextView. It uses the same icon and text ids as
 * ViewMainTabItemBinding and adds rltop. The inflate overloads build the tree and call bind. bind
 * resolves all four children once or throws naming the first missing one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewMainTabCenterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rltop;

  @NonNull
  public final JZImageView tabIconNormal;

  @NonNull
  public final JZImageView tabIconSelect;

  @NonNull
  public final TextView tabText;

  private ViewMainTabCenterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rltop, @NonNull JZImageView tabIconNormal,
      @NonNull JZImageView tabIconSelect, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.rltop = rltop;
    this.tabIconNormal = tabIconNormal;
    this.tabIconSelect = tabIconSelect;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainTabCenterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainTabCenterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the explicit addView below attaches it when
    // asked.
    View root = inflater.inflate(R.layout.view_main_tab_center_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMainTabCenterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rltop is searched among the root's descendants, so it is a separate view from the root
      // even though both are RelativeLayouts. The root's own id would not be found here.
      id = R.id.rltop;
      RelativeLayout rltop = ViewBindings.findChildViewById(rootView, id);
      if (rltop == null) {
        break missingId;
      }

      // The normal and selected icons have separate ids and are both required; neither lookup
      // falls back to the other.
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

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is some
      // other type.
      return new ViewMainTabCenterItemBinding((RelativeLayout) rootView, rltop, tabIconNormal,
          tabIconSelect, tabText);
    }
    // If tab_text alone is missing, the first three lookups succeed and the message ends in
    // :id/tab_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
