/*
 * Binds the dialog_expense_pj layout: a LinearLayout root with a cancel text view, an ll_edit
 * container, a title text view and a RecyclerView. The inflate overloads funnel into bind, which
 * looks up the four children in order and throws an exception naming the first one absent. The
 * root is kept privately for getRoot and also in the public field rootview. The two field names
 * differ only in case, and both refer to the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogExpensePjBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout llEdit;

  @NonNull
  public final TextView memberPickTitle;

  /**
   * Not looked up by id; bind fills it by casting the root, so it is always the view that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootview;

  @NonNull
  public final RecyclerView rvProject;

  private DialogExpensePjBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull LinearLayout llEdit, @NonNull TextView memberPickTitle,
      @NonNull LinearLayout rootview, @NonNull RecyclerView rvProject) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llEdit = llEdit;
    this.memberPickTitle = memberPickTitle;
    this.rootview = rootview;
    this.rvProject = rvProject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpensePjBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpensePjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout root rather than parent. Attaching is done below
    // only on request.
    View root = inflater.inflate(R.layout.dialog_expense_pj, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpensePjBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order btn_cancel, ll_edit, member_pick_title, rv_project. The cast of the
    // root sits between the last two.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.member_pick_title;
      TextView memberPickTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberPickTitle == null) {
        break missingId;
      }

      // This cast runs only after the first three lookups succeed, so a non-LinearLayout root
      // fails here with ClassCastException before rv_project is checked. id is left unchanged, and
      // rv_project's lookup reassigns it next.
      LinearLayout rootview = (LinearLayout) rootView;

      id = R.id.rv_project;
      RecyclerView rvProject = ViewBindings.findChildViewById(rootView, id);
      if (rvProject == null) {
        break missingId;
      }

      // The first and fifth arguments are the same object, which makes rootView and rootview
      // identical.
      return new DialogExpensePjBinding((LinearLayout) rootView, btnCancel, llEdit, memberPickTitle,
          rootview, rvProject);
    }
    // For example, a layout that has the other three children but lacks rv_project reaches here
    // with id equal to R.id.rv_project.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
