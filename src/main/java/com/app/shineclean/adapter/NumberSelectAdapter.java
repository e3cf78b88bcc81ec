/*
 * Shows each int of an array as a text row in a RecyclerView, in array order. Each row's index
 * serves as its stable id.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.R;

public class NumberSelectAdapter extends RecyclerView.Adapter<NumberSelectAdapter.ViewHolder> {
    private Context baseActivity;
    /**
     * Array used as given; its length is the item count.
     */
    private int[] numbers;


    public NumberSelectAdapter(Context baseActivity, int[] numbers) {
        this.baseActivity = baseActivity;
        this.numbers = numbers;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The inflated text_view_item root must itself be a TextView. The number becomes text by
        // concatenation with an empty string, so 7 shows as "7". A cast or index failure is
        // printed and the row is left unchanged.
        try {
            ((TextView) holder.itemView).setText("" + numbers[position]);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return numbers.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

}
