/*
 * Holds typed references to the lock_identification_fragment layout under a relative layout root.
 * These are a footer logo, an identify button, a progress bar, a key cylinder label and three
 * input fields for customer, location code and number, each paired with a TextInputLayout. inflate
 * creates the tree without attaching it, adds it to the parent only on request, and passes the
 * root to bind. bind looks up all ten children by id in a fixed order; it stops at the first one
 * absent and throws a NullPointerException that names it, and otherwise builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.util.CustomEditTextView;

public final class LockIdentificationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView footerLogo;

  public final Button identifyLockButton;

  public final ProgressBar identifyLockProgressBar;

  /**
   * Each of the three input fields is stored apart from its TextInputLayout, each set from its own
   * id. Both halves of each pair must be present for bind to succeed.
   */
  public final CustomEditTextView keyCylinderCustomerField;

  public final TextInputLayout keyCylinderCustomerFieldLayout;

  public final TextView keyCylinderLabel;

  public final CustomEditTextView keyCylinderLocationCodeField;

  public final TextInputLayout keyCylinderLocationCodeFieldLayout;

  public final CustomEditTextView keyCylinderNumberField;

  public final TextInputLayout keyCylinderNumberFieldLayout;

  /**
   * Parameter order matches the argument order of the call at the end of bind. Three parameters
   * are CustomEditTextView and three are TextInputLayout, so a swap there compiles but binds views
   * to the wrong fields.
   */
  private LockIdentificationBinding(RelativeLayout rootView, ImageView footerLogo,
      Button identifyLockButton, ProgressBar identifyLockProgressBar,
      CustomEditTextView keyCylinderCustomerField,
      TextInputLayout keyCylinderCustomerFieldLayout, TextView keyCylinderLabel,
      CustomEditTextView keyCylinderLocationCodeField,
      TextInputLayout keyCylinderLocationCodeFieldLayout, CustomEditTextView keyCylinderNumberField,
      TextInputLayout keyCylinderNumberFieldLayout) {
    this.rootView = rootView;
    this.footerLogo = footerLogo;
    this.identifyLockButton = identifyLockButton;
    this.identifyLockProgressBar = identifyLockProgressBar;
    this.keyCylinderCustomerField = keyCylinderCustomerField;
    this.keyCylinderCustomerFieldLayout = keyCylinderCustomerFieldLayout;
    this.keyCylinderLabel = keyCylinderLabel;
    this.keyCylinderLocationCodeField = keyCylinderLocationCodeField;
    this.keyCylinderLocationCodeFieldLayout = keyCylinderLocationCodeFieldLayout;
    this.keyCylinderNumberField = keyCylinderNumberField;
    this.keyCylinderNumberFieldLayout = keyCylinderNumberFieldLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LockIdentificationBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  public static LockIdentificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the call returns the inflated root itself, which is what bind needs.
    // Attaching is then done by addView, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.lock_identification_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LockIdentificationBinding bind(View rootView) {
    int id;
    // The label lets every failed lookup leave by one break, with id still holding the id that
    // failed.
    missingId: {
      // The key expiration binding uses the same footer_logo id, but each binding resolves it only
      // within its own root.
      id = R.id.footer_logo;
      ImageView footerLogo = ViewBindings.findChildViewById(rootView, id);
      if (footerLogo == null) {
        break missingId;
      }

      id = R.id.identify_lock_button;
      Button identifyLockButton = ViewBindings.findChildViewById(rootView, id);
      if (identifyLockButton == null) {
        break missingId;
      }

      id = R.id.identify_lock_progress_bar;
      ProgressBar identifyLockProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (identifyLockProgressBar == null) {
        break missingId;
      }

      id = R.id.key_cylinder_customer_field;
      CustomEditTextView keyCylinderCustomerField = ViewBindings.findChildViewById(rootView, id);
      if (keyCylinderCustomerField == null) {
        break missingId;
      }

      id = R.id.key_cylinder_customer_field_layout;
      TextInputLayout keyCylinderCustomerFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyCylinderCustomerFieldLayout == null) {
        break missingId;
      }

      id = R.id.key_cylinder_label;
      TextView keyCylinderLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyCylinderLabel == null) {
        break missingId;
      }

      id = R.id.key_cylinder_location_code_field;
      CustomEditTextView keyCylinderLocationCodeField = ViewBindings.findChildViewById(rootView, id);
      if (keyCylinderLocationCodeField == null) {
        break missingId;
      }

      id = R.id.key_cylinder_location_code_field_layout;
      TextInputLayout keyCylinderLocationCodeFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyCylinderLocationCodeFieldLayout == null) {
        break missingId;
      }

      id = R.id.key_cylinder_number_field;
      CustomEditTextView keyCylinderNumberField = ViewBindings.findChildViewById(rootView, id);
      if (keyCylinderNumberField == null) {
        break missingId;
      }

      id = R.id.key_cylinder_number_field_layout;
      TextInputLayout keyCylinderNumberFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyCylinderNumberFieldLayout == null) {
        break missingId;
      }

      // Only reached after all ten checks pass. The cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new LockIdentificationBinding((RelativeLayout) rootView, footerLogo,
          identifyLockButton, identifyLockProgressBar, keyCylinderCustomerField,
          keyCylinderCustomerFieldLayout, keyCylinderLabel, keyCylinderLocationCodeField,
          keyCylinderLocationCodeFieldLayout, keyCylinderNumberField, keyCylinderNumberFieldLayout);
    }
    // getResourceName turns the failing numeric id into its readable resource name so the message
    // identifies which child the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
