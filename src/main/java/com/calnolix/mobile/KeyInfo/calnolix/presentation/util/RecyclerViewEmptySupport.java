/*
 * A RecyclerView that trades visibility with a separate empty view. An observer registered on each
 * adapter passed to setAdapter checks the item count on change. At zero items it shows the empty
 * view and hides the list; otherwise it does the reverse. Only onChanged is overridden, so only
 * full-change notifications update visibility.
 */
package com.calnolix.mobile.KeyInfo.calnolix.presentation.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {

	private View emptyView;
	// Shows the empty view instead of the list while the adapter has no items
	private AdapterDataObserver dataObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			Adapter adapterInstance = getAdapter();
			// Does nothing until both an adapter and an empty view are set.
			if(adapterInstance != null && emptyView != null) {
				if(adapterInstance.getItemCount() == 0) {
					emptyView.setVisibility(VISIBLE);
					RecyclerViewEmptySupport.this.setVisibility(GONE);
				} else {
					emptyView.setVisibility(GONE);
					RecyclerViewEmptySupport.this.setVisibility(VISIBLE);
				}
			}
		}
	};

	public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		super.setAdapter(adapter);
		if(adapter != null) {
			adapter.registerAdapterDataObserver(dataObserver);
		}

		// Runs once straight away, so visibility matches the new adapter even before it sends any
		// notification.
		dataObserver.onChanged();
	}

	/**
	 * Setting the empty view does not update visibility by itself; the next setAdapter or change
	 * notification does.
	 */
	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}
}
