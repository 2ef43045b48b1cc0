/*
 * Binds the activity_add_user_bill layout, whose root is a FrameLayout, to one object with a typed
 * final field for each of its eighteen child views found by id. Inflation goes through the inflate
 * overloads into bind, which resolves the children in a fixed order and wraps them with the root.
 * The first lookup that returns null ends bind with an exception naming that id. The root is
 * stored twice, privately as root for getRoot and publicly as rootView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityAddUserBillBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as the public rootView field below.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout billTypeListNone;

  @NonNull
  public final RelativeLayout customTypeInput;

  @NonNull
  public final TextView customTypes;

  @NonNull
  public final ConstraintLayout customTypesParent;

  @NonNull
  public final TextView defTypes;

  @NonNull
  public final TextView deleteCustom;

  @NonNull
  public final TextView editCustom;

  @NonNull
  public final LinearLayout editOrDeleteBillType;

  @NonNull
  public final TextView existTypes;

  @NonNull
  public final TextView manageType;

  @NonNull
  public final TextView newType;

  /**
   * Not a child found by id but the root cast again, so any change made through it applies to the
   * whole layout.
   */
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
  public final ImageView typeIndicator;

  @NonNull
  public final ClearEditText typeName;

  @NonNull
  public final RecyclerView userBillGrid;

  /**
   * Parameters follow field order, with root first and rootView in the middle, and bind fills both
   * with the same object. Many parameters share the TextView type, so swapping two of them would
   * still compile while binding the wrong views.
   */
  private ActivityAddUserBillBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout billTypeListNone, @NonNull RelativeLayout customTypeInput,
      @NonNull TextView customTypes, @NonNull ConstraintLayout customTypesParent,
      @NonNull TextView defTypes, @NonNull TextView deleteCustom, @NonNull TextView editCustom,
      @NonNull LinearLayout editOrDeleteBillType, @NonNull TextView existTypes,
      @NonNull TextView manageType, @NonNull TextView newType, @NonNull FrameLayout rootView,
      @NonNull TextView saveBillType, @NonNull Toolbar toolbar, @NonNull GridView typeColorGrid,
      @NonNull JZImageView typeIcon, @NonNull ImageView typeIndicator, @NonNull ClearEditText typeName,
      @NonNull RecyclerView userBillGrid) {
    this.root = root;
    this.billTypeListNone = billTypeListNone;
    this.customTypeInput = customTypeInput;
    this.customTypes = customTypes;
    this.customTypesParent = customTypesParent;
    this.defTypes = defTypes;
    this.deleteCustom = deleteCustom;
    this.editCustom = editCustom;
    this.editOrDeleteBillType = editOrDeleteBillType;
    this.existTypes = existTypes;
    this.manageType = manageType;
    this.newType = newType;
    this.rootView = rootView;
    this.saveBillType = saveBillType;
    this.toolbar = toolbar;
    this.typeColorGrid = typeColorGrid;
    this.typeIcon = typeIcon;
    this.typeIndicator = typeIndicator;
    this.typeName = typeName;
    this.userBillGrid = userBillGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddUserBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a root with no parent and no attachment; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout params; attachment is
    // left to the next step so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_add_user_bill, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserBillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup jumps to the end of this labelled block, past the return, to the
    // throw. Checks run in the order written, so with several views absent, only the first one,
    // say bill_type_list_none, is reported.
    missingId: {
      id = R.id.bill_type_list_none;
      // findChildViewById returns null when no child has the id. A child with that id but of
      // another class fails with ClassCastException at the assignment instead.
      FrameLayout billTypeListNone = ViewBindings.findChildViewById(rootView, id);
      if (billTypeListNone == null) {
        break missingId;
      }

      id = R.id.custom_type_input;
      RelativeLayout customTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (customTypeInput == null) {
        break missingId;
      }

      id = R.id.custom_types;
      TextView customTypes = ViewBindings.findChildViewById(rootView, id);
      if (customTypes == null) {
        break missingId;
      }

      id = R.id.custom_types_parent;
      ConstraintLayout customTypesParent = ViewBindings.findChildViewById(rootView, id);
      if (customTypesParent == null) {
        break missingId;
      }

      id = R.id.def_types;
      TextView defTypes = ViewBindings.findChildViewById(rootView, id);
      if (defTypes == null) {
        break missingId;
      }

      id = R.id.delete_custom;
      TextView deleteCustom = ViewBindings.findChildViewById(rootView, id);
      if (deleteCustom == null) {
        break missingId;
      }

      id = R.id.edit_custom;
      TextView editCustom = ViewBindings.findChildViewById(rootView, id);
      if (editCustom == null) {
        break missingId;
      }

      id = R.id.edit_or_delete_bill_type;
      LinearLayout editOrDeleteBillType = ViewBindings.findChildViewById(rootView, id);
      if (editOrDeleteBillType == null) {
        break missingId;
      }

      id = R.id.exist_types;
      TextView existTypes = ViewBindings.findChildViewById(rootView, id);
      if (existTypes == null) {
        break missingId;
      }

      id = R.id.manage_type;
      TextView manageType = ViewBindings.findChildViewById(rootView, id);
      if (manageType == null) {
        break missingId;
      }

      id = R.id.new_type;
      TextView newType = ViewBindings.findChildViewById(rootView, id);
      if (newType == null) {
        break missingId;
      }

      // This cast sits among the lookups, so a root that is not a FrameLayout raises
      // ClassCastException before save_bill_type and the later ids are looked up, and none of
      // those is reported.
      FrameLayout rootView2 = (FrameLayout) rootView;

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

      id = R.id.type_indicator;
      ImageView typeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typeIndicator == null) {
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

      // The first argument and rootView2 are the same root, filling both root and rootView.
      return new ActivityAddUserBillBinding((FrameLayout) rootView, billTypeListNone,
          customTypeInput, customTypes, customTypesParent, defTypes, deleteCustom, editCustom,
          editOrDeleteBillType, existTypes, manageType, newType, rootView2, saveBillType, toolbar,
          typeColorGrid, typeIcon, typeIndicator, typeName, userBillGrid);
    }
    // id still holds the last id tried, which is the one whose lookup failed, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
