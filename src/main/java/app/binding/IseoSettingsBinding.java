/*
 * Binds the activity_iseo_settings layout, whose root is a LinearLayout: a label, three text
 * fields each paired with its TextInputLayout, a save button with a progress bar, and an included
 * toolbar bound through ToolbarBinding. inflate creates the layout detached, optionally adds it to
 * a parent and passes the root to bind. bind resolves ten child ids in a fixed order and throws
 * NullPointerException naming the first one not found. Only when all ten are found is the toolbar
 * view handed to ToolbarBinding.bind and the binding built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.calnolix.mobile.KeyInfo.calnolix.R;
import com.calnolix.mobile.KeyInfo.calnolix.presentation.util.CustomEditTextView;

public final class IseoSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView keySettingsLabel;

  /**
   * Each field and its wrapping TextInputLayout are separate lookups, so both ids of every pair
   * must be present in the layout.
   */
  public final CustomEditTextView lsaAccountField;

  public final TextInputLayout lsaAccountFieldLayout;

  public final CustomEditTextView lsaAddressField;

  public final TextInputLayout lsaAddressFieldLayout;

  public final CustomEditTextView lsaRegistrationCodeField;

  public final TextInputLayout lsaRegistrationCodeFieldLayout;

  public final Button saveButton;

  public final ProgressBar saveProgressBar;

  /**
   * Holds a nested binding rather than a View, so callers reach the toolbar's children through its
   * fields.
   */
  public final ToolbarBinding toolbarLayout;

  private IseoSettingsBinding(LinearLayout rootView, TextView keySettingsLabel,
      CustomEditTextView lsaAccountField, TextInputLayout lsaAccountFieldLayout,
      CustomEditTextView lsaAddressField, TextInputLayout lsaAddressFieldLayout,
      CustomEditTextView lsaRegistrationCodeField,
      TextInputLayout lsaRegistrationCodeFieldLayout, Button saveButton,
      ProgressBar saveProgressBar, ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.keySettingsLabel = keySettingsLabel;
    this.lsaAccountField = lsaAccountField;
    this.lsaAccountFieldLayout = lsaAccountFieldLayout;
    this.lsaAddressField = lsaAddressField;
    this.lsaAddressFieldLayout = lsaAddressFieldLayout;
    this.lsaRegistrationCodeField = lsaRegistrationCodeField;
    this.lsaRegistrationCodeFieldLayout = lsaRegistrationCodeFieldLayout;
    this.saveButton = saveButton;
    this.saveProgressBar = saveProgressBar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IseoSettingsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so it carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  public static IseoSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the returned view is always this
    // layout's root, which bind expects. A null parent with true fails at addView.
    View root = inflater.inflate(R.layout.activity_iseo_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IseoSettingsBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and lands on the throw with id holding the
    // failed lookup. For example, if save_progress_bar is absent the message names it and the
    // toolbar is never looked up.
    missingId: {
      id = R.id.iseo_key_settings_label;
      TextView keySettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (keySettingsLabel == null) {
        break missingId;
      }

      id = R.id.iseo_settings_lsa_account_field;
      CustomEditTextView lsaAccountField =
          ViewBindings.findChildViewById(rootView, id);
      if (lsaAccountField == null) {
        break missingId;
      }

      id = R.id.iseo_settings_lsa_account_field_layout;
      TextInputLayout lsaAccountFieldLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (lsaAccountFieldLayout == null) {
        break missingId;
      }

      id = R.id.iseo_settings_lsa_address_field;
      CustomEditTextView lsaAddressField =
          ViewBindings.findChildViewById(rootView, id);
      if (lsaAddressField == null) {
        break missingId;
      }

      id = R.id.iseo_settings_lsa_address_field_layout;
      TextInputLayout lsaAddressFieldLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (lsaAddressFieldLayout == null) {
        break missingId;
      }

      id = R.id.iseo_settings_lsa_registration_code_field;
      CustomEditTextView lsaRegistrationCodeField =
          ViewBindings.findChildViewById(rootView, id);
      if (lsaRegistrationCodeField == null) {
        break missingId;
      }

      id = R.id.iseo_settings_lsa_registration_code_field_layout;
      TextInputLayout lsaRegistrationCodeFieldLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (lsaRegistrationCodeFieldLayout == null) {
        break missingId;
      }

      id = R.id.save_iseo_settings_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_progress_bar;
      ProgressBar saveProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressBar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Found as a plain View because its children are resolved by ToolbarBinding.bind, not here.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast requires a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new IseoSettingsBinding((LinearLayout) rootView, keySettingsLabel, lsaAccountField,
          lsaAccountFieldLayout, lsaAddressField, lsaAddressFieldLayout, lsaRegistrationCodeField,
          lsaRegistrationCodeFieldLayout, saveButton, saveProgressBar, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
