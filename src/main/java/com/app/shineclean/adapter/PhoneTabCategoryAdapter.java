/*
 * Shows one row per tag group: the tag's name above a nested list of that tag's options, laid out
 * in wrapping rows. Each bind builds a fresh flexbox layout manager and a
 * PhoneTabSubCategoryAdapter for the tag's options, passing along the tag's name. In this
 * document, PhoneTabQuestionsAdapter creates this adapter for each of its rows. Together they form
 * the nested questionnaire display.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.phoneTabFlowResponse.TagsDatum;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public class PhoneTabCategoryAdapter extends RecyclerView.Adapter<PhoneTabCategoryAdapter.ViewHolder> {

    private Context baseActivity;
    private String serviceName;
    private List<TagsDatum> tagsData;


    public PhoneTabCategoryAdapter(Context baseActivity, List<TagsDatum> categoryDataList,String serviceNames) {
        this.baseActivity = baseActivity;
        this.tagsData = categoryDataList;
        this.serviceName=serviceNames;
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_phonetab_category, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            holder.tv_category_name.setText(tagsData.get(position).tagName.name);
            // A new layout manager and child adapter are created on every bind. A recycled
            // holder's nested list must show the options of its new position, not those of the row
            // it last held.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(baseActivity);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            holder.rv_subcategories.setLayoutManager(flexboxLayoutManager);
            // A null tagName or options list, or an exception while building the child adapter, is
            // caught below and only logged, and the row keeps whatever it showed before.
            PhoneTabSubCategoryAdapter subCategoryAdapter = new PhoneTabSubCategoryAdapter(baseActivity, tagsData.get(position).options,tagsData.get(position).tagName.name);
            holder.rv_subcategories.setAdapter(subCategoryAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return tagsData.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, matching the stable-id setting made in the constructor.
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_name)
        TextView tv_category_name;
        @BindView(R.id.rv_subcategories)
        RecyclerView rv_subcategories;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
