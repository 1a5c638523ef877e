/*
 * Holds typed references to the four views of the activity_splash layout, all of them required.
 * Either inflate overload produces the view tree and hands it to bind, which checks each ID in
 * turn and only then calls the private constructor, so a returned instance never carries a null
 * field.
 */
package hu.ralnovik.fluxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hu.ralnovik.fluxx.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Exposed through getRoot; the cast in bind requires the layout's top view to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView splashAppName;

  @NonNull
  public final ImageView splashIMG;

  @NonNull
  public final LinearLayout splashLoading;

  @NonNull
  public final TextView splashTextPairedDevice;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView splashAppName, @NonNull ImageView splashIMG,
      @NonNull LinearLayout splashLoading, @NonNull TextView splashTextPairedDevice) {
    this.rootView = rootView;
    this.splashAppName = splashAppName;
    this.splashIMG = splashIMG;
    this.splashLoading = splashLoading;
    this.splashTextPairedDevice = splashTextPairedDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only supplies layout parameters, and
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the last ID
    // tried, which is the missing one. For example, if splash_app_name and splash_IMG are found
    // but splash_loading is not, id stays R.id.splash_loading and the message names that resource.
    missingId: {
      id = R.id.splash_app_name;
      TextView splashAppName = ViewBindings.findChildViewById(rootView, id);
      if (splashAppName == null) {
        break missingId;
      }

      id = R.id.splash_IMG;
      ImageView splashIMG = ViewBindings.findChildViewById(rootView, id);
      if (splashIMG == null) {
        break missingId;
      }

      id = R.id.splash_loading;
      LinearLayout splashLoading = ViewBindings.findChildViewById(rootView, id);
      if (splashLoading == null) {
        break missingId;
      }

      id = R.id.splash_text_paired_device;
      TextView splashTextPairedDevice = ViewBindings.findChildViewById(rootView, id);
      if (splashTextPairedDevice == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, splashAppName, splashIMG,
          splashLoading, splashTextPairedDevice);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; the String
    // and the block label share a name, which Java allows because labels and variables live apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
