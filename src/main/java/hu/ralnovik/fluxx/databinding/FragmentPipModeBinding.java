/*
 * Binds the fragment_pip_mode layout, whose LinearLayout root contains two required TextViews,
 * pip_measured and pip_target. bind looks them up in that order and only constructs the object
 * when both exist; inflate just creates the view tree and forwards it to bind.
 */
package hu.ralnovik.fluxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.ralnovik.fluxx.R;

public final class FragmentPipModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pipMeasured;

  @NonNull
  public final TextView pipTarget;

  private FragmentPipModeBinding(@NonNull LinearLayout rootView, @NonNull TextView pipMeasured,
      @NonNull TextView pipTarget) {
    this.rootView = rootView;
    this.pipMeasured = pipMeasured;
    this.pipTarget = pipTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPipModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPipModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment, if requested, happens on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pip_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPipModeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pip_measured;
      TextView pipMeasured = ViewBindings.findChildViewById(rootView, id);
      if (pipMeasured == null) {
        break missingId;
      }

      id = R.id.pip_target;
      // Reached only after pip_measured was found; if pip_target is missing, id is still
      // R.id.pip_target when the block is left, so the message names it.
      TextView pipTarget = ViewBindings.findChildViewById(rootView, id);
      if (pipTarget == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentPipModeBinding((LinearLayout) rootView, pipMeasured, pipTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
