/*
 * Shows saved addresses as square cards in a RecyclerView and lets the user choose one, edit one
 * or add a new one. An entry with an id is drawn as an address card with its joined address text,
 * type label and icon. An entry with a null id is drawn as a dashed add-address card. The chosen
 * row is tracked by selectedPosition, which binding seeds from the static CommonUtils.addressId
 * and a Select tap sets. The chosen address's id, type, joined text and separate parts are written
 * into static CommonUtils fields. The edit and add taps open AddAddressActivity with extras that
 * tell the two cases apart.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.AddAddressActivity;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.addressResponse.AddressResponse;
import com.app.shineclean.model.addressResponse.Datum;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.SPreferences;
import com.google.gson.Gson;

/**
 * Rows are read straight from addressResponse.getData() on every bind and count. Changes to that
 * list show only after a notify call.
 */
public class AddressNewAdapter extends RecyclerView.Adapter<AddressNewAdapter.ViewHolder> {


    private AddressResponse addressResponse;
    private Context context;

    /**
     * Index of the highlighted row, where -1 means none. It is set during binding when a row's id
     * equals CommonUtils.addressId, and again by Select taps. getSelectedPosition() reads it back.
     */
    private int selectedPosition = -1;
    private String from=null;// The add-address button only acts when this is set

    /**
     * Used only to read the access token in the guest check of the add-address button.
     */
    private SPreferences sPreferences = new SPreferences();


    /**
     * context is used for resources, colors, the dialog and starting activities.
     */
    public AddressNewAdapter(Context context, AddressResponse addressResponse,String from) {
        this.context = context;
        this.addressResponse = addressResponse;
        this.from = from;
        // getItemId supplies these ids by returning the position.
        setHasStableIds(true);
    }


    @NonNull
    @Override

    public AddressNewAdapter.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final float dp = context.getResources().getDimension(R.dimen.ten);

        // Inflated against parent for its layout params but not attached, because the RecyclerView
        // attaches it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_address_item_new, parent, false);

        // Make each item square once its width is known
        ViewTreeObserver vto = view.getViewTreeObserver();
        // The listener stays while the row is attached, so it runs on every layout pass of the tree,
        // not only the first. Height follows width, so the cell stays square after size changes.
        ViewTreeObserver.OnGlobalLayoutListener squareListener = () -> {
            // Both sides take the measured width, so a cell measured 320 px wide is given a height
            // of 320 px.
            int widthYes = view.getMeasuredWidth();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = widthYes;
            params.height = widthYes;
            // setLayoutParams makes the view lay out again at the new size.
            view.setLayoutParams(params);
        };
        vto.addOnGlobalLayoutListener(squareListener);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing before adding keeps the listener registered once on the attached tree's
                // observer, even if it was already added there.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(squareListener);
                v.getViewTreeObserver().addOnGlobalLayoutListener(squareListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing it on detach stops layout passes of a tree the row has left from
                // resizing the row.
                v.getViewTreeObserver().removeOnGlobalLayoutListener(squareListener);
            }
        });
        // The holder's constructor binds the views and sets the add-address click listener.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressNewAdapter.ViewHolder viewHolder, int position) {
        // Any exception during binding is printed. The row then keeps whatever state it had from
        // its earlier use, past the step that failed.
        try {
            // A null id marks the add-address entry, and every other entry is a saved address.
            if(addressResponse.getData().get(position).getId() !=null){ //Open Address List
                viewHolder.llAddAddressDetail.setVisibility(View.GONE);
                viewHolder.lladdressDetail.setVisibility(View.VISIBLE);
                // The deselected background is applied first, and the selection check below may
                // replace it.
                viewHolder.ll_address_bg.setBackgroundResource(R.drawable.address_bg_deselect);

                // The title is set only when addressName is present. Otherwise a recycled row
                // keeps its old text.
                if(addressResponse.getData().get(position).getAddressName() !=null) {
                    // Each part that is present and non-empty gets a trailing comma and space.
                    // Null or empty parts stay empty strings and drop out of the join.
                    String postalCode="",block="",streetname="",city="",landmark="",state="",country="",houseNo="";
                    if(addressResponse.getData().get(position).getPostalCode() !=null && !addressResponse.getData()
                            .get(position).getPostalCode().equalsIgnoreCase("")) {
                        postalCode=addressResponse.getData()
                                .get(position).getPostalCode()+", ";
                    }
                    if(addressResponse.getData().get(position).getStreetName() !=null && !addressResponse.getData()
                            .get(position).getStreetName().equalsIgnoreCase("")) {
                        streetname=addressResponse.getData()
                                .get(position).getStreetName()+", ";
                    }
                    if(addressResponse.getData().get(position).getLandmark() !=null && !addressResponse.getData()
                            .get(position).getLandmark().equalsIgnoreCase("")) {
                        landmark=addressResponse.getData()
                                .get(position).getLandmark()+", ";
                    }
                    if(addressResponse.getData().get(position).getBlockNo() !=null && !addressResponse.getData()
                            .get(position).getBlockNo().equalsIgnoreCase("")) {
                        block=addressResponse.getData()
                                .get(position).getBlockNo()+", ";
                    }
                    if(addressResponse.getData().get(position).getCity() !=null && !addressResponse.getData()
                            .get(position).getCity().equalsIgnoreCase("")) {
                        city=addressResponse.getData()
                                .get(position).getCity()+", ";
                    }
                    if(addressResponse.getData().get(position).getState() !=null&& !addressResponse.getData()
                            .get(position).getState().equalsIgnoreCase("")) {
                        state=addressResponse.getData()
                                .get(position).getState()+", ";
                    }
                    if(addressResponse.getData().get(position).getCountry() !=null && !addressResponse.getData()
                            .get(position).getCountry().equalsIgnoreCase("")) {
                        country=addressResponse.getData()
                                .get(position).getCountry()+", ";
                    }
                    if(addressResponse.getData().get(position).getHouseNo() !=null && !addressResponse.getData()
                            .get(position).getHouseNo().equalsIgnoreCase("")) {
                        houseNo=addressResponse.getData()
                                .get(position).getHouseNo()+", ";
                    }

                    // Parts are joined in this order: postal code, block, landmark, street, city,
                    // house number, state, country, then the address name. For example, postal
                    // 12345, block B, street Main St, city X, state S, country C and name Home1,
                    // with landmark and house number empty, gives 12345, B, Main St, X, S, C,
                    // Home1.
                    viewHolder.txtAddressTitle.setText(postalCode+block
                            +landmark + streetname + city+houseNo
                            +state+country+addressResponse.getData()
                            .get(position).getAddressName());
                }

                // Only these three type strings set a label and icon, and any other value leaves
                // the recycled ones. A null type makes the String switch throw
                // NullPointerException, which the outer catch handles, so the selection styling
                // below is skipped.
                switch (addressResponse.getData().get(position).getAddressType()) {
                    case "Home":
                        viewHolder.rbAddress.setText(""+context.getResources().getString(R.string.home));
                        viewHolder.ivAddressType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_house));
                        break;
                    case "Work":
                        viewHolder.rbAddress.setText(""+context.getResources().getString(R.string.work));
                        viewHolder.ivAddressType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_work));
                        break;
                    case "Other":
                        viewHolder.rbAddress.setText(""+context.getResources().getString(R.string.other));
                        viewHolder.ivAddressType.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_action_appartment));
                        break;
                }
                // This check runs before the highlight test, so an address id stored earlier
                // selects its row on the first bind, with no tap needed.
                if(CommonUtils.addressId !=null && CommonUtils.addressId.equalsIgnoreCase(addressResponse.getData().get(position)
                        .getId())) {
                    selectedPosition=position;
                }

                // The highlighted row gets the selected background, a white Select button and
                // white text and icon tints. The else branch restores the default colors, which
                // recycled rows need.
                if(selectedPosition==position) {
                    viewHolder.ll_address_bg.setBackgroundResource(R.drawable.address_bg_selected);
                    viewHolder.btnSelect.setBackgroundResource(R.drawable.white_button_selector);
                    viewHolder.btnSelect.setTextColor(context.getResources().getColor(R.color.cyanea_primary_reference));
                    viewHolder.btnSelect.setText(context.getResources().getString(R.string.selected));

                    viewHolder.rbAddress.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.txtAddressTitle.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.ivAddressType.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                    viewHolder.iv_edit.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);

                    try {
                        // Binding the highlighted row rewrites the static selection fields. They
                        // therefore follow the highlighted address each time that row is bound,
                        // not only on taps.
                        CommonUtils.addressId=addressResponse.getData().get(position).getId();
                        CommonUtils.locationType=addressResponse.getData().get(position).getAddressType();
                        String postalCode="",block="",streetname="",city="",landmark="",state="",country="",houseNo="";

                        if(addressResponse.getData().get(position).getPostalCode() !=null && !addressResponse.getData()
                                .get(position).getPostalCode().equalsIgnoreCase("")) {
                            postalCode=addressResponse.getData()
                                    .get(position).getPostalCode()+", ";
                        }
                        if(addressResponse.getData().get(position).getStreetName() !=null && !addressResponse.getData()
                                .get(position).getStreetName().equalsIgnoreCase("")) {
                            streetname=addressResponse.getData()
                                    .get(position).getStreetName()+", ";
                        }
                        if(addressResponse.getData().get(position).getLandmark() !=null && !addressResponse.getData()
                                .get(position).getLandmark().equalsIgnoreCase("")) {
                            landmark=addressResponse.getData()
                                    .get(position).getLandmark()+", ";
                        }
                        if(addressResponse.getData().get(position).getBlockNo() !=null && !addressResponse.getData()
                                .get(position).getBlockNo().equalsIgnoreCase("")) {
                            block=addressResponse.getData()
                                    .get(position).getBlockNo()+", ";
                        }
                        if(addressResponse.getData().get(position).getCity() !=null && !addressResponse.getData()
                                .get(position).getCity().equalsIgnoreCase("")) {
                            city=addressResponse.getData()
                                    .get(position).getCity()+", ";
                        }
                        if(addressResponse.getData().get(position).getState() !=null&& !addressResponse.getData()
                                .get(position).getState().equalsIgnoreCase("")) {
                            state=addressResponse.getData()
                                    .get(position).getState()+", ";
                        }
                        if(addressResponse.getData().get(position).getCountry() !=null && !addressResponse.getData()
                                .get(position).getCountry().equalsIgnoreCase("")) {
                            country=addressResponse.getData()
                                    .get(position).getCountry()+", ";
                        }
                        if(addressResponse.getData().get(position).getHouseNo() !=null && !addressResponse.getData()
                                .get(position).getHouseNo().equalsIgnoreCase("")) {
                            houseNo=addressResponse.getData()
                                    .get(position).getHouseNo()+", ";
                        }
                        // Same join as the displayed title, built from the same fields in the same
                        // order.
                        CommonUtils.locationName=postalCode+block
                                +landmark + streetname + city+houseNo
                                +state+country
                                +addressResponse.getData()
                                .get(position).getAddressName();

                        // The separate parts are stored raw, without the comma suffix, so they may
                        // be null or empty.
                        CommonUtils.landmark=addressResponse.getData().get(position).getLandmark();
                        CommonUtils.city=addressResponse.getData().get(position).getCity();
                        CommonUtils.state=addressResponse.getData().get(position).getState();
                        CommonUtils.country=addressResponse.getData().get(position).getCountry();
                        CommonUtils.postalCode=addressResponse.getData().get(position).getPostalCode();

                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Default look for rows that are not selected, undoing any highlight a
                    // recycled view carried.
                    viewHolder.ll_address_bg.setBackgroundResource(R.drawable.address_bg_deselect);
                    viewHolder.btnSelect.setBackgroundResource(R.drawable.green_button_selector);
                    viewHolder.btnSelect.setTextColor(context.getResources().getColor(R.color.white));
                    viewHolder.btnSelect.setText(context.getResources().getString(R.string.select));

                    viewHolder.rbAddress.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.txtAddressTitle.setTextColor(context.getResources().getColor(R.color.txtColor));
                    viewHolder.ivAddressType.setColorFilter(ContextCompat.getColor(context, R.color.txtColor), android.graphics.PorterDuff.Mode.SRC_IN);
                    viewHolder.iv_edit.setColorFilter(ContextCompat.getColor(context, R.color.txtColor), android.graphics.PorterDuff.Mode.SRC_IN);
                }

                // Tags the label with the row position.
                viewHolder.rbAddress.setTag(position);

                // position is captured from this bind. The listener is replaced on every rebind,
                // so after notifyDataSetChanged it refers to the row's current position.
                viewHolder.btnSelect.setOnClickListener(view -> {
                    try {
                        // Sets the same selection and static fields as the selected-row branch of
                        // binding, so a tap and a later rebind agree.
                        selectedPosition = position;
                        CommonUtils.addressId = addressResponse.getData().get(position)
                                .getId();
                        CommonUtils.locationType=addressResponse.getData().get(position).getAddressType();
                        String postalCode="",block="",streetname="",city="",landmark="",state="",country="",houseNo="";

                        if(addressResponse.getData().get(position).getPostalCode() !=null && !addressResponse.getData()
                                .get(position).getPostalCode().equalsIgnoreCase("")) {
                            postalCode=addressResponse.getData()
                                    .get(position).getPostalCode()+", ";
                        }
                        if(addressResponse.getData().get(position).getStreetName() !=null && !addressResponse.getData()
                                .get(position).getStreetName().equalsIgnoreCase("")) {
                            streetname=addressResponse.getData()
                                    .get(position).getStreetName()+", ";
                        }
                        if(addressResponse.getData().get(position).getLandmark() !=null && !addressResponse.getData()
                                .get(position).getLandmark().equalsIgnoreCase("")) {
                            landmark=addressResponse.getData()
                                    .get(position).getLandmark()+", ";
                        }
                        if(addressResponse.getData().get(position).getBlockNo() !=null && !addressResponse.getData()
                                .get(position).getBlockNo().equalsIgnoreCase("")) {
                            block=addressResponse.getData()
                                    .get(position).getBlockNo()+", ";
                        }
                        if(addressResponse.getData().get(position).getCity() !=null && !addressResponse.getData()
                                .get(position).getCity().equalsIgnoreCase("")) {
                            city=addressResponse.getData()
                                    .get(position).getCity()+", ";
                        }
                        if(addressResponse.getData().get(position).getState() !=null&& !addressResponse.getData()
                                .get(position).getState().equalsIgnoreCase("")) {
                            state=addressResponse.getData()
                                    .get(position).getState()+", ";
                        }
                        if(addressResponse.getData().get(position).getCountry() !=null && !addressResponse.getData()
                                .get(position).getCountry().equalsIgnoreCase("")) {
                            country=addressResponse.getData()
                                    .get(position).getCountry()+", ";
                        }
                        if(addressResponse.getData().get(position).getHouseNo() !=null && !addressResponse.getData()
                                .get(position).getHouseNo().equalsIgnoreCase("")) {
                            houseNo=addressResponse.getData()
                                    .get(position).getHouseNo()+", ";
                        }
                        CommonUtils.locationName=postalCode+block
                                +landmark + streetname + city+houseNo+state+country
                                +addressResponse.getData()
                                .get(position).getAddressName();

                        CommonUtils.landmark=addressResponse.getData().get(position).getLandmark();
                        CommonUtils.city=addressResponse.getData().get(position).getCity();
                        CommonUtils.state=addressResponse.getData().get(position).getState();
                        CommonUtils.country=addressResponse.getData().get(position).getCountry();
                        CommonUtils.postalCode=addressResponse.getData().get(position).getPostalCode();

                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Rebinds every row, so the old selection loses its highlight and the new one
                    // gains it. Binding the new row writes the static fields once more.
                    notifyDataSetChanged();
                });

                // Sends the whole Datum as Gson JSON in the editAddressDetails extra, so the same
                // model class can rebuild it.
                viewHolder.iv_edit.setOnClickListener(view -> {
                    try{
                        Gson gson = new Gson();
                        String editAddressDetail = gson.toJson(addressResponse
                                .getData().get(position));

                        Intent intent = new Intent(context, AddAddressActivity.class);
                        intent.putExtra("editAddressDetails",editAddressDetail);
                        context.startActivity(intent);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                });

            } else { //Open Add Address
                // The add-address card hides the detail layout. Its button listener is set once in
                // the ViewHolder rather than here.
                viewHolder.llAddAddressDetail.setVisibility(View.VISIBLE);
                viewHolder.lladdressDetail.setVisibility(View.GONE);
                viewHolder.ll_address_bg.setBackgroundResource(R.drawable.address_add_bg_dashed);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fades a view in from fully transparent to opaque over 500 ms.
     */
    private void setFadeAnimation(View view) {

        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Styles the text before the first newline at 80% size in txtColor and leaves the rest
     * unchanged. For Home followed by a newline and Main St, only the 4 characters of Home are
     * styled. With no newline, the whole text is styled.
     */
    public void setTwoTextsOnOne(String content, TextView dummyTv) {
        String first = content.split("\n")[0];

        SpannableString ss = new SpannableString(content);
        ss.setSpan(new RelativeSizeSpan(0.8f), 0, first.length(), 0);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.txtColor)), 0, first.length(), 0);

        dummyTv.setText(ss);
    }

    /**
     * ButterKnife fills the annotated fields in the constructor, before the listener below reads
     * btnAddAddress.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rbAddress)
        TextView rbAddress;
        @BindView(R.id.txtAddressTitle)
        TextView txtAddressTitle;
        @BindView(R.id.ivAddressType)
        ImageView ivAddressType;
        @BindView(R.id.ll_address_bg)
        LinearLayout ll_address_bg;
        @BindView(R.id.btnSelect)
        AppCompatButton btnSelect;
        @BindView(R.id.lladdressDetail)
        LinearLayout lladdressDetail;
        @BindView(R.id.llAddAddressDetail)
        LinearLayout llAddAddressDetail;
        @BindView(R.id.btnAddAddress)
        AppCompatButton btnAddAddress;
        @BindView(R.id.iv_edit)
        ImageView iv_edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once per holder rather than per bind, because it reads only adapter fields and
            // no row position.
            btnAddAddress.setOnClickListener(view -> {
                // The guest check compares the access token with bearer, ignoring case. The size
                // counts every entry, including the null-id add card that holds this button, so a
                // size above 1 means at least one other entry already exists.
                if(AddressNewAdapter.this.from!=null) {
                    // Guests may keep only one address
                    if(sPreferences.getAccessToken(context).equalsIgnoreCase("bearer") && addressResponse.getData().size() > 1) {

                        try{
                            // Both dialog callbacks are empty, so closing the dialog has no
                            // further effect.
                            ErrorDialog.with(context).setMessage(context.getResources().getString(R.string.as_guest_add_only_one_address)).setOptionPositive(context.getResources().getString(R.string.ok)).hideOptionNegative().setCancelable(false)
                                    .setCallback(new ErrorDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {

                                        }

                                        @Override
                                        public void negative() {
                                        }

                                    }).show();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else{
                        // Sends creatingBooking, not the editAddressDetails extra that the edit
                        // icon sends.
                        Intent intent = new Intent(context, AddAddressActivity.class);
                        intent.putExtra("creatingBooking", "yes");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including null-id entries shown as add cards.
        return addressResponse.getData().size();
    }

    /**
     * Returns -1 until a row has been matched by id or tapped.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when entries before it are added
        // or removed.
        return position;
    }


}
