/*
 * Binds the views of the activity_add_parent_category layout to final fields. inflate builds the
 * tree from that layout and passes it to bind, which looks up each required child ID in a fixed
 * order. bind then either constructs the object or throws on the first ID it cannot find. The root
 * is exposed twice, privately as rootView_ for getRoot and publicly as the rootView field, and
 * both hold the same view.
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
import com.lormevio.accounting.ui.TextIcon;

/**
 * Every public field is non-null once an instance exists, since the constructor is reached only
 * after all lookups succeed.
 */
public final class ActivityAddParentCategoryBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * bind fills with the same object.
   */
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final RecyclerView billTypes;

  @NonNull
  public final RecyclerView bookTypes;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout colorContainer;

  @NonNull
  public final RecyclerView colorGrid;

  @NonNull
  public final View colorMask;

  @NonNull
  public final LinearLayout colorPickContainer;

  @NonNull
  public final ClearEditText etName;

  @NonNull
  public final View guideView;

  /**
   * This is not a looked-up child: bind assigns the root itself here, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final TextIcon textIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView typeColor;

  @NonNull
  public final JZImageView typeColorIndicator;

  @NonNull
  public final JZImageView typeIcon;

  private ActivityAddParentCategoryBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull RecyclerView billTypes, @NonNull RecyclerView bookTypes, @NonNull TextView btnOk,
      @NonNull LinearLayout colorContainer, @NonNull RecyclerView colorGrid,
      @NonNull View colorMask, @NonNull LinearLayout colorPickContainer,
      @NonNull ClearEditText etName, @NonNull View guideView,
      @NonNull SoftInputLinearLayout rootView, @NonNull TextIcon textIcon,
      @NonNull Toolbar toolbar, @NonNull ImageView typeColor,
      @NonNull JZImageView typeColorIndicator, @NonNull JZImageView typeIcon) {
    this.rootView_ = rootView_;
    this.billTypes = billTypes;
    this.bookTypes = bookTypes;
    this.btnOk = btnOk;
    this.colorContainer = colorContainer;
    this.colorGrid = colorGrid;
    this.colorMask = colorMask;
    this.colorPickContainer = colorPickContainer;
    this.etName = etName;
    this.guideView = guideView;
    this.rootView = rootView;
    this.textIcon = textIcon;
    this.toolbar = toolbar;
    this.typeColor = typeColor;
    this.typeColorIndicator = typeColorIndicator;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAddParentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddParentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the root to parent by hand, so bind receives the layout root
    // rather than parent; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_parent_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddParentCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried. Success
    // returns from inside, so the lines after the block run only on failure.
    missingId: {
      // The lookups follow alphabetical order of the field names, so if btn_ok and type_icon were
      // both missing, only btn_ok would be reported.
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

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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
      View colorMask = ViewBindings.findChildViewById(rootView, id);
      if (colorMask == null) {
        break missingId;
      }

      id = R.id.color_pick_container;
      LinearLayout colorPickContainer = ViewBindings.findChildViewById(rootView, id);
      if (colorPickContainer == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.guideView;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a SoftInputLinearLayout throws
      // ClassCastException here, but only once the nine earlier lookups have found their views.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.textIcon;
      TextIcon textIcon = ViewBindings.findChildViewById(rootView, id);
      if (textIcon == null) {
        break missingId;
      }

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

      // The root is passed twice: the fresh cast becomes the constructor's rootView_ for getRoot,
      // and the local rootView_ becomes the public rootView field.
      return new ActivityAddParentCategoryBinding((SoftInputLinearLayout) rootView, billTypes,
          bookTypes, btnOk, colorContainer, colorGrid, colorMask, colorPickContainer, etName,
          guideView, rootView_, textIcon, toolbar, typeColor, typeColorIndicator, typeIcon);
    }
    // For example, "com.lormevio.accounting:id/et_name" when et_name is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception instead of a binding with null fields; no partial object is
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
