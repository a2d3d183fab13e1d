package com.calnolix.mobile.KeyInfo.calnolix.presentation.modules.iseoKeySettings;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import app.base.BaseActivity;
import app.binding.IseoSettingsBinding;
import app.helpers.InputValidator;
import app.helpers.PreferencesStore;
import app.request.AccountForm;
import session.Session;

/**
 * The LSA settings: the server address, the account and the registration code of this phone.
 */
public class IseoKeySettingsActivity extends BaseActivity<IseoSettingsBinding> {

    @Override
    public IseoSettingsBinding createBinding() {
        return IseoSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.iseo_settings_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.saveButton.setOnClickListener(view -> save());
    }

    @Override
    protected void initData() {
        AccountForm credentials = PreferencesStore.loadIseoCredentials(this);
        binding.lsaAddressField.setText(credentials.getLsaAddress());
        binding.lsaAccountField.setText(credentials.getAccount());
        binding.lsaRegistrationCodeField.setText(credentials.getRegistrationCode());
    }

    private boolean validateInputs() {
        binding.lsaAddressFieldLayout.setError(null);
        binding.lsaAccountFieldLayout.setError(null);
        binding.lsaRegistrationCodeFieldLayout.setError(null);
        boolean valid = InputValidator.validateIpAddress(this, binding.lsaAddressField, binding.lsaAddressFieldLayout);
        if (TextUtils.isEmpty(binding.lsaAccountField.getText())) {
            binding.lsaAccountFieldLayout.setError(getString(R.string.account_empty));
            valid = false;
        }
        if (TextUtils.isEmpty(binding.lsaRegistrationCodeField.getText())) {
            binding.lsaRegistrationCodeFieldLayout.setError(getString(R.string.registration_code_empty));
            valid = false;
        }
        return valid;
    }

    /**
     * The Atlas URL cached in the session belongs to the old settings, so it is dropped and asked
     * for again with the new ones.
     */
    private void save() {
        if (!validateInputs()) {
            return;
        }
        AccountForm credentials = new AccountForm();
        credentials.setLsaAddress(binding.lsaAddressField.getText().toString());
        credentials.setAccount(binding.lsaAccountField.getText().toString());
        credentials.setRegistrationCode(binding.lsaRegistrationCodeField.getText().toString());
        PreferencesStore.saveIseoCredentials(this, credentials);
        Session.getInstance().setAtlasUrl(null);
        setResult(RESULT_OK);
        finish();
    }
}
