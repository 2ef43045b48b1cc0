/*
 * Binds R.layout.activity_net_work_back_up to fifteen typed view fields under a RelativeLayout
 * root. The inflate overloads create the view tree and call bind. bind resolves each id in
 * declaration order and builds the object through the private constructor only when all of them
 * are found. Several fields come in pairs: a RelativeLayout row and a TextView whose name ends in
 * Title. Each member of a pair is looked up separately from the root, so binding does not check
 * that a title lies inside its row. The first missing id ends binding with a NullPointerException
 * that names it.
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

public final class ActivityNetWorkBackUpBinding implements ViewBinding {
  /**
   * Private root. getRoot returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView davConfig;

  @NonNull
  public final JZImageView debugMsg;

  @NonNull
  public final LinearLayout llDavContain;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as View, so bind only requires a view with id toolbar_line to exist, whatever its class.
   */
  @NonNull
  public final View toolbarLine;

  @NonNull
  public final RelativeLayout webdavFileManage;

  @NonNull
  public final TextView webdavFileManageTitle;

  /**
   * The field name follows the id webdav_sybc_auto exactly. bind refers to R.id.webdav_sybc_auto,
   * so renaming that id in the layout stops this class from compiling until bind is changed to
   * match.
   */
  @NonNull
  public final RelativeLayout webdavSybcAuto;

  @NonNull
  public final TextView webdavSybcAutoTitle;

  @NonNull
  public final RelativeLayout webdavSync;

  @NonNull
  public final RelativeLayout webdavSyncReload;

  @NonNull
  public final TextView webdavSyncReloadTitle;

  @NonNull
  public final RelativeLayout webdavSyncSetting;

  @NonNull
  public final TextView webdavSyncSettingTitle;

  @NonNull
  public final TextView webdavSyncTitle;

  /**
   * Private constructor that only stores the already-checked views. bind is its sole caller.
   */
  private ActivityNetWorkBackUpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView davConfig, @NonNull JZImageView debugMsg,
      @NonNull LinearLayout llDavContain, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
      @NonNull RelativeLayout webdavFileManage, @NonNull TextView webdavFileManageTitle,
      @NonNull RelativeLayout webdavSybcAuto, @NonNull TextView webdavSybcAutoTitle,
      @NonNull RelativeLayout webdavSync, @NonNull RelativeLayout webdavSyncReload,
      @NonNull TextView webdavSyncReloadTitle, @NonNull RelativeLayout webdavSyncSetting,
      @NonNull TextView webdavSyncSettingTitle, @NonNull TextView webdavSyncTitle) {
    this.rootView = rootView;
    this.davConfig = davConfig;
    this.debugMsg = debugMsg;
    this.llDavContain = llDavContain;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.webdavFileManage = webdavFileManage;
    this.webdavFileManageTitle = webdavFileManageTitle;
    this.webdavSybcAuto = webdavSybcAuto;
    this.webdavSybcAutoTitle = webdavSybcAutoTitle;
    this.webdavSync = webdavSync;
    this.webdavSyncReload = webdavSyncReload;
    this.webdavSyncReloadTitle = webdavSyncReloadTitle;
    this.webdavSyncSetting = webdavSyncSetting;
    this.webdavSyncSettingTitle = webdavSyncSettingTitle;
    this.webdavSyncTitle = webdavSyncTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetWorkBackUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root has no container layout parameters until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetWorkBackUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. When a parent is given it is used
    // only to generate layout parameters.
    View root = inflater.inflate(R.layout.activity_net_work_back_up, parent, false);
    if (attachToParent) {
      // Adds the root to the parent by hand. This needs a non-null parent whenever attachToParent
      // is true, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetWorkBackUpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Labeled block. Any break jumps past the return with id naming the view that was not found,
    // and later lookups are skipped.
    missingId: {
      id = R.id.davConfig;
      TextView davConfig = ViewBindings.findChildViewById(rootView, id);
      if (davConfig == null) {
        break missingId;
      }

      id = R.id.debug_msg;
      JZImageView debugMsg = ViewBindings.findChildViewById(rootView, id);
      if (debugMsg == null) {
        break missingId;
      }

      id = R.id.llDavContain;
      // The assignment to a LinearLayout variable checks the found view's class. A view with this
      // id but another type throws ClassCastException rather than reporting a missing view.
      LinearLayout llDavContain = ViewBindings.findChildViewById(rootView, id);
      if (llDavContain == null) {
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

      id = R.id.webdav_file_manage;
      RelativeLayout webdavFileManage = ViewBindings.findChildViewById(rootView, id);
      if (webdavFileManage == null) {
        break missingId;
      }

      id = R.id.webdav_file_manage_title;
      TextView webdavFileManageTitle = ViewBindings.findChildViewById(rootView, id);
      if (webdavFileManageTitle == null) {
        break missingId;
      }

      id = R.id.webdav_sybc_auto;
      RelativeLayout webdavSybcAuto = ViewBindings.findChildViewById(rootView, id);
      if (webdavSybcAuto == null) {
        break missingId;
      }

      id = R.id.webdav_sybc_auto_title;
      TextView webdavSybcAutoTitle = ViewBindings.findChildViewById(rootView, id);
      if (webdavSybcAutoTitle == null) {
        break missingId;
      }

      id = R.id.webdav_sync;
      RelativeLayout webdavSync = ViewBindings.findChildViewById(rootView, id);
      if (webdavSync == null) {
        break missingId;
      }

      id = R.id.webdav_sync_reload;
      // The reload row and its title are checked as two separate lookups. If the row is present
      // but webdav_sync_reload_title is not, binding still fails, naming the title's id.
      RelativeLayout webdavSyncReload = ViewBindings.findChildViewById(rootView, id);
      if (webdavSyncReload == null) {
        break missingId;
      }

      id = R.id.webdav_sync_reload_title;
      TextView webdavSyncReloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (webdavSyncReloadTitle == null) {
        break missingId;
      }

      id = R.id.webdav_sync_setting;
      RelativeLayout webdavSyncSetting = ViewBindings.findChildViewById(rootView, id);
      if (webdavSyncSetting == null) {
        break missingId;
      }

      id = R.id.webdav_sync_setting_title;
      TextView webdavSyncSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (webdavSyncSettingTitle == null) {
        break missingId;
      }

      id = R.id.webdav_sync_title;
      TextView webdavSyncTitle = ViewBindings.findChildViewById(rootView, id);
      if (webdavSyncTitle == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all fifteen lookups pass. A different root
      // type throws ClassCastException here.
      return new ActivityNetWorkBackUpBinding((RelativeLayout) rootView, davConfig, debugMsg,
          llDavContain, toolbar, toolbarLine, webdavFileManage, webdavFileManageTitle,
          webdavSybcAuto, webdavSybcAutoTitle, webdavSync, webdavSyncReload, webdavSyncReloadTitle,
          webdavSyncSetting, webdavSyncSettingTitle, webdavSyncTitle);
    }
    // Resolves the failing id to its "package:type/entry" name for the exception text. An id
    // unknown to these resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
