package com.app.shineclean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.shineclean.R;
import com.app.shineclean.model.deliveryRegionResponse.Datum;
import com.app.shineclean.model.deliveryRegionResponse.DeliveryRegionResponse;
import com.app.shineclean.utils.ExpandableRecyclerAdapter;

/**
 * Expandable list of delivery regions. View type TYPE_HEADER is a header row, and any other type
 * is a child row.
 */
public class LocAdapter extends ExpandableRecyclerAdapter<LocAdapter.PeopleListItem> {
    public static final int TYPE_PERSON = 1001;
    private Context context;
    private DeliveryRegionResponse deliveryRegionResponse;

    public LocAdapter(Context context, DeliveryRegionResponse deliveryRegionResponse) {
        super(context);

        this.context=context;
        this.deliveryRegionResponse=deliveryRegionResponse;
        // HeaderViewHolder.bind casts each visible item to Datum, so the list passed here must
        // hold Datum objects.
        setItems(deliveryRegionResponse.getData());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_HEADER is the header view type; every other type is shown as a child row
        if (viewType != TYPE_HEADER) {
            return new PersonViewHolder(inflate(R.layout.row_select_location_child_item, parent));
        }
        return new LocAdapter.HeaderViewHolder(inflate(R.layout.row_select_location_item, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int itemType = getItemViewType(position);
        if (itemType != TYPE_HEADER) {
            ((PersonViewHolder) holder).bind(position);
        } else {
            ((LocAdapter.HeaderViewHolder) holder).bind(position);
        }
    }

    /**
     * The one-string constructor makes a header item (type TYPE_HEADER). The two-string one makes a
     * TYPE_PERSON item joined by a space, e.g. "a" and "b" give "a b".
     */
    public static class PeopleListItem extends ListItem {
        public String Text;

        public PeopleListItem(String string) {
            super(TYPE_HEADER);
            this.Text = string;
        }

        public PeopleListItem(String firstName, String lastName) {
            super(TYPE_PERSON);
            this.Text = firstName + " " + lastName;
        }
    }

    public class HeaderViewHolder extends ExpandableRecyclerAdapter.HeaderViewHolder {
        TextView name;
        RecyclerView recyclerView;


        public HeaderViewHolder(View itemView) {
            super(itemView, (ImageView) itemView.findViewById(R.id.iv_arrow));
            name = (TextView) itemView.findViewById(R.id.tv_location_header);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_child_list);
        }

        @Override
        public void bind(int position) {
            super.bind(position);


            // Only the first location name of the region is shown.
            name.setText(((Datum) visibleItems.get(position)).getLocationNames().get(0).getName());
            // A nested adapter is set only when the location id is non-empty. Otherwise the nested
            // adapter is cleared.
            if (((Datum) visibleItems.get(position)).getLocationId() != null && !((Datum) visibleItems.get(position)).getLocationId().isEmpty()) {
                recyclerView.setAdapter(new SelectLocChildAdapter(context, ((Datum) visibleItems.get(position)).getLocationId()));
            } else {
                recyclerView.setAdapter(null);
            }
        }
    }

    public class PersonViewHolder extends ExpandableRecyclerAdapter.ViewHolder {
        RadioButton name;

        public PersonViewHolder(View itemView) {
            super(itemView);
            name = (RadioButton) itemView.findViewById(R.id.rbLocation);
        }

        public void bind(int position) {
            // Sets the text to its current value, so child rows keep the text from the layout.
            name.setText(name.getText());
        }

    }


}
