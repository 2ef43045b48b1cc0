/*
 * Gives typed access to the two views of the list_add_bill_type_bills layout: an image of type
 * JZImageView and a text view. inflate builds the tree and passes it to bind. bind looks up both
 * views by id. It either returns an instance whose fields are non-null or throws a
 * NullPointerException naming the id that was not found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListAddBillTypeBillsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView categoryImg;

  @NonNull
  public final TextView categoryName;

  private ListAddBillTypeBillsBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView categoryImg, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryImg = categoryImg;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAddBillTypeBillsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAddBillTypeBillsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the row itself rather than the parent.
    // Attachment happens through addView only when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.list_add_bill_type_bills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAddBillTypeBillsBinding bind(@NonNull View rootView) {
    int id;
    // The image is searched first. If it is absent, the block is left with id still set to
    // R.id.category_img, and the text view is never searched.
    missingId: {
      id = R.id.category_img;
      JZImageView categoryImg = ViewBindings.findChildViewById(rootView, id);
      if (categoryImg == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListAddBillTypeBillsBinding((LinearLayout) rootView, categoryImg, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
