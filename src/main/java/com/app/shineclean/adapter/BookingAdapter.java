/*
 * Lists either the upcoming or the past bookings of one BookingsResponse. The pos value given at
 * construction picks the list (0 for upcoming, anything else past), and counting, binding and
 * clicks all read the same list. Each row shows the booking id, a converted date, the first
 * category name and a price with the stored currency, and colours the id by status. A tap opens
 * BookingDetailsActivity with that booking's id and the list type. Item ids are simply positions,
 * declared stable.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.BookingDetailsActivity;
import com.app.shineclean.model.bookingsResponse.BookingsResponse;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.DebouncedOnClickListener;
import com.app.shineclean.utils.SPreferences;

import java.util.Locale;

public class BookingAdapter extends RecyclerView.Adapter<BookingAdapter.ViewHolder> {

    private BookingsResponse bookingsResponse;
    private Context context;
    /**
     * Picks the list: 0 means upcoming, any other value means past. It is set only in the
     * constructor.
     */
    private int pos;

    public BookingAdapter(Context context, BookingsResponse bookingsResponse,int pos) {
        this.context = context;
        this.bookingsResponse = bookingsResponse;
        this.pos = pos;
        // Stable ids are plain positions (see getItemId), so an id belongs to a place in the list,
        // not to a booking.
        setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_booking_item_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try{
            if(pos == 0){
                holder.txtBookingId.setText("#"+bookingsResponse.getData().getUpcoming().get(position).getBookingId());
                // When a service charge exists it is added to the actual price; otherwise the
                // actual price stands alone. The sum is printed with three decimals in an English
                // locale so the decimal mark is a dot, then prefixed with the stored currency and
                // a space. Example: 10.5 plus 1.25 gives "11.750".
                if(bookingsResponse.getData().getUpcoming().get(position).getServiceCharge()!=null)
                    holder.txtServicePrice.setText(new  SPreferences().getCurrency(context) + " " + String.format(new Locale("en"),"%.3f",bookingsResponse.getData().getUpcoming().get(position).getActualPrice()+bookingsResponse.getData().getUpcoming().get(position).getServiceCharge()));
                else holder.txtServicePrice.setText(new  SPreferences().getCurrency(context) + " " +String.format(new Locale("en"),"%.3f", bookingsResponse.getData().getUpcoming().get(position).getActualPrice()));

                // A null status makes the comparison below throw, and the catch then leaves the
                // row partly bound.
                String status = bookingsResponse.getData().getUpcoming().get(position).getStatus();

                // Cancelled and Failed, in any letter case, get the red border and the cancelled
                // colour. Every other status, unknown ones included, gets the green border and the
                // primary colour.
                if(status.equalsIgnoreCase("Cancelled")){
                    holder.txtBookingId.setBackgroundResource(R.drawable.red_round_border_react_small);
                    holder.txtBookingId.setTextColor(ContextCompat.getColor(context, R.color.cancelled));
                }else if(status.equalsIgnoreCase("Failed")){
                    holder.txtBookingId.setBackgroundResource(R.drawable.red_round_border_react_small);
                    holder.txtBookingId.setTextColor(ContextCompat.getColor(context, R.color.cancelled));
                }else{
                    holder.txtBookingId.setBackgroundResource(R.drawable.green_round_border_react_small);
                    holder.txtBookingId.setTextColor(ContextCompat.getColor(context,R.color.cyanea_primary_reference));
                }

                // The booking time goes through CommonUtils.getDateTimeFromUTC, and the
                // concatenation turns whatever it returns into text.
                holder.txtDate.setText(""+CommonUtils.getDateTimeFromUTC(bookingsResponse.getData().getUpcoming().get(position).getBookingDateTime()));
                // Only the first entry of the category's name list is shown; an empty list throws,
                // and binding stops there.
                holder.txtServiceName.setText(bookingsResponse.getData().getUpcoming().get(position).getCategoryId().getCategoryName().get(0).getName()+"");
            }else{
                // Same steps as the upcoming branch, reading the past list instead.
                holder.txtBookingId.setText("#"+bookingsResponse.getData().getPast().get(position).getBookingId());
                if(bookingsResponse.getData().getPast().get(position).getServiceCharge()!=null)
                    holder.txtServicePrice.setText(new  SPreferences().getCurrency(context) + " " + String.format(new Locale("en"),"%.3f",bookingsResponse.getData().getPast().get(position).getActualPrice()+bookingsResponse.getData().getPast().get(position).getServiceCharge()));
                else holder.txtServicePrice.setText(new  SPreferences().getCurrency(context) + " " +String.format(new Locale("en"),"%.3f", bookingsResponse.getData().getPast().get(position).getActualPrice()));

                String status = bookingsResponse.getData().getPast().get(position).getStatus();

                if(status.equalsIgnoreCase("Cancelled")){
                    holder.txtBookingId.setBackgroundResource(R.drawable.red_round_border_react_small);
                    holder.txtBookingId.setTextColor(ContextCompat.getColor(context, R.color.cancelled));
                }else if(status.equalsIgnoreCase("Failed")){
                    holder.txtBookingId.setBackgroundResource(R.drawable.red_round_border_react_small);
                    holder.txtBookingId.setTextColor(ContextCompat.getColor(context,R.color.cancelled));
                }else{
                    holder.txtBookingId.setBackgroundResource(R.drawable.green_round_border_react_small);
                    holder.txtBookingId.setTextColor(ContextCompat.getColor(context,R.color.cyanea_primary_reference));
                }

                holder.txtDate.setText(""+CommonUtils.getDateTimeFromUTC(bookingsResponse.getData().getPast().get(position).getBookingDateTime()));
                holder.txtServiceName.setText(bookingsResponse.getData().getPast().get(position).getCategoryId().getCategoryName().get(0).getName()+"");
            }
        }catch (Exception e){
            // A failure only prints. Views not yet set keep the text of the item this recycled
            // holder showed before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same pos choice as binding, so positions line up with the list being shown.
        if(pos==0)return bookingsResponse.getData().getUpcoming().size();
        else return bookingsResponse.getData().getPast().size();
    }

    @Override
    public long getItemId(int position) {
        // With stable ids on, RecyclerView treats a row as unchanged while its position is
        // unchanged, even if a different booking now sits there.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.txtBookingId)
        TextView txtBookingId;

        @BindView(R.id.txtDate)
        TextView txtDate;

        @BindView(R.id.txtServiceName)
        TextView txtServiceName;

        @BindView(R.id.txtStatus)
        TextView txtStatus;

        @BindView(R.id.txtServicePrice)
        TextView txtServicePrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields must be bound before the click listener below is used.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new DebouncedOnClickListener(1500){

                @Override
                public void onDebouncedClick(View v) {
                    try{
                        Intent intent = new Intent(context, BookingDetailsActivity.class);
                        if(pos==0){
                            // The extra carries getId of the booking, not the displayed booking
                            // id, together with a Type matching pos. The position is read at click
                            // time; NO_POSITION makes get throw, and the catch prints it without
                            // opening anything.
                            intent.putExtra("bookingId",bookingsResponse.getData().getUpcoming().get(getAdapterPosition()).getId())
                                    .putExtra("Type","Upcoming");

                        }else{
                            intent.putExtra("bookingId",bookingsResponse.getData().getPast().get(getAdapterPosition()).getId())
                                    .putExtra("Type","Past");

                        }
                        context.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


        }
    }



}
