/*
 * Binds the view_popwin_ocr_layout layout, a LinearLayout root with three TextViews: alipay_ocr,
 * voice_ocr and wx_ocr. inflate creates the views and optionally adds them to a parent. bind then
 * finds the three children by id in that order and returns the holder, or throws a
 * NullPointerException naming the first id it cannot find.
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

public final class ViewPopwinOcrLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alipayOcr;

  @NonNull
  public final TextView voiceOcr;

  @NonNull
  public final TextView wxOcr;

  private ViewPopwinOcrLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView alipayOcr,
      @NonNull TextView voiceOcr, @NonNull TextView wxOcr) {
    this.rootView = rootView;
    this.alipayOcr = alipayOcr;
    this.voiceOcr = voiceOcr;
    this.wxOcr = wxOcr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopwinOcrLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root is created detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopwinOcrLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_popwin_ocr_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopwinOcrLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step overwrites id before searching, so at the break it names exactly the lookup that
    // returned null. For example, a missing voice_ocr yields a message ending in id/voice_ocr.
    missingId: {
      id = R.id.alipay_ocr;
      TextView alipayOcr = ViewBindings.findChildViewById(rootView, id);
      if (alipayOcr == null) {
        break missingId;
      }

      id = R.id.voice_ocr;
      TextView voiceOcr = ViewBindings.findChildViewById(rootView, id);
      if (voiceOcr == null) {
        break missingId;
      }

      id = R.id.wx_ocr;
      TextView wxOcr = ViewBindings.findChildViewById(rootView, id);
      if (wxOcr == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new ViewPopwinOcrLayoutBinding((LinearLayout) rootView, alipayOcr, voiceOcr, wxOcr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
