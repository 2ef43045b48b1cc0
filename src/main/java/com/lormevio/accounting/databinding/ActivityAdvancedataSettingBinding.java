/*
 * Binds the views of the activity_advancedata_setting layout to typed final fields, so callers can
 * reach them without repeating id lookups. Both inflate methods end in bind, and a caller that
 * already has an inflated root can call bind directly. bind looks up each required child id in a
 * fixed order and builds the holder only when all fourteen are found. The first id that is missing
 * stops the lookups and raises a NullPointerException that names it. The root is cast to
 * RelativeLayout, so the layout's top-level element must be one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.DividerView;
import com.lormevio.accounting.ui.JZImageView;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field is
 * final, so the views it holds never change after binding.
 */
public final class ActivityAdvancedataSettingBinding implements ViewBinding {
  /**
   * Holds the same object that bind received, cast to RelativeLayout, and getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout NetWorkBackup;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final FrameLayout dataClean;

  @NonNull
  public final RelativeLayout dataMerge;

  @NonNull
  public final JZImageView dataMergeRight;

  @NonNull
  public final RelativeLayout dataRecover;

  @NonNull
  public final RelativeLayout dataSync;

  @NonNull
  public final JZImageView dataSyncRight;

  @NonNull
  public final DividerView davLine;

  @NonNull
  public final RelativeLayout fixdataMerge;

  @NonNull
  public final JZImageView newWorkRight;

  @NonNull
  public final RelativeLayout recycleBin;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  private ActivityAdvancedataSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout NetWorkBackup, @NonNull JZImageView booksManager,
      @NonNull FrameLayout dataClean, @NonNull RelativeLayout dataMerge,
      @NonNull JZImageView dataMergeRight, @NonNull RelativeLayout dataRecover,
      @NonNull RelativeLayout dataSync, @NonNull JZImageView dataSyncRight,
      @NonNull DividerView davLine, @NonNull RelativeLayout fixdataMerge,
      @NonNull JZImageView newWorkRight, @NonNull RelativeLayout recycleBin,
      @NonNull Toolbar toolbar, @NonNull View toolbarLine) {
    this.rootView = rootView;
    this.NetWorkBackup = NetWorkBackup;
    this.booksManager = booksManager;
    this.dataClean = dataClean;
    this.dataMerge = dataMerge;
    this.dataMergeRight = dataMergeRight;
    this.dataRecover = dataRecover;
    this.dataSync = dataSync;
    this.dataSyncRight = dataSyncRight;
    this.davLine = davLine;
    this.fixdataMerge = fixdataMerge;
    this.newWorkRight = newWorkRight;
    this.recycleBin = recycleBin;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedataSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with false, so the root's layout_ attributes are not resolved against
    // any parent and the root stays detached until the caller adds it, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedataSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so inflate returns the layout root rather than the parent. The
    // parent is still passed so that the root's layout params are built from it; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_advancedata_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, even though it is marked Nullable; a
      // null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedataSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, and the code after the block turns that id into the error message. Reaching the
    // return inside means every view was found.
    missingId: {
      id = R.id.NetWork_backup;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing under it has the id.
      RelativeLayout NetWorkBackup = ViewBindings.findChildViewById(rootView, id);
      if (NetWorkBackup == null) {
        break missingId;
      }

      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.data_clean;
      FrameLayout dataClean = ViewBindings.findChildViewById(rootView, id);
      if (dataClean == null) {
        break missingId;
      }

      id = R.id.data_merge;
      RelativeLayout dataMerge = ViewBindings.findChildViewById(rootView, id);
      if (dataMerge == null) {
        break missingId;
      }

      id = R.id.data_merge_right;
      JZImageView dataMergeRight = ViewBindings.findChildViewById(rootView, id);
      if (dataMergeRight == null) {
        break missingId;
      }

      id = R.id.data_recover;
      RelativeLayout dataRecover = ViewBindings.findChildViewById(rootView, id);
      if (dataRecover == null) {
        break missingId;
      }

      id = R.id.data_sync;
      RelativeLayout dataSync = ViewBindings.findChildViewById(rootView, id);
      if (dataSync == null) {
        break missingId;
      }

      id = R.id.data_sync_right;
      JZImageView dataSyncRight = ViewBindings.findChildViewById(rootView, id);
      if (dataSyncRight == null) {
        break missingId;
      }

      id = R.id.davLine;
      DividerView davLine = ViewBindings.findChildViewById(rootView, id);
      if (davLine == null) {
        break missingId;
      }

      id = R.id.fixdata_merge;
      RelativeLayout fixdataMerge = ViewBindings.findChildViewById(rootView, id);
      if (fixdataMerge == null) {
        break missingId;
      }

      id = R.id.newWork_right;
      JZImageView newWorkRight = ViewBindings.findChildViewById(rootView, id);
      if (newWorkRight == null) {
        break missingId;
      }

      id = R.id.recycle_bin;
      RelativeLayout recycleBin = ViewBindings.findChildViewById(rootView, id);
      if (recycleBin == null) {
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

      // Throws ClassCastException if the layout root is not a RelativeLayout, even when every
      // child lookup succeeded.
      return new ActivityAdvancedataSettingBinding((RelativeLayout) rootView, NetWorkBackup,
          booksManager, dataClean, dataMerge, dataMergeRight, dataRecover, dataSync, dataSyncRight,
          davLine, fixdataMerge, newWorkRight, recycleBin, toolbar, toolbarLine);
    }
    // Turns the numeric id into its resource name, for example "com.lormevio.accounting:id/toolbar",
    // so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. For example, if books_manager is absent, the lookup
    // stops after NetWork_backup and books_manager, and later ids such as data_clean are never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
