/*
 * Shows the top level of the questionnaire: one row per entry, with the entry's logo and a nested
 * vertical list of its tag groups. Binding loads the logo with Glide and hides the title text. It
 * then hands the entry's tagsData and the service name to a new PhoneTabCategoryAdapter, which
 * builds a PhoneTabSubCategoryAdapter for each tag group. The service name given here is passed
 * unchanged to each child adapter.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.phoneTabFlowResponse.Datum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PhoneTabQuestionsAdapter extends RecyclerView.Adapter<PhoneTabQuestionsAdapter.ViewHolder> {

    private Context baseActivity;
    private String serviceName;
    private List<Datum> data;


    public PhoneTabQuestionsAdapter(Context baseActivity, List<Datum> categoryDataList, String serviceNames) {
        this.baseActivity = baseActivity;
        this.data = categoryDataList;
        this.serviceName = serviceNames;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phonetab_questions, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null logo clears the icon; a null tagsData is only logged, and the row can keep
        // views from its previous bind.
        try {
            // Glide scopes the image request to baseActivity. centerInside shrinks a logo larger
            // than the icon view to fit while keeping its aspect ratio, and leaves a smaller one
            // at its own size.
            Glide.with(baseActivity)
                    .load(data.get(position).logo != null ? data.get(position).logo.original : null)
                    .apply(new RequestOptions().centerInside())
                    .into(holder.tv_category_icon);
            holder.tv_category_icon.setVisibility(View.VISIBLE);
            // The title text is hidden on every row, so only the icon marks which entry a row
            // belongs to.
            holder.tv_category_name.setVisibility(View.GONE);
            // A new layout manager and child adapter are set on every bind, so a recycled row
            // shows the tag groups of its new position.
            LinearLayoutManager linearLayout = new LinearLayoutManager(baseActivity);
            holder.rv_categories.setLayoutManager(linearLayout);
            PhoneTabCategoryAdapter categoryAdapter = new PhoneTabCategoryAdapter(baseActivity, data.get(position).tagsData, serviceName);
            holder.rv_categories.setAdapter(categoryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, matching the stable-id setting made in the constructor.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_name)
        TextView tv_category_name;
        @BindView(R.id.tv_category_icon)
        ImageView tv_category_icon;
        @BindView(R.id.rv_categories)
        RecyclerView rv_categories;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
