/*
 * Feeds a RecyclerView with card rows, each inflated from the card item layout and holding one
 * radio button that ButterKnife binds into the holder. The row count is fixed, and binding applies
 * no per-position data.
 */
package com.app.shineclean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;

public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.ViewHolder>
{

	@Override
	public CardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the row to the parent itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_item, parent, false);
		CardsAdapter.ViewHolder viewHolder = new CardsAdapter.ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(CardsAdapter.ViewHolder holder, int position)
	{
	}

	@Override
	public int getItemCount()
	{
		// The list always shows four rows, whatever data exists.
		return 4;
	}

	class ViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.rbCard)
		RadioButton rbCard;

		public ViewHolder(View itemView)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}
}
