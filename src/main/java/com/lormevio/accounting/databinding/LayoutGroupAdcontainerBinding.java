/*
 * Binds the layout_group_adcontainer layout, a FrameLayout root with five child FrameLayouts, so
 * callers can reach each container through a field. All five are required. bind looks each one up
 * by ID in turn and throws on the first that is absent, so code using an instance may rely on
 * every container being present. inflate either builds a detached tree or, when asked, adds it to
 * the given parent before binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutGroupAdcontainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each container field is a FrameLayout found below the root. None of them is the root itself,
   * which is held only in rootView.
   */
  @NonNull
  public final FrameLayout splashContainerCbx;

  @NonNull
  public final FrameLayout splashContainerCsj;

  @NonNull
  public final FrameLayout splashContainerFengx;

  @NonNull
  public final FrameLayout splashContainerGdt;

  @NonNull
  public final FrameLayout splashContainerUbix;

  /**
   * Called only from bind, after all five containers have been found.
   */
  private LayoutGroupAdcontainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout splashContainerCbx, @NonNull FrameLayout splashContainerCsj,
      @NonNull FrameLayout splashContainerFengx, @NonNull FrameLayout splashContainerGdt,
      @NonNull FrameLayout splashContainerUbix) {
    this.rootView = rootView;
    this.splashContainerCbx = splashContainerCbx;
    this.splashContainerCsj = splashContainerCsj;
    this.splashContainerFengx = splashContainerFengx;
    this.splashContainerGdt = splashContainerGdt;
    this.splashContainerUbix = splashContainerUbix;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupAdcontainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupAdcontainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Example: inflate(inflater, group, true) inflates with group for layout params, adds the root
    // to group, then binds. inflate(inflater) does the same with no parent and no attaching. A
    // null parent with true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_group_adcontainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupAdcontainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example trace: if splash_container_cbx and splash_container_csj resolve but
    // splash_container_fengx does not, the third break fires with id equal to
    // R.id.splash_container_fengx. The gdt and ubix lookups never run.
    missingId: {
      id = R.id.splash_container_cbx;
      // The result is cast to FrameLayout on assignment, so a view of another type at this ID
      // throws ClassCastException.
      FrameLayout splashContainerCbx = ViewBindings.findChildViewById(rootView, id);
      if (splashContainerCbx == null) {
        break missingId;
      }

      id = R.id.splash_container_csj;
      FrameLayout splashContainerCsj = ViewBindings.findChildViewById(rootView, id);
      if (splashContainerCsj == null) {
        break missingId;
      }

      id = R.id.splash_container_fengx;
      FrameLayout splashContainerFengx = ViewBindings.findChildViewById(rootView, id);
      if (splashContainerFengx == null) {
        break missingId;
      }

      id = R.id.splash_container_gdt;
      FrameLayout splashContainerGdt = ViewBindings.findChildViewById(rootView, id);
      if (splashContainerGdt == null) {
        break missingId;
      }

      id = R.id.splash_container_ubix;
      FrameLayout splashContainerUbix = ViewBindings.findChildViewById(rootView, id);
      if (splashContainerUbix == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's root is not a FrameLayout.
      // Each child's type has already been checked by its own assignment.
      return new LayoutGroupAdcontainerBinding((FrameLayout) rootView, splashContainerCbx,
          splashContainerCsj, splashContainerFengx, splashContainerGdt, splashContainerUbix);
    }
    // The exception carries the resource name of the first missing container, not its numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
