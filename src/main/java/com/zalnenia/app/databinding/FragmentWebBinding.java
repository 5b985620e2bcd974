/*
 * Holds typed references to the fragment_web layout: a reload button, an error container, an
 * ExtendedWebView and a nested binding for user_layout, all under a SecureLinearLayout root. The
 * inflate overloads inflate the layout and call bind. bind checks the four ids in order and wraps
 * user_layout with PartialLayoutNameBinding.bind before it constructs the instance.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.VectorAppCompatButton;
import ergo.feature.web.ExtendedWebView;

public final class FragmentWebBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final VectorAppCompatButton frWebButtonReload;

  /**
   * This is typed as a plain LinearLayout, so only LinearLayout and View methods are available on
   * it without a cast.
   */
  @NonNull
  public final LinearLayout frWebLayoutError;

  /**
   * This is the web view instance inside the layout, typed as ExtendedWebView.
   */
  @NonNull
  public final ExtendedWebView frWebWebView;

  @NonNull
  public final PartialLayoutNameBinding userLayout;

  private FragmentWebBinding(@NonNull SecureLinearLayout rootView,
      @NonNull VectorAppCompatButton frWebButtonReload, @NonNull LinearLayout frWebLayoutError,
      @NonNull ExtendedWebView frWebWebView, @NonNull PartialLayoutNameBinding userLayout) {
    this.rootView = rootView;
    this.frWebButtonReload = frWebButtonReload;
    this.frWebLayoutError = frWebLayoutError;
    this.frWebWebView = frWebWebView;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand only on request, so bind gets the
    // layout root either way. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order is the reload button, the error layout, the web view, then user_layout. With
      // both the web view and user_layout missing, the error names fr_web_web_view.
      id = R.id.fr_web_button_reload;
      VectorAppCompatButton frWebButtonReload = ViewBindings.findChildViewById(rootView, id);
      if (frWebButtonReload == null) {
        break missingId;
      }

      id = R.id.fr_web_layout_error;
      LinearLayout frWebLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (frWebLayoutError == null) {
        break missingId;
      }

      id = R.id.fr_web_web_view;
      ExtendedWebView frWebWebView = ViewBindings.findChildViewById(rootView, id);
      if (frWebWebView == null) {
        break missingId;
      }

      id = R.id.user_layout;
      // Found as a plain View and then handed to the nested binding, so its children are reached
      // through userLayout's own fields.
      View userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }
      PartialLayoutNameBinding binding_userLayout = PartialLayoutNameBinding.bind(userLayout);

      // Throws ClassCastException if the root passed in is not a SecureLinearLayout.
      return new FragmentWebBinding((SecureLinearLayout) rootView, frWebButtonReload,
          frWebLayoutError, frWebWebView, binding_userLayout);
    }
    // Reached only when one of the four lookups returned null; id identifies which one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
