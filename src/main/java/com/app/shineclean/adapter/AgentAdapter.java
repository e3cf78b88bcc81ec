/*
 * Shows agents in a RecyclerView, one row per Datum in the list handed in, with a round profile
 * thumbnail and the full name. The list is kept by reference, so getItemCount and each bind read
 * whatever it holds at that moment. Each row's call icon gets a DebouncedOnClickListener built
 * with 1500, whose onDebouncedClick opens the phone dialer for that row's agent.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.trackAgentsResponse.Datum;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.ViewHolder>{

    /**
     * Used for Glide, for the error drawable and to start the dialer activity.
     */
    private Context baseActivity;
    private List<Datum> data;

    public AgentAdapter(Context baseActivity, List<Datum> data) {
        this.baseActivity = baseActivity;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_agent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{

            // Thumbnails use automatic disk caching, and the user drawable shows when a load
            // fails. Both option sets apply, so the image is also centre-cropped into a circle.
            // An agent without a profile picture gets the user drawable too. Any exception here is
            // printed and leaves the row partly bound.
            Glide.with(baseActivity)
                    .load(data.get(position).getProfilePic() == null ? null : data.get(position).getProfilePic().getThumbnail())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .error(baseActivity.getResources().getDrawable(R.drawable.user)))
                    .apply(new RequestOptions().centerCrop().circleCrop())
                    .into(holder.ivAgentProfile);

            // First and last name are joined by one space; a null part shows as the text "null"
            // through string concatenation.
            holder.txtName.setText(data.get(position).getFirstName() + " " + data.get(position).getLastName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list yields no rows.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivAgentProfile)
        ImageView ivAgentProfile;

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtEta)
        TextView txtEta;

        @BindView(R.id.ivAgentCall)
        ImageView ivAgentCall;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come first, because ivAgentCall is null until ButterKnife fills it
            // and the listener below is set on it.
            ButterKnife.bind(this, itemView);


            ivAgentCall.setOnClickListener(new DebouncedOnClickListener(1500){

                @Override
                public void onDebouncedClick(View v) {
                    try{

                        // The position is read at click time, so the dialer gets the row's current
                        // item. Example: country code 44 and number 1234 give the URI tel:44 1234.
                        // During removal the position is NO_POSITION (-1), get throws, and the
                        // catch prints it without dialling.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(getAdapterPosition()).getCountryCode() + " " +data.get(getAdapterPosition()).getPhoneNumber()));
                        baseActivity.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }


}
