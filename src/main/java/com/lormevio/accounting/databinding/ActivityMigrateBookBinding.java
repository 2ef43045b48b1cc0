/*
 * Binds the twenty-view activity_migrate_book layout, rooted at a LinearLayout, to typed final
 * fields. The views come in pairs for two books, such as bg_book1 and bg_book2 or tv_bkname1 and
 * tv_bkname2, alongside the toolbar, a next button and a MergeBookProgressView. inflate produces
 * the view tree and defers to bind, which checks each id in a fixed order. bind either returns a
 * complete binding or throws a NullPointerException naming the first absent view, so no binding is
 * ever built with a missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.MergeBookProgressView;

public final class ActivityMigrateBookBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same view that bind searched.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView JZImageView4;

  @NonNull
  public final RelativeLayout bgBook1;

  @NonNull
  public final RelativeLayout bgBook2;

  @NonNull
  public final TextView bookHint1;

  @NonNull
  public final TextView bookHint2;

  @NonNull
  public final LinearLayout bookInfo1;

  @NonNull
  public final LinearLayout bookInfo2;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView flowCount;

  @NonNull
  public final TextView flowCount2;

  @NonNull
  public final MergeBookProgressView mergeProgress;

  @NonNull
  public final RelativeLayout rlChooseBook;

  @NonNull
  public final RelativeLayout rlChooseBook1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBkname1;

  @NonNull
  public final TextView tvBkname2;

  @NonNull
  public final TextView tvBookProperty;

  @NonNull
  public final TextView tvBookProperty2;

  /**
   * Takes the root followed by nineteen child views, in the same order as the lookups in bind. Any
   * change to the layout's ids has to be mirrored in the fields, this parameter list and bind.
   */
  private ActivityMigrateBookBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView JZImageView4, @NonNull RelativeLayout bgBook1,
      @NonNull RelativeLayout bgBook2, @NonNull TextView bookHint1, @NonNull TextView bookHint2,
      @NonNull LinearLayout bookInfo1, @NonNull LinearLayout bookInfo2,
      @NonNull JZImageView booksManager, @NonNull TextView btnNext, @NonNull TextView flowCount,
      @NonNull TextView flowCount2, @NonNull MergeBookProgressView mergeProgress,
      @NonNull RelativeLayout rlChooseBook, @NonNull RelativeLayout rlChooseBook1,
      @NonNull Toolbar toolbar, @NonNull TextView tvBkname1, @NonNull TextView tvBkname2,
      @NonNull TextView tvBookProperty, @NonNull TextView tvBookProperty2) {
    this.rootView = rootView;
    this.JZImageView4 = JZImageView4;
    this.bgBook1 = bgBook1;
    this.bgBook2 = bgBook2;
    this.bookHint1 = bookHint1;
    this.bookHint2 = bookHint2;
    this.bookInfo1 = bookInfo1;
    this.bookInfo2 = bookInfo2;
    this.booksManager = booksManager;
    this.btnNext = btnNext;
    this.flowCount = flowCount;
    this.flowCount2 = flowCount2;
    this.mergeProgress = mergeProgress;
    this.rlChooseBook = rlChooseBook;
    this.rlChooseBook1 = rlChooseBook1;
    this.toolbar = toolbar;
    this.tvBkname1 = tvBkname1;
    this.tvBkname2 = tvBkname2;
    this.tvBookProperty = tvBookProperty;
    this.tvBookProperty2 = tvBookProperty2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMigrateBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMigrateBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root returned by the inflater is always the tree's
    // root. Adding it afterwards, when asked, lets bind run on that root in both cases.
    View root = inflater.inflate(R.layout.activity_migrate_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMigrateBookBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Each step sets id, looks the view up under the root, and breaks out on null. For example, if
    // bg_book2 is absent, id still holds R.id.bg_book2 at the break, and the lookups from
    // book_hint1 onward never run.
    missingId: {
      id = R.id.JZImageView4;
      JZImageView JZImageView4 = ViewBindings.findChildViewById(rootView, id);
      if (JZImageView4 == null) {
        break missingId;
      }

      id = R.id.bg_book1;
      RelativeLayout bgBook1 = ViewBindings.findChildViewById(rootView, id);
      if (bgBook1 == null) {
        break missingId;
      }

      id = R.id.bg_book2;
      RelativeLayout bgBook2 = ViewBindings.findChildViewById(rootView, id);
      if (bgBook2 == null) {
        break missingId;
      }

      id = R.id.book_hint1;
      TextView bookHint1 = ViewBindings.findChildViewById(rootView, id);
      if (bookHint1 == null) {
        break missingId;
      }

      id = R.id.book_hint2;
      TextView bookHint2 = ViewBindings.findChildViewById(rootView, id);
      if (bookHint2 == null) {
        break missingId;
      }

      id = R.id.book_info1;
      LinearLayout bookInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo1 == null) {
        break missingId;
      }

      id = R.id.book_info2;
      LinearLayout bookInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (bookInfo2 == null) {
        break missingId;
      }

      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.flow_count;
      TextView flowCount = ViewBindings.findChildViewById(rootView, id);
      if (flowCount == null) {
        break missingId;
      }

      id = R.id.flow_count2;
      TextView flowCount2 = ViewBindings.findChildViewById(rootView, id);
      if (flowCount2 == null) {
        break missingId;
      }

      id = R.id.merge_progress;
      // The found view is cast to the declared type on assignment. A view under merge_progress of
      // another type throws ClassCastException instead of being reported as missing.
      MergeBookProgressView mergeProgress = ViewBindings.findChildViewById(rootView, id);
      if (mergeProgress == null) {
        break missingId;
      }

      id = R.id.rl_choose_book;
      RelativeLayout rlChooseBook = ViewBindings.findChildViewById(rootView, id);
      if (rlChooseBook == null) {
        break missingId;
      }

      id = R.id.rl_choose_book1;
      RelativeLayout rlChooseBook1 = ViewBindings.findChildViewById(rootView, id);
      if (rlChooseBook1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bkname1;
      TextView tvBkname1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBkname1 == null) {
        break missingId;
      }

      id = R.id.tv_bkname2;
      TextView tvBkname2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBkname2 == null) {
        break missingId;
      }

      id = R.id.tv_book_property;
      TextView tvBookProperty = ViewBindings.findChildViewById(rootView, id);
      if (tvBookProperty == null) {
        break missingId;
      }

      id = R.id.tv_book_property2;
      TextView tvBookProperty2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookProperty2 == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed. A root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view exception.
      return new ActivityMigrateBookBinding((LinearLayout) rootView, JZImageView4, bgBook1,
          bgBook2, bookHint1, bookHint2, bookInfo1, bookInfo2, booksManager, btnNext, flowCount,
          flowCount2, mergeProgress, rlChooseBook, rlChooseBook1, toolbar, tvBkname1, tvBkname2,
          tvBookProperty, tvBookProperty2);
    }
    // Reached only by a break. The message carries the resource name of the first id not found,
    // which helps to match it against the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
