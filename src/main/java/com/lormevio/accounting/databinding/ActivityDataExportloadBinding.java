/*
 * Binds the child views of the activity_data_exportload layout to typed final fields, so callers
 * reach them without repeated lookups. A caller either inflates the layout through one of the two
 * inflate overloads, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up eight child views by id in a fixed order. It builds the binding only when all
 * eight are found, and otherwise throws NullPointerException naming the first missing id. getRoot
 * returns the RelativeLayout root that bind received.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityDataExportloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final RelativeLayout dataExport;

  @NonNull
  public final RelativeLayout dataExportWx;

  @NonNull
  public final RelativeLayout dataExportZfb;

  @NonNull
  public final RelativeLayout dataImport;

  @NonNull
  public final JZImageView dataImportRight;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  /**
   * Private, so bind is the only way to get an instance, and bind passes a found view for every
   * parameter; each public field therefore holds a non-null view under the root.
   */
  private ActivityDataExportloadBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView booksManager, @NonNull RelativeLayout dataExport,
      @NonNull RelativeLayout dataExportWx, @NonNull RelativeLayout dataExportZfb,
      @NonNull RelativeLayout dataImport, @NonNull JZImageView dataImportRight,
      @NonNull Toolbar toolbar, @NonNull View toolbarLine) {
    this.rootView = rootView;
    this.booksManager = booksManager;
    this.dataExport = dataExport;
    this.dataExportWx = dataExportWx;
    this.dataExportZfb = dataExportZfb;
    this.dataImport = dataImport;
    this.dataImportRight = dataImportRight;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataExportloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflater has no parent to build the
    // root's LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataExportloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches and returns the inflated root itself
    // rather than the parent. A non-null parent is still used to build the root's LayoutParams,
    // and attaching is done below so that bind receives the root.
    View root = inflater.inflate(R.layout.activity_data_exportload, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataExportloadBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order and id is reassigned before each one, so after a break id holds
      // the first missing view. For example, if both toolbar and toolbar_line are absent, the
      // message names toolbar.
      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.data_export;
      RelativeLayout dataExport = ViewBindings.findChildViewById(rootView, id);
      if (dataExport == null) {
        break missingId;
      }

      id = R.id.data_export_wx;
      RelativeLayout dataExportWx = ViewBindings.findChildViewById(rootView, id);
      if (dataExportWx == null) {
        break missingId;
      }

      id = R.id.data_export_zfb;
      RelativeLayout dataExportZfb = ViewBindings.findChildViewById(rootView, id);
      if (dataExportZfb == null) {
        break missingId;
      }

      id = R.id.data_import;
      RelativeLayout dataImport = ViewBindings.findChildViewById(rootView, id);
      if (dataImport == null) {
        break missingId;
      }

      id = R.id.data_import_right;
      JZImageView dataImportRight = ViewBindings.findChildViewById(rootView, id);
      if (dataImportRight == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException even when all eight children exist.
      return new ActivityDataExportloadBinding((RelativeLayout) rootView, booksManager, dataExport,
          dataExportWx, dataExportZfb, dataImport, dataImportRight, toolbar, toolbarLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
