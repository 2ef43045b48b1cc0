/*
 * Maps the dialog_cate_edit_delete layout onto eight typed fields: three TextViews and five
 * LinearLayouts under a LinearLayout root. inflate produces the view tree and hands it to bind.
 * bind checks each id in turn and builds the binding only if all eight are present; otherwise it
 * throws with the name of the first id it could not find. Callers then wire listeners or text
 * through the public fields and show getRoot().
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

public final class DialogCateEditDeleteBinding implements ViewBinding {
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
   * Private constructor; bind is its sole caller and passes only non-null views.
   */
  private DialogCateEditDeleteBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull LinearLayout llBookEdit, @NonNull LinearLayout llBookJoin,
      @NonNull LinearLayout llDelete, @NonNull LinearLayout llEdit, @NonNull LinearLayout llSort,
      @NonNull TextView textBookDelete, @NonNull TextView tvName) {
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
  public static DialogCateEditDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCateEditDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches (false) so that attaching can be decided here. If attachToParent
    // is true while parent is null, addView throws.
    View root = inflater.inflate(R.layout.dialog_cate_edit_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCateEditDeleteBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces nested ifs: any null lookup breaks to the error path with id set to
    // that view's id. For example, if ll_book_join is absent, the exception names ll_book_join and
    // the later ids are never searched.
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

      // Casting to LinearLayout requires the inflated layout's root to be a LinearLayout.
      return new DialogCateEditDeleteBinding((LinearLayout) rootView, btnCancel, llBookEdit,
          llBookJoin, llDelete, llEdit, llSort, textBookDelete, tvName);
    }
    // The message is built only on failure, so a successful bind never touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
