/*
 * Holds typed references to the key_expiration_fragment layout under a relative layout root: a
 * cylinder info label, a progress bar, a footer logo, a check button and two input fields, each
 * with its TextInputLayout. inflate creates the tree detached and optionally adds it to the
 * parent. bind then resolves all eight children by id in a fixed order and builds the binding only
 * if each exists. A missing child ends the lookup at once and raises a NullPointerException that
 * names it.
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

public final class KeyExpirationBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView cylinderInfoLabel;

  public final ProgressBar expirationProgressBar;

  public final ImageView footerLogo;

  /**
   * Set from the view with id key_info_check_button. The public field names drop the key_info
   * prefix that the ids and constructor parameters carry.
   */
  public final Button checkButton;

  /**
   * The edit text and its TextInputLayout are separate lookups with their own ids, and bind fails
   * if either is absent.
   */
  public final CustomEditTextView customerField;

  public final TextInputLayout customerFieldLayout;

  public final CustomEditTextView numberField;

  public final TextInputLayout numberFieldLayout;

  private KeyExpirationBinding(RelativeLayout rootView, TextView cylinderInfoLabel,
      ProgressBar expirationProgressBar, ImageView footerLogo, Button keyInfoCheckButton,
      CustomEditTextView keyInfoCustomerField, TextInputLayout keyInfoCustomerFieldLayout,
      CustomEditTextView keyInfoNumberField, TextInputLayout keyInfoNumberFieldLayout) {
    this.rootView = rootView;
    this.cylinderInfoLabel = cylinderInfoLabel;
    this.expirationProgressBar = expirationProgressBar;
    this.footerLogo = footerLogo;
    this.checkButton = keyInfoCheckButton;
    this.customerField = keyInfoCustomerField;
    this.customerFieldLayout = keyInfoCustomerFieldLayout;
    this.numberField = keyInfoNumberField;
    this.numberFieldLayout = keyInfoNumberFieldLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static KeyExpirationBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters, and never attaches; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static KeyExpirationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the inflated root, and attaching by hand afterwards means bind
    // always gets that root. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.key_expiration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KeyExpirationBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so a break from any check leaves the failing id for
    // the message built after the block.
    missingId: {
      id = R.id.cylinder_info_label;
      TextView cylinderInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (cylinderInfoLabel == null) {
        break missingId;
      }

      id = R.id.expiration_progress_bar;
      ProgressBar expirationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (expirationProgressBar == null) {
        break missingId;
      }

      id = R.id.footer_logo;
      ImageView footerLogo = ViewBindings.findChildViewById(rootView, id);
      if (footerLogo == null) {
        break missingId;
      }

      id = R.id.key_info_check_button;
      Button keyInfoCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (keyInfoCheckButton == null) {
        break missingId;
      }

      id = R.id.key_info_customer_field;
      CustomEditTextView keyInfoCustomerField = ViewBindings.findChildViewById(rootView, id);
      if (keyInfoCustomerField == null) {
        break missingId;
      }

      id = R.id.key_info_customer_field_layout;
      TextInputLayout keyInfoCustomerFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyInfoCustomerFieldLayout == null) {
        break missingId;
      }

      id = R.id.key_info_number_field;
      CustomEditTextView keyInfoNumberField = ViewBindings.findChildViewById(rootView, id);
      if (keyInfoNumberField == null) {
        break missingId;
      }

      id = R.id.key_info_number_field_layout;
      TextInputLayout keyInfoNumberFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyInfoNumberFieldLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new KeyExpirationBinding((RelativeLayout) rootView, cylinderInfoLabel,
          expirationProgressBar, footerLogo, keyInfoCheckButton, keyInfoCustomerField,
          keyInfoCustomerFieldLayout, keyInfoNumberField, keyInfoNumberFieldLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
