/*
 * Fragment that validates three text fields, sends them as a PlaceForm through PlaceTextPresenter
 * and shows the reply in a dialog. A click on the button drives the whole flow: clear old errors,
 * validate, check the network, then disable the button and show the spinner while the presenter
 * works. The presenter reports back through a ValueListener, and both of its paths end in
 * showAnswer, which undoes the loading state.
 */
package placeidentification;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import app.base.BaseFragment;
import app.base.ValueListener;
import app.binding.LockIdentificationBinding;
import app.helpers.DialogHelper;
import app.helpers.InputValidator;
import app.helpers.NetworkChecker;
import app.presenter.PlaceTextPresenter;
import app.request.PlaceForm;

/**
 * The place identification tab: from a customer, a location code and a cylinder number, asks the
 * LSA server where the cylinder is and shows the answer.
 */
public class PlaceIdentificationFragment extends BaseFragment<LockIdentificationBinding> {

    /**
     * Created in initViews and reused for every click; each click installs a fresh callback on it.
     */
    private PlaceTextPresenter service;

    public static PlaceIdentificationFragment newInstance() {
        return new PlaceIdentificationFragment();
    }

    @Override
    public LockIdentificationBinding createBinding() {
        return LockIdentificationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
        service = new PlaceTextPresenter(requireContext());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.identifyLockButton.setOnClickListener(v -> onIdentifyClicked());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(R.string.title_place_identification);
    }

    private boolean validateInputs() {
        // The && chain stops at the first invalid field, so the later validators are not called on
        // that click.
        return InputValidator.validateCustomer(requireActivity(), binding.keyCylinderCustomerField, binding.keyCylinderCustomerFieldLayout)
                && InputValidator.validateLocationCode(requireActivity(), binding.keyCylinderLocationCodeField, binding.keyCylinderLocationCodeFieldLayout)
                && InputValidator.validateKeyNumber(requireActivity(), binding.keyCylinderNumberField, binding.keyCylinderNumberFieldLayout);
    }

    private void onIdentifyClicked() {
        // Errors from the previous attempt are cleared first, so a field that is now valid does
        // not keep its old message.
        binding.keyCylinderCustomerFieldLayout.setError(null);
        binding.keyCylinderLocationCodeFieldLayout.setError(null);
        binding.keyCylinderNumberFieldLayout.setError(null);
        if (!validateInputs()) {
            return;
        }
        DialogHelper.hideKeyboard(requireActivity());
        // Checked after validation, so bad input is reported even when offline; when offline,
        // neither a request nor the loading state starts.
        if (!NetworkChecker.isNetworkAvailable(requireActivity())) {
            DialogHelper.showSnackbar(requireActivity().findViewById(android.R.id.content), getString(R.string.network_error));
            return;
        }
        PlaceForm form = new PlaceForm();
        form.setCustomer(binding.keyCylinderCustomerField.getText().toString());
        form.setLocationCode(binding.keyCylinderLocationCodeField.getText().toString());
        form.setCylinderNumber(binding.keyCylinderNumberField.getText().toString());
        // Disabling the button here keeps a second click from starting another request until
        // showAnswer runs.
        showLoading(true);
        service.setCallback(new ValueListener<String>() {
            @Override
            public void onResult(String msg, Integer code) {
                showAnswer(null, msg);
            }

            @Override
            public void onData(String value) {
                showAnswer(value, null);
            }
        });
        // The callback is set before the request is handed over, so it is already in place
        // whenever an answer comes.
        service.setRequest(form);
    }

    /**
     * The place when there is one, else the server's message or the standard error.
     */
    private void showAnswer(String place, String error) {
        // The answer can arrive after the fragment has been detached; without this check
        // requireActivity would throw.
        if (!isAdded()) {
            return;
        }
        showLoading(false);
        if (place != null) {
            DialogHelper.showInfoDialog(requireActivity(), place);
        } else {
            // onResult passes only a message, which may be null, and in that case the standard
            // error text is shown.
            DialogHelper.showErrorAlert(requireActivity(), error != null ? error : getString(R.string.standard_request_error));
        }
    }

    private void showLoading(boolean loading) {
        binding.identifyLockButton.setEnabled(!loading);
        binding.identifyLockProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
