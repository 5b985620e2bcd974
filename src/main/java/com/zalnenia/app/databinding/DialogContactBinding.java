/*
 * Binds the dialog_contact layout to typed fields for its call, close and email buttons. inflate
 * produces the view tree and delegates to bind, which resolves each button by ID below the root.
 * The binding is built only once all three buttons are present; otherwise bind throws a
 * NullPointerException carrying the first missing view's resource name.
 */
package com.zalnenia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnenia.app.R;

import ergo.common.security.view.SecureLinearLayout;
import ergo.common.view.CenteredIconVectorAppCompatButton;

public final class DialogContactBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind casts the view it receives to SecureLinearLayout, so the
   * layout's root must be of that class.
   */
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final CenteredIconVectorAppCompatButton dlgContactButtonCall;

  @NonNull
  public final AppCompatImageButton dlgContactButtonClose;

  @NonNull
  public final CenteredIconVectorAppCompatButton dlgContactButtonEmail;

  private DialogContactBinding(@NonNull SecureLinearLayout rootView,
      @NonNull CenteredIconVectorAppCompatButton dlgContactButtonCall,
      @NonNull AppCompatImageButton dlgContactButtonClose,
      @NonNull CenteredIconVectorAppCompatButton dlgContactButtonEmail) {
    this.rootView = rootView;
    this.dlgContactButtonCall = dlgContactButtonCall;
    this.dlgContactButtonClose = dlgContactButtonClose;
    this.dlgContactButtonEmail = dlgContactButtonEmail;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached even when a parent is given; until the check below, that
    // parent is used only for layout parameters.
    View root = inflater.inflate(R.layout.dialog_contact, parent, false);
    // A true flag needs a non-null parent, because addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order call, close, email, so if the close and email buttons are both
    // missing, the exception names the close button.
    missingId: {
      id = R.id.dlg_contact_button_call;
      CenteredIconVectorAppCompatButton dlgContactButtonCall = ViewBindings.findChildViewById(rootView, id);
      if (dlgContactButtonCall == null) {
        break missingId;
      }

      id = R.id.dlg_contact_button_close;
      AppCompatImageButton dlgContactButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgContactButtonClose == null) {
        break missingId;
      }

      id = R.id.dlg_contact_button_email;
      CenteredIconVectorAppCompatButton dlgContactButtonEmail = ViewBindings.findChildViewById(rootView, id);
      if (dlgContactButtonEmail == null) {
        break missingId;
      }

      return new DialogContactBinding((SecureLinearLayout) rootView, dlgContactButtonCall,
          dlgContactButtonClose, dlgContactButtonEmail);
    }
    // Turns the numeric ID into its full name, in package:type/entry form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
