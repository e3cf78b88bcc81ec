/*
 * Shows a ticket's comments as chat-style rows. Each Comment fills either the client block or the
 * server block of the same row layout, depending on its user type. Rows are sized to two thirds of
 * a width the caller passes in, and CommonUtils converts timestamps from UTC. The list is kept as
 * the given reference, not copied, so the caller changes it and then notifies the adapter.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.ticketDataResponse.Comment;
import com.app.shineclean.utils.CommonUtils;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.ViewHolder> 	{
	private Context baseActivity;
	private List<Comment> commentList;
	int[] list;
	int widthPixels;

	public CommentsAdapter(Context context,List<Comment> comments,int widthPixels)
	{
		baseActivity = context;
		commentList = comments;
		this.widthPixels = widthPixels;
		// Without stable ids, RecyclerView tells rows apart only by position.
		setHasStableIds(false);
	}

	@Override
	public CommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		float dimen=baseActivity.getResources().getDimension(R.dimen.ten);

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_comments_item, parent, false);
		RecyclerView.ViewHolder viewHolder = new CommentsAdapter.ViewHolder(view);
		return (CommentsAdapter.ViewHolder) viewHolder;
	}

	@Override
	public void onBindViewHolder(CommentsAdapter.ViewHolder holder, int position)
	{
		try
		{
			// Only a user type equal to "user", ignoring case, goes to the client block; any other
			// value uses the server block. A null user type throws and is caught below, which
			// leaves the row showing whatever it was last bound to.
			if(commentList.get(position).getUserType().equalsIgnoreCase("user"))
			{
				// Both blocks are set on every bind because a recycled row keeps the visibility
				// from its previous comment.
				holder.ll_client.setVisibility(View.VISIBLE);
				holder.ll_server.setVisibility(View.GONE);
				holder.txtCommentC.setText(commentList.get(position).getComment());
				holder.txtTimeC.setText(CommonUtils.getDateTimeFromUTC(commentList.get(position).getDate()));

			}
			else
			{
				holder.ll_client.setVisibility(View.GONE);
				holder.ll_server.setVisibility(View.VISIBLE);
				holder.txtCommentS.setText(commentList.get(position).getComment());
				holder.txtTimeS.setText(CommonUtils.getDateTimeFromUTC(commentList.get(position).getDate()));

			}
			// Integer math runs before rounding: a widthPixels of 1080 gives 1080 * 2 / 3 = 720,
			// and a width of 1000 gives 666.
			holder.ll_server.getLayoutParams().width = Math.round(widthPixels * 2 / 3);
			holder.ll_client.getLayoutParams().width = Math.round(widthPixels * 2 / 3);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount()
	{
		// This reads size() from the list passed to the constructor, so a null list throws here.
		return commentList.size();
	}

	class ViewHolder extends RecyclerView.ViewHolder
	{
		@BindView(R.id.ll_server)
		LinearLayout ll_server;
		@BindView(R.id.ll_client)
		LinearLayout ll_client;

		@BindView(R.id.txtCommentS)
		TextView txtCommentS;
		@BindView(R.id.txtTimeS)
		TextView txtTimeS;
		@BindView(R.id.txtCommentC)
		TextView txtCommentC;
		@BindView(R.id.txtTimeC)
		TextView txtTimeC;
		@BindView(R.id.txtAgentName)
		TextView txtAgentName;

		public ViewHolder(View view)
		{
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
