/*
 * Shows a list of options as RecyclerView rows, each a button labelled with the option's first
 * name entry. Rows are inflated from row_stage_one, and the list is read only, never changed. The
 * button's click listener has an empty body, so a tap changes nothing.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.questionairResponseSecond.Option;

import java.util.List;

public class StageOneAdapter extends RecyclerView.Adapter<StageOneAdapter.ViewHolder> {


    Context context;
    private List<Option> options;

    public StageOneAdapter(Context context, List<Option> options) {
        this.context = context;
        this.options = options;
        // Stable ids are the positions themselves (see getItemId), so an id identifies a place in
        // the list, not a particular option.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stage_one, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // Unlike ServiceTypeAdapter, there is no try here, so an option with an empty name list
        // throws straight out of the bind.
        viewHolder.btn_optionname.setText(options.get(i).getOptionName().get(0).getName());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_optionname)
        Button btn_optionname;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);


            // The listener body is empty, so tapping the button has no effect.
            btn_optionname.setOnClickListener(v -> {

            });
        }

    }
}
