/*
 * Lists the options of one booking's details, one row per SelectedOption, with the first option
 * name, a bold quantity and, when present, the first short description rendered from HTML. A
 * description link is shown when either the short or the detailed description list is non-empty.
 * Tapping the link opens a dialog with the option name as heading and the description in a WebView
 * with JavaScript on. The dialog closes only through its close icon.
 */
package com.app.shineclean.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.bookingDetailsResponse.SelectedOption;

import java.util.List;

public class BookingServicesItemAdapter extends RecyclerView.Adapter<BookingServicesItemAdapter.ViewHolder> {

    Context context;
    List<SelectedOption> selectedOptions;

    public BookingServicesItemAdapter(Context context,List<SelectedOption> selectedOptions){
        this.context = context;
        this.selectedOptions = selectedOptions;
        setHasStableIds(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selected_item_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{


            holder.txtSubServiceName.setText(selectedOptions.get(position).getOptionId().getOptionName().get(0).getName()+"");
            holder.txtSubServiceName.setEllipsize(TextUtils.TruncateAt.END);
            holder.txtSubServiceName.setMaxLines(2);
            holder.txtTask.setText(Html.fromHtml("<b> x "+selectedOptions.get(position).getQuantity()+"</b> "));

            // Visibility is set in both branches, so a recycled row never keeps another option's
            // link. Example: an empty short list with one detailed entry still shows the link.
            if ((selectedOptions.get(position).getOptionId().getDesc() != null && selectedOptions.get(position).getOptionId().getDesc().size() > 0) || (selectedOptions.get(position).getOptionId().getDetailedDesc() != null && selectedOptions.get(position).getOptionId().getDetailedDesc().size() > 0)){
                holder.txtViewDesc.setVisibility(View.VISIBLE);
            }else {
                holder.txtViewDesc.setVisibility(View.GONE);
            }

            // Only this branch touches txtSubServiceDesc; without a short description the view
            // keeps whatever visibility and text it had before.
            if(selectedOptions.get(position).getOptionId().getDesc()!=null && selectedOptions.get(position).getOptionId().getDesc().size() > 0){
                holder.txtSubServiceDesc.setVisibility(View.VISIBLE);
                holder.txtSubServiceDesc.setText(Html.fromHtml(selectedOptions.get(position).getOptionId().getDesc().get(0).getName()));
            }

            // Each bind replaces the listener. The lambda captures this bind's position, so a tap
            // reads the item at that index rather than the holder's current adapter position.
            holder.txtViewDesc.setOnClickListener(view -> {
                try{
                    Dialog dialog = new Dialog(context, R.style.Theme_AppCompat_DayNight_DialogWhenLarge);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.custom_description_dialog);
                    // Back presses and taps outside do not close the dialog; only ivClose
                    // dismisses it.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
                    ivClose.setOnClickListener(view12 -> dialog.dismiss());
                    WebView webView = (WebView) dialog.findViewById(R.id.webView);
                    TextView tv_heading = (TextView) dialog.findViewById(R.id.tv_heading);
                    tv_heading.setText(selectedOptions.get(position).getOptionId().getOptionName().get(0).getName());
                    webView.getSettings().setJavaScriptEnabled(true);
                    // Prefer the detailed description, fall back to the short one
                    String desc = selectedOptions.get(position).getOptionId().getDetailedDesc()!=null && selectedOptions.get(position).getOptionId().getDetailedDesc().size() > 0?selectedOptions
                            .get(position)
                            .getOptionId()
                            .getDetailedDesc()
                            .get(0)
                            .getName():selectedOptions
                            .get(position)
                            .getOptionId().getDesc()!=null?selectedOptions
                            .get(position)
                            .getOptionId()
                            .getDesc()
                            .get(0)
                            .getName():"";
                    // The chosen text comes from the first detailed entry if that list is
                    // non-empty, otherwise from the first short entry if the short list exists,
                    // otherwise it is blank. A short list that exists but is empty makes get(0)
                    // throw, so no dialog appears.
                    webView.loadDataWithBaseURL("",desc,"text/html","UTF-8","");
                    dialog.show();
                }catch (Exception e){
                    try{
                        e.printStackTrace();
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list gives no rows.
        return selectedOptions.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txtServiceName)
        TextView txtServiceName;

        @BindView(R.id.txtSubServiceName)
        TextView txtSubServiceName;

        @BindView(R.id.txtTask)
        TextView txtTask;

        @BindView(R.id.txtViewDesc)
        TextView txtViewDesc;

        @BindView(R.id.txtSubServiceDesc)
        TextView txtSubServiceDesc;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
