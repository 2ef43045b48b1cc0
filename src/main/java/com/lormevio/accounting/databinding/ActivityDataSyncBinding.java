/*
 * Binds the views of the activity_data_sync layout to typed final fields under a LinearLayout
 * root. The fields are three JZImageView fields, a plain ImageView, a nested LinearLayout,
 * FrameLayouts, RelativeLayouts with matching title TextViews, and a toolbar. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, and pass the
 * root to bind. bind runs twenty-five id lookups in field-name order. It constructs the binding
 * only if every lookup succeeds, and otherwise throws NullPointerException naming the first id it
 * could not find. Callers that already hold an inflated root may call bind directly.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

/**
 * Instances come only from bind, so once one exists all twenty-five public fields hold views found
 * under the root.
 */
public final class ActivityDataSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final JZImageView checkAllNet;

  @NonNull
  public final JZImageView checkWifi;

  @NonNull
  public final TextView davConfig;

  /**
   * A plain ImageView, unlike the three JZImageView fields, so the layout must declare iv_quesiton
   * with a type that can be assigned to ImageView.
   */
  @NonNull
  public final ImageView ivQuesiton;

  /**
   * A LinearLayout below the root, separate from the root itself, and found by its own id like
   * every other child.
   */
  @NonNull
  public final LinearLayout llDavContain;

  @NonNull
  public final TextView syncLastDate;

  @NonNull
  public final FrameLayout syncOnAll;

  @NonNull
  public final FrameLayout syncOnWifi;

  @NonNull
  public final FrameLayout syncPull;

  @NonNull
  public final RelativeLayout syncUpload;

  /**
   * Each ...Title TextView is looked up by its own id, apart from the RelativeLayout whose id
   * shares its prefix; bind does not check that the title sits inside that layout.
   */
  @NonNull
  public final TextView syncUploadTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout uploadLog;

  @NonNull
  public final TextView uploadLogTitle;

  @NonNull
  public final RelativeLayout webdavFileManage;

  @NonNull
  public final TextView webdavFileManageTitle;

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
   * Many consecutive parameters share a type (TextView, RelativeLayout, FrameLayout), so swapping
   * two arguments in bind's call still compiles but binds the wrong views; the order here must
   * match that call.
   */
  private ActivityDataSyncBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView booksManager, @NonNull JZImageView checkAllNet,
      @NonNull JZImageView checkWifi, @NonNull TextView davConfig, @NonNull ImageView ivQuesiton,
      @NonNull LinearLayout llDavContain, @NonNull TextView syncLastDate,
      @NonNull FrameLayout syncOnAll, @NonNull FrameLayout syncOnWifi,
      @NonNull FrameLayout syncPull, @NonNull RelativeLayout syncUpload,
      @NonNull TextView syncUploadTitle, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout uploadLog, @NonNull TextView uploadLogTitle,
      @NonNull RelativeLayout webdavFileManage, @NonNull TextView webdavFileManageTitle,
      @NonNull RelativeLayout webdavSybcAuto, @NonNull TextView webdavSybcAutoTitle,
      @NonNull RelativeLayout webdavSync, @NonNull RelativeLayout webdavSyncReload,
      @NonNull TextView webdavSyncReloadTitle, @NonNull RelativeLayout webdavSyncSetting,
      @NonNull TextView webdavSyncSettingTitle, @NonNull TextView webdavSyncTitle) {
    this.rootView = rootView;
    this.booksManager = booksManager;
    this.checkAllNet = checkAllNet;
    this.checkWifi = checkWifi;
    this.davConfig = davConfig;
    this.ivQuesiton = ivQuesiton;
    this.llDavContain = llDavContain;
    this.syncLastDate = syncLastDate;
    this.syncOnAll = syncOnAll;
    this.syncOnWifi = syncOnWifi;
    this.syncPull = syncPull;
    this.syncUpload = syncUpload;
    this.syncUploadTitle = syncUploadTitle;
    this.toolbar = toolbar;
    this.uploadLog = uploadLog;
    this.uploadLogTitle = uploadLogTitle;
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
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflater cannot build LayoutParams for the root from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root, which bind needs; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_data_sync, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataSyncBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the first missing view in
      // this order. For example, if webdav_sync and webdav_sync_title are both absent, webdav_sync
      // is reported.
      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.check_all_net;
      JZImageView checkAllNet = ViewBindings.findChildViewById(rootView, id);
      if (checkAllNet == null) {
        break missingId;
      }

      id = R.id.check_wifi;
      JZImageView checkWifi = ViewBindings.findChildViewById(rootView, id);
      if (checkWifi == null) {
        break missingId;
      }

      // Ids such as davConfig and llDavContain are used exactly as they appear in the R class; the
      // lookup is the same as for the other ids.
      id = R.id.davConfig;
      TextView davConfig = ViewBindings.findChildViewById(rootView, id);
      if (davConfig == null) {
        break missingId;
      }

      id = R.id.iv_quesiton;
      ImageView ivQuesiton = ViewBindings.findChildViewById(rootView, id);
      if (ivQuesiton == null) {
        break missingId;
      }

      id = R.id.llDavContain;
      LinearLayout llDavContain = ViewBindings.findChildViewById(rootView, id);
      if (llDavContain == null) {
        break missingId;
      }

      id = R.id.sync_last_date;
      TextView syncLastDate = ViewBindings.findChildViewById(rootView, id);
      if (syncLastDate == null) {
        break missingId;
      }

      id = R.id.sync_on_all;
      FrameLayout syncOnAll = ViewBindings.findChildViewById(rootView, id);
      if (syncOnAll == null) {
        break missingId;
      }

      id = R.id.sync_on_wifi;
      FrameLayout syncOnWifi = ViewBindings.findChildViewById(rootView, id);
      if (syncOnWifi == null) {
        break missingId;
      }

      id = R.id.sync_pull;
      FrameLayout syncPull = ViewBindings.findChildViewById(rootView, id);
      if (syncPull == null) {
        break missingId;
      }

      id = R.id.sync_upload;
      RelativeLayout syncUpload = ViewBindings.findChildViewById(rootView, id);
      if (syncUpload == null) {
        break missingId;
      }

      id = R.id.sync_upload_title;
      TextView syncUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncUploadTitle == null) {
        break missingId;
      }

      // Lookups follow field-name order, not the order of children in the layout, so reordering
      // the layout's children does not change which missing id is reported first.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upload_log;
      RelativeLayout uploadLog = ViewBindings.findChildViewById(rootView, id);
      if (uploadLog == null) {
        break missingId;
      }

      id = R.id.upload_log_title;
      TextView uploadLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogTitle == null) {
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

      // The cast requires a LinearLayout root and throws ClassCastException otherwise, even after
      // all twenty-five lookups succeed.
      return new ActivityDataSyncBinding((LinearLayout) rootView, booksManager, checkAllNet,
          checkWifi, davConfig, ivQuesiton, llDavContain, syncLastDate, syncOnAll, syncOnWifi,
          syncPull, syncUpload, syncUploadTitle, toolbar, uploadLog, uploadLogTitle,
          webdavFileManage, webdavFileManageTitle, webdavSybcAuto, webdavSybcAutoTitle, webdavSync,
          webdavSyncReload, webdavSyncReloadTitle, webdavSyncSetting, webdavSyncSettingTitle,
          webdavSyncTitle);
    }
    // Only reached by a break. getResourceName turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
