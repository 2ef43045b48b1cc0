/*
 * Binds the list_fund_statistics_item layout: a FrameLayout root holding the arrowRight and
 * typeIcon views, the typeName label, three text fields and a LinearLayout found under
 * field3_container. bind resolves all seven children by id before creating the holder, so a holder
 * either has every field set or is never created.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundStatisticsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final JZImageView arrowRight;

  @NonNull
  public final TextView field1;

  @NonNull
  public final TextView field2;

  @NonNull
  public final TextView field3;

  @NonNull
  public final LinearLayout field3Container;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final TextView typeName;

  private ListFundStatisticsItemBinding(@NonNull FrameLayout rootView,
      @NonNull JZImageView arrowRight, @NonNull TextView field1, @NonNull TextView field2,
      @NonNull TextView field3, @NonNull LinearLayout field3Container,
      @NonNull JZImageView typeIcon, @NonNull TextView typeName) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.field1 = field1;
    this.field2 = field2;
    this.field3 = field3;
    this.field3Container = field3Container;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundStatisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root are not applied until the
    // view is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_fund_statistics_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundStatisticsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Seven lookups run in a fixed order: arrow_right, field1, field2, field3, field3_container,
    // type_icon, type_name. The first one that returns null ends the block. For example, if only
    // type_icon is missing, the four lookups before it succeed, the error names type_icon, and
    // type_name is never searched.
    missingId: {
      id = R.id.arrow_right;
      JZImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.field1;
      TextView field1 = ViewBindings.findChildViewById(rootView, id);
      if (field1 == null) {
        break missingId;
      }

      id = R.id.field2;
      TextView field2 = ViewBindings.findChildViewById(rootView, id);
      if (field2 == null) {
        break missingId;
      }

      id = R.id.field3;
      TextView field3 = ViewBindings.findChildViewById(rootView, id);
      if (field3 == null) {
        break missingId;
      }

      id = R.id.field3_container;
      LinearLayout field3Container = ViewBindings.findChildViewById(rootView, id);
      if (field3Container == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order. field1, field2 and field3 share a type,
      // so swapping them would still compile but would bind the wrong TextViews.
      return new ListFundStatisticsItemBinding((FrameLayout) rootView, arrowRight, field1, field2,
          field3, field3Container, typeIcon, typeName);
    }
    // Resolves the id left by the failed lookup to its resource name and throws, so no partly
    // filled holder is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
