/*
 * Shows the branches in a RecyclerView and narrows them by keyword: search either restores the
 * full list or starts a BranchFilterTask whose result arrives in onBranchesFiltered, while the
 * fragment's own branches list stays complete. The adapter keeps its own copy of what is
 * displayed, so replacing its items never changes the source list. Tapping a row opens
 * BankInfoActivity with that branch.
 */
package app.branches;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cy.com.netinfo.crdb_burundi.R;
import cy.com.netinfo.crdb_burundi.locator.BankInfoActivity;
import cy.com.netinfo.crdb_burundi.locator.BranchFilterTask;
import cy.com.netinfo.crdb_burundi.locator.LocatorActivity;
import cy.com.netinfo.crdb_burundi.models.Branch;
import cy.com.netinfo.crdb_burundi.utils.custom_views.SearchView;

import java.util.ArrayList;
import java.util.List;

public class BranchListFragment extends BranchFragmentBase implements BranchFilterTask.Listener
{
	public View rootView;
	public BranchFilterTask searchTask;
	public BranchAdapter adapter;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_branches, container, false);

		RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter is created here, so setBranches, search and onBranchesFiltered all need
		// onCreateView to have run first.
		recyclerView.setAdapter(adapter = new BranchAdapter(branches));

		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The host must be a LocatorActivity or the cast throws; a keyword already typed is
		// applied again each time the fragment resumes.
		final SearchView searchView = ((LocatorActivity) getActivity()).searchView;
		final String keyword = searchView != null ? searchView.getKeyword() : null;
		if(keyword != null)
			search(keyword);
	}

	@Override
	public void onStop()
	{
		super.onStop();

		if(searchTask != null)
			searchTask.cancel(true);
	}

	@Override
	public void setBranches(List<Branch> branches)
	{
		super.setBranches(branches);
		adapter.replaceItems(branches);
	}

	@Override
	public void onBranchesFiltered(List<Branch> branches)
	{
		adapter.replaceItems(branches);
	}

	@Override
	public void search(@NonNull String keyword)
	{
		// Only the newest search stays running; an empty keyword shows the whole list again
		// without starting a task.
		if(searchTask != null)
			searchTask.cancel(true);

		if(keyword.isEmpty())
			adapter.replaceItems(branches);
		else
			searchTask = new BranchFilterTask(branches, keyword, null, this);
	}

	public final class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchViewHolder> implements View.OnClickListener
	{
		public final ArrayList<Branch> items;

		public BranchAdapter(@NonNull ArrayList<Branch> items)
		{
			this.items = new ArrayList<>();
			// Copying into a separate list lets replaceItems(branches) clear items and then add
			// the fragment's list without emptying that source.
			this.items.addAll(items);
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}

		@NonNull
		@Override
		public BranchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
		{
			final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_branches, parent, false);
			return new BranchViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(@NonNull BranchViewHolder holder, int position)
		{
			final Branch item = items.get(position);
			// A branch with distance 3.2 shows "3.2", a space and the kilometers string; without a
			// distance the text is empty and the pin is hidden but keeps its space in the layout.
			holder.distanceView.setText(item.hasDistance()
					? item.getDistance() + " " + getString(R.string.kilometers)
					:"");
			holder.titleView.setText(item.getName());
			holder.addressView.setText(item.getAddress());
			holder.pinIcon.setVisibility(item.hasDistance() ? View.VISIBLE : View.INVISIBLE);
			// onClick reads this tag to find the branch, so the position stored at bind time
			// decides which branch opens.
			holder.itemView.setTag(position);
		}

		@Override
		public void onClick(View v)
		{
			int position = (int) v.getTag();
			final Branch item = items.get(position);
			Intent intent = new Intent(getActivity(), BankInfoActivity.class);
			intent.putExtra("branch", item);
			startActivity(intent);
		}

		public void replaceItems(@NonNull List<Branch> newItems)
		{
			items.clear();
			items.addAll(newItems);
			notifyDataSetChanged();
		}

		public final class BranchViewHolder extends RecyclerView.ViewHolder
		{
			public final View pinIcon;
			public final TextView titleView, addressView, distanceView;

			public BranchViewHolder(View itemView)
			{
				super(itemView);
				itemView.setOnClickListener(BranchAdapter.this);
				pinIcon = itemView.findViewById(R.id.pinIcon);
				titleView = itemView.findViewById(R.id.locationTitle);
				addressView = itemView.findViewById(R.id.locationAddress);
				distanceView = itemView.findViewById(R.id.locationDistance);
			}
		}
	}
}
