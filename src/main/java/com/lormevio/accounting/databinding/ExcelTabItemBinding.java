/*
 * Binds the excel_tab_item layout, a RelativeLayout root with children line, ll01, location, time
 * and title, to public fields. The root is exposed twice, through getRoot() and the field root,
 * both the same object. inflate and bind work as in the other bindings here: lookups in a fixed
 * order, and a NullPointerException naming the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.DividerView;

public final class ExcelTabItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DividerView line;

  @NonNull
  public final LinearLayout ll01;

  @NonNull
  public final TextView location;

  /**
   * Not a child: bind sets it to the root view itself, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ExcelTabItemBinding(@NonNull RelativeLayout rootView, @NonNull DividerView line,
      @NonNull LinearLayout ll01, @NonNull TextView location, @NonNull RelativeLayout root,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.line = line;
    this.ll01 = ll01;
    this.location = location;
    this.root = root;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcelTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcelTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.excel_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcelTabItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line;
      // DividerView must be the actual type of the view at R.id.line, otherwise this assignment
      // throws ClassCastException.
      DividerView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll01;
      LinearLayout ll01 = ViewBindings.findChildViewById(rootView, id);
      if (ll01 == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // No lookup for root; the root view is cast here, before time and title are checked, so a
      // root that is not a RelativeLayout throws ClassCastException even if those children are
      // missing.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The same root view goes in twice, once as the private rootView and once as the public root
      // field.
      return new ExcelTabItemBinding((RelativeLayout) rootView, line, ll01, location, root, time,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
