/*
 * Builds one object around the activity_form2_bill_flow view tree: a ConstraintLayout root and
 * seven typed children found by ID, including a RecyclerView, a Toolbar and two JZImageView
 * instances. Both inflate overloads end in bind. It looks up each child in a fixed order, builds
 * the instance only when all are present, and otherwise throws naming the first missing ID. The
 * root is stored twice, privately as root for getRoot and publicly as rootView, and both point to
 * the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityForm2BillFlowBinding implements ViewBinding {
  /**
   * Backs getRoot, whose return type narrows the ViewBinding contract to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final TextView formBooks;

  @NonNull
  public final JZImageView formBooksDesc;

  @NonNull
  public final TextView formDateRange;

  @NonNull
  public final TextView formMembers;

  @NonNull
  public final JZImageView formMembersDesc;

  /**
   * Set from the cast root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView sampleDataMark;

  @NonNull
  public final Toolbar toolbar;

  private ActivityForm2BillFlowBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView detailList, @NonNull TextView formBooks,
      @NonNull JZImageView formBooksDesc, @NonNull TextView formDateRange,
      @NonNull TextView formMembers, @NonNull JZImageView formMembersDesc,
      @NonNull ConstraintLayout rootView, @NonNull ImageView sampleDataMark,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.detailList = detailList;
    this.formBooks = formBooks;
    this.formBooksDesc = formBooksDesc;
    this.formDateRange = formDateRange;
    this.formMembers = formMembers;
    this.formMembersDesc = formMembersDesc;
    this.rootView = rootView;
    this.sampleDataMark = sampleDataMark;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityForm2BillFlowBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and does not attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForm2BillFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the parent only supplies layout params.
    // Attaching through the inflater would return the parent instead of this layout's root, and
    // bind would get the wrong view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_form2_bill_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForm2BillFlowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.detail_list;
      // findChildViewById searches only beneath the view it is given, so each ID here must belong
      // to a descendant and never to the root itself.
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.form_books;
      TextView formBooks = ViewBindings.findChildViewById(rootView, id);
      if (formBooks == null) {
        break missingId;
      }

      id = R.id.form_books_desc;
      JZImageView formBooksDesc = ViewBindings.findChildViewById(rootView, id);
      if (formBooksDesc == null) {
        break missingId;
      }

      id = R.id.form_date_range;
      TextView formDateRange = ViewBindings.findChildViewById(rootView, id);
      if (formDateRange == null) {
        break missingId;
      }

      id = R.id.form_members;
      TextView formMembers = ViewBindings.findChildViewById(rootView, id);
      if (formMembers == null) {
        break missingId;
      }

      id = R.id.form_members_desc;
      JZImageView formMembersDesc = ViewBindings.findChildViewById(rootView, id);
      if (formMembersDesc == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, because a descendant search never matches the
      // root view. A root that is not a ConstraintLayout throws ClassCastException at this point,
      // before the last two lookups run.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.sample_data_mark;
      ImageView sampleDataMark = ViewBindings.findChildViewById(rootView, id);
      if (sampleDataMark == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after every lookup succeeds. Arguments are positional and several neighbours
      // share a type, so swapping two of them would still compile but would store views in the
      // wrong fields.
      return new ActivityForm2BillFlowBinding((ConstraintLayout) rootView, detailList, formBooks,
          formBooksDesc, formDateRange, formMembers, formMembersDesc, rootView2, sampleDataMark,
          toolbar);
    }
    // id still holds the ID whose lookup failed, and getResourceName turns it into a full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
