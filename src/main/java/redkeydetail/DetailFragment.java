/*
 * Fragment that lists gates from GateListPresenter in a RecyclerView and lets the user choose one.
 * The chosen gate lives in the Session singleton, not in the fragment, so it survives reloads, and
 * both the row highlight and the Next button read it from there. loadGates runs once when the view
 * is created and again on each pull-to-refresh; onGates replaces the list on success, or keeps it
 * and shows an error. Next hands control to the host activity, which must implement
 * IseoRedKeyView.
 */
package redkeydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.mobile.KeyInfo.calnolix.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.base.ValueListener;
import app.binding.GateItemBinding;
import app.binding.IseoRedKeyGatesStepBinding;
import app.helpers.DialogHelper;
import app.helpers.PreferencesStore;
import app.presenter.GateListPresenter;
import app.request.AccountForm;
import app.request.DeviceForm;
import gate.Gate;
import redkey.IseoRedKeyView;
import session.Session;

/**
 * Second red-key step: the gates of the account, loaded from the LSA server (pull to reload); the
 * tapped gate goes into the session.
 */
public class DetailFragment extends BaseFragment<IseoRedKeyGatesStepBinding> {

    /**
     * Backing list that the adapter reads; onGates refills it in place, so the adapter keeps the
     * same reference.
     */
    private final List<Gate> gates = new ArrayList<>();
    private final GateAdapter adapter = new GateAdapter();

    public static DetailFragment newInstance() {
        return new DetailFragment();
    }

    @Override
    public IseoRedKeyGatesStepBinding createBinding() {
        return IseoRedKeyGatesStepBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.iseoGatesList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.iseoGatesList.setEmptyView(binding.iseoGatesEmptyView);
        binding.iseoGatesList.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(this::loadGates);
        // The cast requires the host activity to implement IseoRedKeyView; otherwise the click
        // throws ClassCastException.
        binding.iseoRedKeyGatesNextButton.setOnClickListener(v -> ((IseoRedKeyView) requireActivity()).showFormFragment());
        // Called before loading, so a gate already chosen in the session enables Next straight
        // away.
        updateNextButton();
        // The centre spinner covers only the first load; a pull-to-refresh shows its own
        // indicator, and onGates hides both.
        binding.progressBar.setVisibility(View.VISIBLE);
        loadGates();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((IseoRedKeyView) requireActivity()).setToolbarTitle(getString(R.string.red_key_gates_title));
    }

    private void loadGates() {
        // Credentials are read from preferences on every load, so changed settings apply to the
        // next refresh.
        AccountForm credentials = PreferencesStore.loadIseoCredentials(requireContext());
        DeviceForm request = new DeviceForm();
        request.setLsaAddress(credentials.getLsaAddress());
        request.setAccount(credentials.getAccount());
        // Each load builds a new presenter with its own callback.
        GateListPresenter service = new GateListPresenter();
        service.setCallback(new ValueListener<List<Gate>>() {
            @Override
            public void onResult(String msg, Integer code) {
                onGates(null, msg);
            }

            @Override
            public void onData(List<Gate> value) {
                onGates(value, null);
            }
        });
        service.setRequest(request);
    }

    private void onGates(List<Gate> loaded, String error) {
        // Guards against a reply that arrives after detach, where requireActivity would throw.
        if (!isAdded()) {
            return;
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);
        // On failure the earlier list stays on screen; only the error dialog and the stopped
        // indicators change.
        if (loaded == null) {
            DialogHelper.showErrorAlert(requireActivity(), error != null ? error : getString(R.string.lsa_standard_request_error));
            return;
        }
        gates.clear();
        gates.addAll(loaded);
        adapter.notifyDataSetChanged();
    }

    private void updateNextButton() {
        binding.iseoRedKeyGatesNextButton.setEnabled(Session.getInstance().getGate() != null);
    }

    private class GateAdapter extends RecyclerView.Adapter<GateAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final GateItemBinding item;

            Holder(GateItemBinding item) {
                super(item.getRoot());
                this.item = item;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(GateItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Gate gate = gates.get(position);
            holder.item.gateItemName.setText(gate.getName());
            holder.item.gateItemDescription.setText(gate.getDescription());
            // Rows are matched by id, so a reloaded list still highlights the gate held in the
            // session.
            boolean chosen = Session.getInstance().getGate() != null
                    && gate.getId().equals(Session.getInstance().getGate().getId());
            // 0 is a fully transparent colour, which clears any highlight a recycled row still
            // carries.
            holder.item.getRoot().setBackgroundColor(chosen
                    ? ContextCompat.getColor(requireContext(), R.color.selectedItem) : 0);
            holder.item.getRoot().setOnClickListener(v -> {
                Session.getInstance().setGate(gate);
                // A full refresh makes the previously chosen row lose its highlight as well, not
                // only the tapped one.
                notifyDataSetChanged();
                updateNextButton();
            });
        }

        @Override
        public int getItemCount() {
            return gates.size();
        }
    }
}
