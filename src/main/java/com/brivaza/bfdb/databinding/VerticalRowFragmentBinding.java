/*
 * Binds the vertical_row_fragment layout, whose ConstraintLayout root holds one RecyclerView
 * exposed as parentRowContainer. The one-argument inflate delegates to the three-argument one,
 * which inflates the layout and then calls bind to resolve that view, so no binding exists without
 * it.
 */
package com.brivaza.bfdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfdb.R;

/**
 * Binding class for vertical_row_fragment
 */
public final class VerticalRowFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView parentRowContainer;

  private VerticalRowFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView parentRowContainer) {
    this.rootView = rootView;
    this.parentRowContainer = parentRowContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerticalRowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalRowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vertical_row_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerticalRowFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.parent_row_container;
      // The lookup searches beneath rootView for the ID; null means the inflated layout does not
      // contain that view.
      RecyclerView parentRowContainer = ViewBindings.findChildViewById(rootView, id);
      if (parentRowContainer == null) {
        break missingId;
      }

      return new VerticalRowFragmentBinding((ConstraintLayout) rootView, parentRowContainer);
    }
    // getResourceName turns the numeric ID into its full name, so the message reads in the form
    // "package:id/parent_row_container" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
