package redkeystart;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import app.base.BaseFragment;
import app.base.ValueListener;
import app.binding.IseoRedKeyFirstStepBinding;
import app.helpers.DialogHelper;
import app.helpers.PreferencesStore;
import app.presenter.PrimaryTextPresenter;
import app.request.AccountForm;
import app.request.DeviceForm;
import redkey.IseoRedKeyView;
import session.Session;

/**
 * First red-key step: shows the LSA settings and asks the LSA server for the account's Atlas
 * server, then goes on to the gates.
 */
public class InitialFragment extends BaseFragment<IseoRedKeyFirstStepBinding> {

    private AccountForm credentials;

    public static InitialFragment newInstance() {
        return new InitialFragment();
    }

    @Override
    public IseoRedKeyFirstStepBinding createBinding() {
        return IseoRedKeyFirstStepBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        credentials = PreferencesStore.loadIseoCredentials(requireContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.iseoRedKeyLsaAddress.setText(credentials.getLsaAddress() == null ? "-" : credentials.getLsaAddress());
        binding.iseoRedKeyAccount.setText(credentials.getAccount() == null ? "-" : credentials.getAccount());
        binding.iseoRedKeyRegCode.setText(credentials.getRegistrationCode() == null ? "-" : credentials.getRegistrationCode());
        binding.searchIseoRedKeyAtlasButton.setOnClickListener(v -> searchAtlas());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IseoRedKeyView) requireActivity()).setToolbarTitle(getString(R.string.red_key_search_title));
    }

    private void searchAtlas() {
        if (credentials.getLsaAddress() == null) {
            DialogHelper.showErrorAlert(requireActivity(), getString(R.string.iseo_settings_not_filled));
            return;
        }
        DeviceForm request = new DeviceForm();
        request.setLsaAddress(credentials.getLsaAddress());
        request.setAccount(credentials.getAccount());
        showLoading(true);
        PrimaryTextPresenter service = new PrimaryTextPresenter();
        service.setCallback(new ValueListener<String>() {
            @Override
            public void onResult(String msg, Integer code) {
                onAtlas(null, msg);
            }

            @Override
            public void onData(String value) {
                onAtlas(value, null);
            }
        });
        service.setRequest(request);
    }

    /**
     * A new run starts without the gate and action of an earlier one.
     */
    private void onAtlas(String url, String error) {
        if (!isAdded()) {
            return;
        }
        showLoading(false);
        if (url == null) {
            DialogHelper.showErrorAlert(requireActivity(), error != null ? error : getString(R.string.lsa_standard_request_error));
            return;
        }
        Session.getInstance().clear();
        Session.getInstance().setAtlasUrl(url);
        ((IseoRedKeyView) requireActivity()).showDetailFragment();
    }

    private void showLoading(boolean loading) {
        binding.searchIseoRedKeyAtlasButton.setEnabled(!loading);
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
