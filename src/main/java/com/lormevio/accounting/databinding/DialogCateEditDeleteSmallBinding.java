/*
 * Binds the dialog_cate_edit_delete_small layout to the same eight field names and view types as
 * the non-small edit/delete binding: three TextViews and five LinearLayouts under a LinearLayout
 * root. The two are still separate types, so code that takes one cannot be handed the other.
 * inflate creates the tree and calls bind. bind returns a complete binding only when every id is
 * present and throws for the first one missing.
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

public final class DialogCateEditDeleteSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout llBookEdit;

  @NonNull
  public final LinearLayout llBookJoin;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final TextView textBookDelete;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this, after confirming that each of the eight views exists, so no field is
   * ever null.
   */
  private DialogCateEditDeleteSmallBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull LinearLayout llBookEdit,
      @NonNull LinearLayout llBookJoin, @NonNull LinearLayout llDelete, @NonNull LinearLayout llEdit,
      @NonNull LinearLayout llSort, @NonNull TextView textBookDelete, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llBookEdit = llBookEdit;
    this.llBookJoin = llBookJoin;
    this.llDelete = llDelete;
    this.llEdit = llEdit;
    this.llSort = llSort;
    this.textBookDelete = textBookDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCateEditDeleteSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCateEditDeleteSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the layout id ending in _small is the only thing that separates this path from the
    // other edit/delete binding; the ids searched in bind are identical.
    View root = inflater.inflate(R.layout.dialog_cate_edit_delete_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCateEditDeleteSmallBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in field order. The first null breaks out of the block, and id is left
    // pointing at that view for the error message.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_book_edit;
      LinearLayout llBookEdit = ViewBindings.findChildViewById(rootView, id);
      if (llBookEdit == null) {
        break missingId;
      }

      id = R.id.ll_book_join;
      LinearLayout llBookJoin = ViewBindings.findChildViewById(rootView, id);
      if (llBookJoin == null) {
        break missingId;
      }

      id = R.id.llDelete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.llEdit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.text_book_delete;
      TextView textBookDelete = ViewBindings.findChildViewById(rootView, id);
      if (textBookDelete == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root class makes this throw
      // ClassCastException.
      return new DialogCateEditDeleteSmallBinding((LinearLayout) rootView, btnCancel, llBookEdit,
          llBookJoin, llDelete, llEdit, llSort, textBookDelete, tvName);
    }
    // This is reached only through a break, so id always holds an id that was searched and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
