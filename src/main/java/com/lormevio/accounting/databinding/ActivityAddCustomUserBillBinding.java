/*
 * Gives typed access to the views of the layout for adding a custom bill type, so callers reach
 * them without repeated id lookups. Callers either inflate the layout and have it bound at once,
 * or pass an already inflated root to bind. bind resolves each child id in a fixed order and fails
 * on the first one it cannot find. The finished object only holds view references and keeps no
 * other state.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityAddCustomUserBillBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field, because bind passes
   * the one root view for both.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RelativeLayout customTypeInput;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView saveBillType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final GridView typeColorGrid;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final ClearEditText typeName;

  @NonNull
  public final RecyclerView userBillGrid;

  /**
   * Private, so instances come only from bind, which has already found every argument before
   * calling this.
   */
  private ActivityAddCustomUserBillBinding(@NonNull FrameLayout rootView_,
      @NonNull RelativeLayout customTypeInput, @NonNull FrameLayout rootView,
      @NonNull TextView saveBillType, @NonNull Toolbar toolbar, @NonNull GridView typeColorGrid,
      @NonNull JZImageView typeIcon, @NonNull ClearEditText typeName,
      @NonNull RecyclerView userBillGrid) {
    this.rootView_ = rootView_;
    this.customTypeInput = customTypeInput;
    this.rootView = rootView;
    this.saveBillType = saveBillType;
    this.toolbar = toolbar;
    this.typeColorGrid = typeColorGrid;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
    this.userBillGrid = userBillGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent. The root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityAddCustomUserBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCustomUserBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // leaving the attaching to the next step. When attachToParent is true, parent must therefore
    // be non-null.
    View root = inflater.inflate(R.layout.activity_add_custom_user_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCustomUserBillBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id holding the first view
    // missing in this order. A later missing view is not reported until that one exists.
    missingId: {
      id = R.id.custom_type_input;
      RelativeLayout customTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (customTypeInput == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, because the lookups search below the root.
      // The cast comes after the first lookup, so a root that is not a FrameLayout throws
      // ClassCastException only once custom_type_input has been found.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.save_bill_type;
      TextView saveBillType = ViewBindings.findChildViewById(rootView, id);
      if (saveBillType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_color_grid;
      GridView typeColorGrid = ViewBindings.findChildViewById(rootView, id);
      if (typeColorGrid == null) {
        break missingId;
      }

      id = R.id.type_icon;
      JZImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_name;
      ClearEditText typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.user_bill_grid;
      RecyclerView userBillGrid = ViewBindings.findChildViewById(rootView, id);
      if (userBillGrid == null) {
        break missingId;
      }

      return new ActivityAddCustomUserBillBinding((FrameLayout) rootView, customTypeInput, root,
          saveBillType, toolbar, typeColorGrid, typeIcon, typeName, userBillGrid);
    }
    // getResourceName gives a "package:type/entry" name, e.g. "com.lormevio.accounting:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure. The caller gets a NullPointerException that names the
    // missing resource instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
