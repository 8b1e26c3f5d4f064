/*
 * Gives typed access to the views of the single_vertical_row layout. Both inflate variants load
 * the layout and hand it to bind, which looks up the one required fragment container and either
 * builds the binding or throws an exception naming the missing ID.
 */
package com.brivaza.bfdb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfdb.R;

/**
 * Binding class for single_vertical_row
 */
public final class SingleVerticalRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView replaceWithFragment;

  private SingleVerticalRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView replaceWithFragment) {
    this.rootView = rootView;
    this.replaceWithFragment = replaceWithFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleVerticalRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleVerticalRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take the parent's layout
    // parameters without adding the view; adding happens separately below, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.single_vertical_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleVerticalRowBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block to the throw below, and id still holds the ID that
    // was not found.
    missingId: {
      id = R.id.replace_with_fragment;
      FragmentContainerView replaceWithFragment = ViewBindings.findChildViewById(rootView, id);
      if (replaceWithFragment == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new SingleVerticalRowBinding((ConstraintLayout) rootView, replaceWithFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
