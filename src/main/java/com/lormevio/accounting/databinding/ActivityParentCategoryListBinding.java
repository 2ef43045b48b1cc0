/*
 * Gives typed access to the views of the activity_parent_category_list layout, whose root is a
 * RelativeLayout. inflate always hands the new root to bind. bind finds each required child by id
 * in a fixed order, reuses the root itself as the rootview field, and builds the binding only when
 * nothing is missing. A missing id stops the search at that point and surfaces as a
 * NullPointerException naming the resource.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.google.android.material.tabs.TabLayout;

@SuppressWarnings("all")
public final class ActivityParentCategoryListBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The public rootview field refers to this same object, and
   * the two names differ only in letter case.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView booksType;

  @NonNull
  public final RelativeLayout btnAddParent;

  @NonNull
  public final TextView btnClassify;

  @NonNull
  public final TextView btnCollectClassify;

  @NonNull
  public final TextView btnCollectDelete;

  @NonNull
  public final TextView btnCollectMigrate;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnSoreSave;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final LinearLayout layoutBooksSelect;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final RelativeLayout llEditBtn;

  @NonNull
  public final TabLayout llTablayout;

  /**
   * Not found by id: bind assigns the root itself here, so this field always equals getRoot().
   */
  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final JZImageView showBookType;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so that only bind, after its null checks, can create instances.
   */
  private ActivityParentCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView booksType, @NonNull RelativeLayout btnAddParent,
      @NonNull TextView btnClassify, @NonNull TextView btnCollectClassify,
      @NonNull TextView btnCollectDelete, @NonNull TextView btnCollectMigrate,
      @NonNull TextView btnSave, @NonNull TextView btnSoreSave, @NonNull RelativeLayout empty,
      @NonNull LinearLayout layoutBooksSelect, @NonNull View line, @NonNull View line2,
      @NonNull RelativeLayout llEditBtn, @NonNull TabLayout llTablayout,
      @NonNull RelativeLayout rootview, @NonNull RecyclerView rvCategory,
      @NonNull JZImageView showBookType, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.booksType = booksType;
    this.btnAddParent = btnAddParent;
    this.btnClassify = btnClassify;
    this.btnCollectClassify = btnCollectClassify;
    this.btnCollectDelete = btnCollectDelete;
    this.btnCollectMigrate = btnCollectMigrate;
    this.btnSave = btnSave;
    this.btnSoreSave = btnSoreSave;
    this.empty = empty;
    this.layoutBooksSelect = layoutBooksSelect;
    this.line = line;
    this.line2 = line2;
    this.llEditBtn = llEditBtn;
    this.llTablayout = llTablayout;
    this.rootview = rootview;
    this.rvCategory = rvCategory;
    this.showBookType = showBookType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, so the returned view is this layout's root and not parent. That
    // root is what bind must search.
    View root = inflater.inflate(R.layout.activity_parent_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentCategoryListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so the exception can name its id.
    int id;
    // Every null check breaks out of this block to the throw below, leaving id set to the lookup
    // that failed. For example, if btn_save and empty are both missing, btn_save comes first in
    // the order and is the one reported.
    missingId: {
      id = R.id.books_type;
      // findChildViewById looks only among the children of rootView, and the assignment casts to
      // TextView. A differently typed view with this id therefore throws ClassCastException rather
      // than the missing-view exception.
      TextView booksType = ViewBindings.findChildViewById(rootView, id);
      if (booksType == null) {
        break missingId;
      }

      id = R.id.btn_add_parent;
      RelativeLayout btnAddParent = ViewBindings.findChildViewById(rootView, id);
      if (btnAddParent == null) {
        break missingId;
      }

      id = R.id.btn_classify;
      TextView btnClassify = ViewBindings.findChildViewById(rootView, id);
      if (btnClassify == null) {
        break missingId;
      }

      id = R.id.btn_collect_classify;
      TextView btnCollectClassify = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectClassify == null) {
        break missingId;
      }

      id = R.id.btn_collect_delete;
      TextView btnCollectDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectDelete == null) {
        break missingId;
      }

      id = R.id.btn_collect_migrate;
      TextView btnCollectMigrate = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectMigrate == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_sore_save;
      TextView btnSoreSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSoreSave == null) {
        break missingId;
      }

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.layout_books_select;
      LinearLayout layoutBooksSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutBooksSelect == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_edit_btn;
      RelativeLayout llEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (llEditBtn == null) {
        break missingId;
      }

      id = R.id.llTablayout;
      // Its id is spelled llTablayout, unlike the snake_case ids around it, and the lookup depends
      // on that exact resource name.
      TabLayout llTablayout = ViewBindings.findChildViewById(rootView, id);
      if (llTablayout == null) {
        break missingId;
      }

      // The cast needs no id, so it is never reported as missing. It throws ClassCastException if
      // the root is not a RelativeLayout, and only runs after the lookups above it succeed.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.show_book_type;
      JZImageView showBookType = ViewBindings.findChildViewById(rootView, id);
      if (showBookType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only when all eighteen lookups above have found a view, so every field of the new
      // binding is non-null.
      return new ActivityParentCategoryListBinding((RelativeLayout) rootView, booksType,
          btnAddParent, btnClassify, btnCollectClassify, btnCollectDelete, btnCollectMigrate,
          btnSave, btnSoreSave, empty, layoutBooksSelect, line, line2, llEditBtn, llTablayout,
          rootview, rvCategory, showBookType, toolbar);
    }
    // The id is turned into its full resource name only on this failure path, so a successful bind
    // does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
