/*
 * Gives typed access to the scan screen's ScanLayout and its toolbar include. inflate inflates the
 * layout detached, adds it to a parent only when asked, then calls bind. bind looks up the scan
 * layout and the toolbar, binds the toolbar through PartialToolbarWebBinding and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.scan.ScanLayout;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final ScanLayout scanLayoutScan;

  @NonNull
  public final PartialToolbarWebBinding toolbar;

  private ActivityScanBinding(@NonNull SecureLinearLayout rootView,
      @NonNull ScanLayout scanLayoutScan, @NonNull PartialToolbarWebBinding toolbar) {
    this.rootView = rootView;
    this.scanLayoutScan = scanLayoutScan;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout's own root; attaching happens
    // separately so bind never receives the parent.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    // Passing true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The scan layout is looked up before the toolbar, so if both are absent the exception names
    // scan_layout_scan only.
    missingId: {
      id = R.id.scan_layout_scan;
      ScanLayout scanLayoutScan = ViewBindings.findChildViewById(rootView, id);
      if (scanLayoutScan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      PartialToolbarWebBinding binding_toolbar = PartialToolbarWebBinding.bind(toolbar);

      // Casts the root to SecureLinearLayout; a layout with a different root type throws
      // ClassCastException.
      return new ActivityScanBinding((SecureLinearLayout) rootView, scanLayoutScan,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
