/*
 * Binds the activity_add_user_bill_type layout, whose root is a SoftInputLinearLayout, to one
 * object with a typed final field for each of its twelve child views found by id. Callers inflate
 * through one of the inflate overloads, which both delegate to bind, or call bind on an existing
 * root. bind resolves the children in a fixed order and throws, naming the id, at the first one
 * that is absent. The root is held twice, privately as root for getRoot and publicly as rootView.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddUserBillTypeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance as the public rootView field, since bind passes
   * the one root to both.
   */
  @NonNull
  private final SoftInputLinearLayout root;

  @NonNull
  public final RecyclerView billTypes;

  @NonNull
  public final RecyclerView bookTypes;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final RecyclerView colorGrid;

  @NonNull
  public final View colorMask;

  @NonNull
  public final LinearLayout colorPickContainer;

  @NonNull
  public final TextView finish;

  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView typeColor;

  @NonNull
  public final JZImageView typeColorIndicator;

  @NonNull
  public final JZImageView typeIcon;

  @NonNull
  public final ClearEditText typeName;

  /**
   * Reached only from bind, after every view has been checked for null. The root arrives first and
   * again as rootView.
   */
  private ActivityAddUserBillTypeBinding(@NonNull SoftInputLinearLayout root,
      @NonNull RecyclerView billTypes, @NonNull RecyclerView bookTypes,
      @NonNull LinearLayout colorContainer, @NonNull RecyclerView colorGrid,
      @NonNull View colorMask, @NonNull LinearLayout colorPickContainer, @NonNull TextView finish,
      @NonNull SoftInputLinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView typeColor,
      @NonNull JZImageView typeColorIndicator, @NonNull JZImageView typeIcon,
      @NonNull ClearEditText typeName) {
    this.root = root;
    this.billTypes = billTypes;
    this.bookTypes = bookTypes;
    this.colorContainer = colorContainer;
    this.colorGrid = colorGrid;
    this.colorMask = colorMask;
    this.colorPickContainer = colorPickContainer;
    this.finish = finish;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.typeColor = typeColor;
    this.typeColorIndicator = typeColorIndicator;
    this.typeIcon = typeIcon;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAddUserBillTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserBillTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false lets the inflater produce layout params suited to that
    // parent without adding the view yet.
    View root = inflater.inflate(R.layout.activity_add_user_bill_type, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers that attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserBillTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null check breaks out of this labelled block to the throw below, skipping the return.
    // The id variable keeps the value of the lookup that failed.
    missingId: {
      id = R.id.bill_types;
      RecyclerView billTypes = ViewBindings.findChildViewById(rootView, id);
      if (billTypes == null) {
        break missingId;
      }

      id = R.id.book_types;
      RecyclerView bookTypes = ViewBindings.findChildViewById(rootView, id);
      if (bookTypes == null) {
        break missingId;
      }

      id = R.id.color_container;
      LinearLayout colorContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorContainer == null) {
        break missingId;
      }

      id = R.id.color_grid;
      RecyclerView colorGrid = ViewBindings.findChildViewById(rootView, id);
      if (colorGrid == null) {
        break missingId;
      }

      id = R.id.color_mask;
      // Declared as plain View, so any widget class carrying the color_mask id is accepted here
      // without a cast error.
      View colorMask = ViewBindings.findChildViewById(rootView, id);
      if (colorMask == null) {
        break missingId;
      }

      id = R.id.color_pick_container;
      LinearLayout colorPickContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorPickContainer == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      // Cast instead of looked up, because findChildViewById searches below the root and would not
      // find the root itself. A root of another type throws ClassCastException here, before
      // toolbar and the later ids are checked.
      SoftInputLinearLayout rootView2 = (SoftInputLinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_color;
      ImageView typeColor = ViewBindings.findChildViewById(rootView, id);
      if (typeColor == null) {
        break missingId;
      }

      id = R.id.type_color_indicator;
      JZImageView typeColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (typeColorIndicator == null) {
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

      // The cast root and rootView2 are the same object and fill both root and rootView.
      return new ActivityAddUserBillTypeBinding((SoftInputLinearLayout) rootView, billTypes,
          bookTypes, colorContainer, colorGrid, colorMask, colorPickContainer, finish, rootView2,
          toolbar, typeColor, typeColorIndicator, typeIcon, typeName);
    }
    // Converts the failing id into its resource name, so the exception shows the layout's id name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
