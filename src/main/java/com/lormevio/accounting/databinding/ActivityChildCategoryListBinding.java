/*
 * Binds the views of the activity_child_category_list layout to typed, final fields, so callers
 * reach them without doing their own lookups. Either inflate overload builds the view tree and
 * hands its root to bind. Callers that already hold an inflated tree call bind directly. bind
 * fetches each required child by id and passes all of them to the private constructor. The
 * constructor is called only after every lookup has succeeded, so a returned binding never has a
 * null field. The root is held twice: as rootView behind getRoot and as the public rootview field.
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

public final class ActivityChildCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView booksType;

  @NonNull
  public final RelativeLayout btnAddChildCategory;

  @NonNull
  public final TextView btnClassify;

  @NonNull
  public final TextView btnCollectDelete;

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
  public final TabLayout llTablayout;

  /**
   * This is the same object that getRoot returns. bind fills it by casting the root itself, not by
   * an id lookup.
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
   * Only bind calls this constructor, and only once every lookup has returned a view. That is why
   * every argument can be treated as non-null.
   */
  private ActivityChildCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView booksType, @NonNull RelativeLayout btnAddChildCategory,
      @NonNull TextView btnClassify, @NonNull TextView btnCollectDelete, @NonNull TextView btnSave,
      @NonNull TextView btnSoreSave, @NonNull RelativeLayout empty,
      @NonNull LinearLayout layoutBooksSelect, @NonNull View line, @NonNull TabLayout llTablayout,
      @NonNull RelativeLayout rootview, @NonNull RecyclerView rvCategory,
      @NonNull JZImageView showBookType, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.booksType = booksType;
    this.btnAddChildCategory = btnAddChildCategory;
    this.btnClassify = btnClassify;
    this.btnCollectDelete = btnCollectDelete;
    this.btnSave = btnSave;
    this.btnSoreSave = btnSoreSave;
    this.empty = empty;
    this.layoutBooksSelect = layoutBooksSelect;
    this.line = line;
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
  public static ActivityChildCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and attaching is
    // done separately below so that the returned root is the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.activity_child_category_list, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildCategoryListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order, so when several views are missing only the first is reported.
    // For example, if both books_type and toolbar are absent, the message names books_type.
    missingId: {
      id = R.id.books_type;
      // findChildViewById searches the root's descendants, not the root itself. A view that has
      // this id but is not a TextView fails the implicit generic cast with a ClassCastException
      // rather than reaching the null check.
      TextView booksType = ViewBindings.findChildViewById(rootView, id);
      if (booksType == null) {
        break missingId;
      }

      id = R.id.btn_add_childCategory;
      RelativeLayout btnAddChildCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnAddChildCategory == null) {
        break missingId;
      }

      id = R.id.btn_classify;
      TextView btnClassify = ViewBindings.findChildViewById(rootView, id);
      if (btnClassify == null) {
        break missingId;
      }

      id = R.id.btn_collect_delete;
      TextView btnCollectDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCollectDelete == null) {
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

      id = R.id.llTablayout;
      TabLayout llTablayout = ViewBindings.findChildViewById(rootView, id);
      if (llTablayout == null) {
        break missingId;
      }

      // The root is not looked up. This cast throws ClassCastException if the layout's root is not
      // a RelativeLayout.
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

      // The root is passed twice, first as rootView and again as rootview.
      return new ActivityChildCategoryListBinding((RelativeLayout) rootView, booksType,
          btnAddChildCategory, btnClassify, btnCollectDelete, btnSave, btnSoreSave, empty,
          layoutBooksSelect, line, llTablayout, rootview, rvCategory, showBookType, toolbar);
    }
    // getResourceName gives a "package:type/entry" name, for example
    // "com.lormevio.accounting:id/books_type" when books_type was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception also escapes both inflate overloads, and by then the root is already inflated
    // and, if requested, added to the parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
