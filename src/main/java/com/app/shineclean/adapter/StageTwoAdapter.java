/*
 * Shows a list of Option items as tappable rows with an image, name, chosen quantity and price.
 * onCreateViewHolder inflates a row, the holder binds its views and reports each tap's adapter
 * position to the RecyclerClickListener, and onBindViewHolder paints the row from the option and
 * from selectedPosition. Selection is driven from outside: callers set selectedPosition and must
 * refresh the list for the highlight to move. Item ids are the positions themselves, so an id
 * follows a position rather than an option.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.questionairResponseSecond.Option;
import com.app.shineclean.utils.RecyclerClickListener;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Locale;

public class StageTwoAdapter extends RecyclerView.Adapter<StageTwoAdapter.ViewHolder> {
    Context context;
    private List<Option> options;
    private RecyclerClickListener listener;
    private boolean isChecked = false;
    /**
     * -1 matches no position, so no row is highlighted until a caller sets one.
     */
    private int selectedPosition = -1;

    public StageTwoAdapter(Context ctx, List<Option> options, RecyclerClickListener listener) {
        this.context = ctx;
        this.options = options;
        this.listener = listener;
        // Stable ids are served by getItemId, which returns the position unchanged.
        this.setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vw = LayoutInflater.from(parent.getContext()).inflate(R.layout.secondstage_row_item, parent, false);
        ViewHolder oh = new ViewHolder(vw);
        return oh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A quantity above zero shows the count badge and the selected price to three decimals in
        // an English locale, so 12.5 becomes "12.500" with a dot on any device; the currency sits
        // on the first line and the amount on the second.
        if(options.get(position).getSelectedQuantity() > 0){
            holder.tv_quant.setText(options.get(position).getSelectedQuantity()+"");
            holder.tv_price.setText(new SPreferences().getCurrency(context) + "\n" + String.format(new Locale("en"), "%.3f", options.get(position).getPriceSelected()));
            holder.tv_quant.setVisibility(View.VISIBLE);
        }else{
            // Both text and visibility are reset because holders are recycled and could still show
            // the previous option's quantity.
            holder.tv_quant.setText("0");
            holder.tv_quant.setVisibility(View.GONE);
            holder.tv_price.setText(new SPreferences().getCurrency(context) + "\n0.000");
        }

        // The selected row gets white text and selected backgrounds; the badge keeps the hint
        // colour text but switches to a white circle.
        if (selectedPosition == position){
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.ll_main.setBackgroundResource(R.drawable.address_bg_selected);
            holder.tv_price.setBackgroundResource(R.drawable.white_border_react);
            holder.tv_price.setTextColor(ContextCompat.getColor(context, R.color.white));
            // This reads the visibility chosen in the quantity block, so that block must run
            // first; a hidden badge is not restyled.
            if (holder.tv_quant.getVisibility() == View.VISIBLE) {
                holder.tv_quant.setBackgroundResource(R.drawable.circle_white);
                holder.tv_quant.setTextColor(ContextCompat.getColor(context, R.color.colorHint));
            }
        }else{
            holder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.colorEtText));
            holder.ll_main.setBackgroundResource(R.drawable.light_grey_round_border_react);
            holder.tv_price.setBackgroundResource(R.drawable.light_grey_round_border_react);
            holder.tv_price.setTextColor(ContextCompat.getColor(context, R.color.colorEtText));
            if (holder.tv_quant.getVisibility() == View.VISIBLE) {
                holder.tv_quant.setBackgroundResource(R.drawable.grey_circle_border);
                holder.tv_quant.setTextColor(ContextCompat.getColor(context, R.color.colorHint));
            }
        }

        // Assumes each option has an image object and at least one name entry, since
        // getOptionName().get(0) throws on an empty list.
        Glide.with(context).load(options.get(position).getOptionsImage().getThumbnail()).into(holder.iv_icon);
        holder.tv_name.setText(options.get(position).getOptionName().get(0).getName());
        // The last row hides the plus sign; with 3 options only position 2 hides it and positions
        // 0 and 1 show it.
        if (position == options.size() -1) {
            holder.tv_plus.setVisibility(View.GONE);
        }else{
            holder.tv_plus.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return options.size();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; the caller must notify the adapter so rows are rebound with the new
     * highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        // Position is the id, so ids match items only while the list order stays the same.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_quant)
        TextView tv_quant;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.tv_plus)
        TextView tv_plus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // getAdapterPosition can return -1 (NO_POSITION) while the holder is being removed or
            // before layout; the listener receives that value as is, and any exception it throws
            // is printed and swallowed.
            itemView.setOnClickListener(view -> {
                try {
                    listener.onClick(getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        }
    }
}
