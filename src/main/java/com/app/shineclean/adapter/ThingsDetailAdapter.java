package com.app.shineclean.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The nested list inside a ServiceDescAdapter row: one line per thing a service includes. It is
 * made without data, so it reads the lines from the string array R.array.things_detail of the
 * list it is attached to, which also puts them in the app's current language.
 */
public class ThingsDetailAdapter extends RecyclerView.Adapter<ThingsDetailAdapter.ViewHolder> {

    private final List<String> things = new ArrayList<>();

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        things.clear();
        things.addAll(Arrays.asList(recyclerView.getResources().getStringArray(R.array.things_detail)));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_things_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtThing.setText(things.get(position));
    }

    @Override
    public int getItemCount() {
        return things.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtThing;

        ViewHolder(View itemView) {
            super(itemView);
            txtThing = itemView.findViewById(R.id.txtThing);
        }
    }
}
