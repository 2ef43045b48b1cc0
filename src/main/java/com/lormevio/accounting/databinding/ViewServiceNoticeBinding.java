/*
 * Binds the five child views of the service-notice layout to typed, non-null fields so callers
 * reach them without repeating lookups. inflate attaches the layout's views straight into the
 * given parent and then binds that parent, so getRoot returns the parent rather than a new view.
 * bind is the only place lookups happen: it either returns a fully populated binding or throws,
 * naming the first child it could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

import java.util.Objects;

public final class ViewServiceNoticeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView serviceNotice1;

  @NonNull
  public final TextView serviceNotice2;

  @NonNull
  public final View serviceNoticeDivider;

  @NonNull
  public final LinearLayout serviceNoticeRow1;

  @NonNull
  public final LinearLayout serviceNoticeRow2;

  private ViewServiceNoticeBinding(@NonNull View rootView, @NonNull TextView serviceNotice1,
      @NonNull TextView serviceNotice2, @NonNull View serviceNoticeDivider,
      @NonNull LinearLayout serviceNoticeRow1, @NonNull LinearLayout serviceNoticeRow2) {
    this.rootView = rootView;
    this.serviceNotice1 = serviceNotice1;
    this.serviceNotice2 = serviceNotice2;
    this.serviceNoticeDivider = serviceNoticeDivider;
    this.serviceNoticeRow1 = serviceNoticeRow1;
    this.serviceNoticeRow2 = serviceNoticeRow2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout has no root of its own here; its views are
    // inflated directly into this parent.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate adds the views to parent, so parent is what
    // gets bound and returned as the root.
    inflater.inflate(R.layout.view_service_notice, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewServiceNoticeBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID that failed,
    // which skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.service_notice_1;
      TextView serviceNotice1 = ViewBindings.findChildViewById(rootView, id);
      if (serviceNotice1 == null) {
        break missingId;
      }

      id = R.id.service_notice_2;
      TextView serviceNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (serviceNotice2 == null) {
        break missingId;
      }

      id = R.id.service_notice_divider;
      View serviceNoticeDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoticeDivider == null) {
        break missingId;
      }

      id = R.id.service_notice_row_1;
      LinearLayout serviceNoticeRow1 = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoticeRow1 == null) {
        break missingId;
      }

      id = R.id.service_notice_row_2;
      LinearLayout serviceNoticeRow2 = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoticeRow2 == null) {
        break missingId;
      }

      return new ViewServiceNoticeBinding(rootView, serviceNotice1, serviceNotice2,
          serviceNoticeDivider, serviceNoticeRow1, serviceNoticeRow2);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message; this
    // line only runs after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
