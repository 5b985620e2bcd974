/*
 * Binds the dialog_edit layout, whose only required child is the text input. inflate builds the
 * views and bind finds the input by ID, returning it with the root or throwing a
 * NullPointerException that names the ID when the input is absent.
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
import ergo.common.view.TextWatcherEditText;

public final class DialogEditBinding implements ViewBinding {
  @NonNull
  private final SecureLinearLayout rootView;

  @NonNull
  public final TextWatcherEditText dlgEditInput;

  private DialogEditBinding(@NonNull SecureLinearLayout rootView,
      @NonNull TextWatcherEditText dlgEditInput) {
    this.rootView = rootView;
    this.dlgEditInput = dlgEditInput;
  }

  @Override
  @NonNull
  public SecureLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than the parent, so
    // bind can cast it.
    View root = inflater.inflate(R.layout.dialog_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // With a single lookup, the throw below is reached only when the input is missing.
    missingId: {
      id = R.id.dlg_edit_input;
      TextWatcherEditText dlgEditInput = ViewBindings.findChildViewById(rootView, id);
      if (dlgEditInput == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root of another class fails with ClassCastException
      // even when the input exists.
      return new DialogEditBinding((SecureLinearLayout) rootView, dlgEditInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
