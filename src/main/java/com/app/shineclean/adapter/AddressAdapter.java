/*
 * Lists the addresses in an AddressResponse, one row each. A row whose entry has an id shows the
 * address details. A row without an id shows only the add-address button. The title joins the
 * filled address parts, then appends the address name. The type label maps "Home", "Work" or
 * "Other" to a localized string.
 */
package com.app.shineclean.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.model.addressResponse.AddressResponse;
import com.app.shineclean.model.addressResponse.Datum;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {
  private Context context;
  private AddressResponse addressResponse;
  private String from = null;

  public AddressAdapter(Context context, AddressResponse addressResponse, String from) {
    this.context = context;
    this.addressResponse = addressResponse;
    this.from = from;
    // Stable ids come from getItemId, which returns the position, so an id tracks a list slot
    // rather than a particular address.
    setHasStableIds(true);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.row_address_item, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    try {
      // Rows with a null id become the add-address row: the detail block is hidden and the button
      // shown.
      if (addressResponse.getData().get(position).getId() != null) {
        holder.lladdressDetail.setVisibility(View.VISIBLE);
        holder.btnAddAddress.setVisibility(View.GONE);

        // The title is only rewritten when addressName is non-null; otherwise a recycled holder
        // keeps its earlier title.
        if (addressResponse.getData().get(position).getAddressName() != null) {
          String houseNo = "", streetName = "", blocNo = "", city = "", country = "", postalCode = "";

          // Each part is kept only when non-null and non-empty, and then gets a trailing ", ";
          // missing parts become empty strings and drop out of the title.
          houseNo = (addressResponse.getData().get(position).getHouseNo() != null && !addressResponse
              .getData().get(position).getHouseNo()
              .equalsIgnoreCase("")) ? addressResponse.getData().get(position).getHouseNo() + ", " : "";
          streetName = (addressResponse.getData().get(position).getStreetName() != null && !addressResponse
              .getData().get(position).getStreetName()
              .equalsIgnoreCase("")) ? addressResponse.getData().get(position).getStreetName() + ", " : "";
          blocNo = (addressResponse.getData().get(position).getBlockNo() != null && !addressResponse
              .getData().get(position).getBlockNo()
              .equalsIgnoreCase("")) ? addressResponse.getData().get(position).getBlockNo() + ", " : "";
          city = (addressResponse.getData().get(position).getCity() != null && !addressResponse
              .getData().get(position)
              .getCity()
              .equalsIgnoreCase("")) ? addressResponse.getData().get(position).getCity() + ", " : "";
          country = (addressResponse.getData().get(position).getCountry() != null && !addressResponse
              .getData().get(position)
              .getCountry()
              .equalsIgnoreCase("")) ? addressResponse.getData().get(position).getCountry() + ", " : "";
          postalCode = (addressResponse.getData().get(position).getPostalCode() != null && !addressResponse
              .getData().get(position)
              .getPostalCode()
              .equalsIgnoreCase("")) ? addressResponse.getData().get(position).getPostalCode() + ", " : "";

          // Order is block, street, house, city, country, postal code, then name; e.g. block "12",
          // street "Main St", city "Pune", name "Flat" gives "12, Main St, Pune, Flat".
          holder.txtAddressTitle.setText("" + blocNo + streetName + houseNo + city + country + postalCode + addressResponse
              .getData().get(position).getAddressName());
        }
        // A null type makes the string switch throw before the tag and title listener are set; an
        // unmatched type leaves the label's previous text in place.
        switch (addressResponse.getData().get(position).getAddressType()) {
          case "Home":
            holder.rbAddress.setText("" + context.getResources().getString(R.string.home));
            break;
          case "Work":
            holder.rbAddress.setText("" + context.getResources().getString(R.string.work));
            break;
          case "Other":
            holder.rbAddress.setText("" + context.getResources().getString(R.string.other));
            break;
        }

        // The row position is stored as the label's tag so code handling the label's click can
        // tell which row it came from.
        holder.rbAddress.setTag(position);

        // Tapping the title triggers the label's own click, so both areas share one handler.
        holder.txtAddressTitle.setOnClickListener(view -> {
          holder.rbAddress.performClick();
        });

      } else {
        holder.lladdressDetail.setVisibility(View.GONE);
        holder.btnAddAddress.setVisibility(View.VISIBLE);
      }
    } catch (Exception e) {
      // Any failure while binding is only logged, which can leave the row partly updated.
      e.printStackTrace();
    }

  }


  /**
   * Fades the view in from fully transparent to opaque over 500 ms.
   */
  private void setFadeAnimation(View view) {
    AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
    anim.setDuration(500);
    view.startAnimation(anim);
  }

  /**
   * Shrinks to 80% size and recolors only the text before the first newline; e.g. "Home\n12 Main
   * St" styles the four characters of "Home".
   */
  private void setTwoTextsOnOne(String text, TextView txtAddressName) {
    String[] splitString = (text.split("\n"));
    // lets you change a text only partially
    SpannableString WordtoSpan = new SpannableString(text);
    WordtoSpan.setSpan(new RelativeSizeSpan(0.80f), 0, splitString[0].length(), 0);  // set size
    WordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat
            .getColor(context, R.color.txtColor)), 0, splitString[0].length(),
        0); // set color
    txtAddressName.setText(WordtoSpan);
  }

  @Override
  public int getItemCount() {
    // Throws if getData() is null.
    return addressResponse.getData().size();
  }

  @Override
  public long getItemId(int position) {
    // The id equals the position, matching the stable-id setting in the constructor.
    return position;
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.rbAddress)
    TextView rbAddress;
    @BindView(R.id.txtAddressTitle)
    TextView txtAddressTitle;
    @BindView(R.id.btnAddAddress)
    Button btnAddAddress;
    @BindView(R.id.lladdressDetail)
    LinearLayout lladdressDetail;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

}
