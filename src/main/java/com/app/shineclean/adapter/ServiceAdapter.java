/*
 * Shows service categories from a CategoryListResponse as square tiles with a thumbnail and a
 * name, and on a tap asks the server for that category's questionnaire to decide which screen
 * opens next. A ViewHolder click passes its adapter position to getServiceTypes. That method shows
 * a blocking progress dialog, sends the request with the stored access token, business id and
 * language id, and handles the reply in its callback. Before navigating, it writes the chosen
 * category's details into SPreferences and the static CommonUtils fields. Error replies lead to a
 * session-expiry dialog, an update dialog or a generic toast.
 */
package com.app.shineclean.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.AllServicesActivity;
import com.app.shineclean.activity.PhoneTabActivity;
import com.app.shineclean.activity.PhoneTabStageThreeActivity;
import com.app.shineclean.activity.ServiceDescription;
import com.app.shineclean.dialog.ErrorDialog;
import com.app.shineclean.model.categoryListResponse.CategoryListResponse;
import com.app.shineclean.model.categoryListResponse.Datum;
import com.app.shineclean.model.questionnaireResponse.QuestionnaireResponse;
import com.app.shineclean.server.ErrorBody;
import com.app.shineclean.server.RestClient;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    /**
     * Used for resources, Glide, toasts, dialogs and starting activities; the session-expiry path
     * casts it to Activity, so there it must be one.
     */
    private Context baseActivity;
    /**
     * Its getData() list backs every row; a row's position indexes straight into it, both when
     * binding and when a tap sends the request.
     */
    private CategoryListResponse serviceData;
    /**
     * Read only to supply the access token, business id and language id of the questionnaire
     * request; the success path writes through new SPreferences instances instead.
     */
    private SPreferences preferences;


    public ServiceAdapter(Context baseActivity, CategoryListResponse serviceData) {

        this.baseActivity = baseActivity;
        this.serviceData = serviceData;
        preferences = new SPreferences();


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        baseActivity.getResources().getDimension(R.dimen.ten);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_service_item, parent, false);

        // keep each cell square: height follows the measured width
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The listener stays registered, so it runs on every global layout change; for
            // example, a cell measured 320 px wide gets 320 x 320 layout params each time.
            int width;
            width = view.getMeasuredWidth();

            final ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = width;
            lp.height = width;


            view.setLayoutParams(lp);
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding, such as a missing picture or name, is only logged. The
        // views are cleared first, so a recycled cell never keeps the previous item's content.
        try {
            Glide.with(baseActivity).clear(holder.ivService);
            holder.txtServiceName.setText("");

            // Loads the category's thumbnail URL as a bitmap with Glide's automatic disk cache
            // strategy; a null profile picture throws here and lands in the catch, leaving the
            // cleared image and the empty name.
            Glide.with(baseActivity).asBitmap().load(serviceData.getData().get(position).getProfilePic().getThumbnail()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(holder.ivService);

            // Prefixing "" turns a null name into the text "null" rather than throwing; long names
            // are cut to two lines that end in an ellipsis.
            holder.txtServiceName.setText("" + serviceData.getData().get(position).getCategoryName().getName());
            holder.txtServiceName.setEllipsize(TextUtils.TruncateAt.END);
            holder.txtServiceName.setMaxLines(2);
            // Every bind restarts the fade, including a rebind of a recycled row while scrolling.
            setFadeAnimation(holder.itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fades the view from fully transparent to fully opaque over 500 ms; a new call starts a fresh
     * animation on the view in place of any running one.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the response list; binding and taps both rely on positions
        // staying inside it.
        return serviceData.getData().size();
    }

    /**
     * A non-static inner class, so the click handler can reach the adapter's context and
     * getServiceTypes.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtServiceName)
        TextView txtServiceName;
        @BindView(R.id.ivService)
        ImageView ivService;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // throttleFirst lets the first tap in each 1500 ms window through and drops the rest,
            // so a quick double tap sends one request and shows one progress dialog. When offline,
            // only a toast is shown.
            RxView.clicks(itemView).throttleFirst(1500L, TimeUnit.MILLISECONDS).subscribe(clicked -> {
                if (Connectivity.isConnected(baseActivity)) {
                    // The position is read at tap time, not when the holder is created, so a
                    // recycled holder requests the item it currently shows. If the holder has no
                    // position, the list lookup in getServiceTypes throws and its outer catch
                    // shows the generic toast.
                    getServiceTypes(getAdapterPosition());
                } else {
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

    /**
     * Sends the questionnaire request for the category at pos and routes the user by the first
     * questionnaire entry. The progress dialog cannot be cancelled, so each exit path dismisses
     * it: the success callback, the failure callback, and the catch for errors thrown while the
     * call is built or queued.
     */
    private void getServiceTypes(final int pos) {
        final ProgressDialog progressDialog = new ProgressDialog(baseActivity, R.style.AlertDialogCustom);
        progressDialog.setMessage(baseActivity.getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try {
            // The category id and stage type come from the tapped item; the other arguments come
            // from stored preferences.
            Call<QuestionnaireResponse> call = RestClient.getApiInterface().questionnairesList(preferences.getAccessToken(baseActivity), preferences.getBusinessId(baseActivity), preferences.getLanguageId(baseActivity), serviceData.getData().get(pos).getId(), serviceData.getData().get(pos).getStageType());
            call.enqueue(new Callback<QuestionnaireResponse>() {
                @Override
                public void onResponse(Call<QuestionnaireResponse> call, final Response<QuestionnaireResponse> response) {
                    try {
                        // The dialog is dismissed first, so it closes whatever branch follows,
                        // including one that throws.
                        progressDialog.dismiss();
                        // A null body is handled as an error reply, whose error body is parsed in
                        // the else branch.
                        if (response.body() != null) {
                            // An empty questionnaire list opens nothing and shows the generic
                            // toast.
                            if (response.body().getData().size() > 0) {
                                // Only the first questionnaire entry decides the route: withDesc
                                // false opens ServiceDescription, and true branches on the
                                // category's stage type.
                                if (!response.body().getData().get(0).getWithDesc()) {
                                    new SPreferences().setServiceName(baseActivity, serviceData.getData().get(pos).getCategoryName().getName());
                                    // The delivery and slot values are prefixed with "", so each
                                    // is stored as its string form.
                                    new SPreferences().setIsDelivery(baseActivity, "" + serviceData.getData().get(pos).getDelivery());
                                    new SPreferences().setIsTimeSlot(baseActivity, "" + serviceData.getData().get(pos).getSlotWise());
                                    new SPreferences().setStageType(baseActivity, serviceData.getData().get(pos).getStageType());

                                    // A missing buffer time falls back to the string "90".
                                    if (serviceData.getData().get(pos).getBufferTimeinMins() != null) {
                                        new SPreferences().setBufferTime(baseActivity, serviceData.getData().get(pos).getBufferTimeinMins());
                                    } else {
                                        new SPreferences().setBufferTime(baseActivity, "90");
                                    }

                                    // These CommonUtils fields are static, so the values outlive
                                    // this adapter and can be read by the screen started next.
                                    CommonUtils.categoryId = serviceData.getData().get(pos).getId();
                                    CommonUtils.categoryName = serviceData.getData().get(pos).getCategoryName().getName();
                                    CommonUtils.baseFare = serviceData.getData().get(pos).getBaseFare();
                                    Intent service = new Intent(baseActivity, ServiceDescription.class);
                                    service.putExtra("id", serviceData.getData().get(pos).getId());
                                    service.putExtra("ServiceName", serviceData.getData().get(pos).getCategoryName().getName());
                                    service.putExtra("ServiceDesc", serviceData.getData().get(pos).getCategoryDesc().getName());
                                    // isPrice carries the first entry's selection type string.
                                    service.putExtra("isPrice", response.body().getData().get(0).getSelectionType());
                                    // Each of the four extra images is added only when both the
                                    // image and its original URL are present, so the next screen
                                    // may receive none, some or all of Image1 to Image4.
                                    if (serviceData.getData().get(pos).getImage1() != null && serviceData.getData().get(pos).getImage1().getOriginal() != null) {
                                        service.putExtra("Image1", serviceData.getData().get(pos).getImage1().getOriginal());
                                    }
                                    if (serviceData.getData().get(pos).getImage2() != null && serviceData.getData().get(pos).getImage2().getOriginal() != null) {
                                        service.putExtra("Image2", serviceData.getData().get(pos).getImage2().getOriginal());
                                    }
                                    if (serviceData.getData().get(pos).getImage3() != null && serviceData.getData().get(pos).getImage3().getOriginal() != null) {
                                        service.putExtra("Image3", serviceData.getData().get(pos).getImage3().getOriginal());
                                    }
                                    if (serviceData.getData().get(pos).getImage4() != null && serviceData.getData().get(pos).getImage4().getOriginal() != null) {
                                        service.putExtra("Image4", serviceData.getData().get(pos).getImage4().getOriginal());
                                    }
                                    // The secondary image is read without a null check; if it is
                                    // null the call throws, the outer catch shows the generic
                                    // toast and no screen opens.
                                    service.putExtra("ServiceImg", serviceData.getData().get(pos).getSecondaryImage().getOriginal());
                                    service.putExtra("ServiceImgThumb", serviceData.getData().get(pos).getSecondaryImage().getThumbnail());
                                    baseActivity.startActivity(service);
                                } else {

                                    // These are the same stored values and buffer-time fallback as
                                    // in the ServiceDescription branch; only the screen chosen
                                    // afterwards differs.
                                    new SPreferences().setServiceName(baseActivity, serviceData.getData().get(pos).getCategoryName().getName());
                                    new SPreferences().setIsDelivery(baseActivity, "" + serviceData.getData().get(pos).getDelivery());
                                    new SPreferences().setIsTimeSlot(baseActivity, "" + serviceData.getData().get(pos).getSlotWise());
                                    new SPreferences().setStageType(baseActivity, serviceData.getData().get(pos).getStageType());

                                    if (serviceData.getData().get(pos).getBufferTimeinMins() != null) {
                                        new SPreferences().setBufferTime(baseActivity, serviceData.getData().get(pos).getBufferTimeinMins());
                                    } else {
                                        new SPreferences().setBufferTime(baseActivity, "90");
                                    }

                                    CommonUtils.categoryName = serviceData.getData().get(pos).getCategoryName().getName();
                                    CommonUtils.categoryId = serviceData.getData().get(pos).getId();
                                    CommonUtils.baseFare = serviceData.getData().get(pos).getBaseFare();
                                    // Stage type "7" opens PhoneTabStageThreeActivity when the
                                    // first entry's selection type is "Multiple"
                                    // (case-insensitive), otherwise AllServicesActivity. Stage
                                    // type "8" opens PhoneTabActivity. Any other stage type stores
                                    // the values above but starts no screen.
                                    if (serviceData.getData().get(pos).getStageType().equalsIgnoreCase("7")) {
                                        if (response.body().getData().get(0).getSelectionType().equalsIgnoreCase("Multiple")) {
                                            Intent i = new Intent(baseActivity, PhoneTabStageThreeActivity.class);
                                            i.putExtra("id", serviceData.getData().get(pos).getId());
                                            i.putExtra("ServiceName", serviceData.getData().get(pos).getCategoryName().getName());
                                            i.putExtra("ServiceDesc", serviceData.getData().get(pos).getCategoryDesc().getName());
                                            // Only this route passes stageType as an extra, and it
                                            // sends no image extras.
                                            i.putExtra("stageType", serviceData.getData().get(pos).getStageType());
                                            baseActivity.startActivity(i);
                                        } else {
                                            {
                                                Intent i = new Intent(baseActivity, AllServicesActivity.class);
                                                i.putExtra("id", serviceData.getData().get(pos).getId());
                                                i.putExtra("ServiceName", serviceData.getData().get(pos).getCategoryName().getName());
                                                i.putExtra("ServiceDesc", serviceData.getData().get(pos).getCategoryDesc().getName());
                                                i.putExtra("ServiceImg", serviceData.getData().get(pos).getSecondaryImage().getOriginal());
                                                i.putExtra("ServiceImgThumb", serviceData.getData().get(pos).getSecondaryImage().getThumbnail());
                                                baseActivity.startActivity(i);
                                            }
                                        }
                                    } else if (serviceData.getData().get(pos).getStageType().equalsIgnoreCase("8")) {
                                        Intent i = new Intent(baseActivity, PhoneTabActivity.class);
                                        i.putExtra("id", serviceData.getData().get(pos).getId());
                                        i.putExtra("ServiceName", serviceData.getData().get(pos).getCategoryName().getName());
                                        i.putExtra("ServiceDesc", serviceData.getData().get(pos).getCategoryDesc().getName());
                                        i.putExtra("ServiceImg", serviceData.getData().get(pos).getSecondaryImage().getOriginal());
                                        i.putExtra("ServiceImgThumb", serviceData.getData().get(pos).getSecondaryImage().getThumbnail());
                                        baseActivity.startActivity(i);
                                    }
                                }
                            } else {
                                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A missing or empty error body leaves nothing usable to read, and the
                            // exception that follows ends in the outer catch's toast.
                            Gson gson = new Gson();
                            ErrorBody message = gson.fromJson(response.errorBody().charStream(), ErrorBody.class);
                            // The error text is compared case-insensitively; "Unauthorized" or
                            // "Payment Required" opens the session-expiry dialog, which needs
                            // baseActivity to be an Activity because of the cast.
                            if (message.getError().equalsIgnoreCase("Unauthorized") || message.getError().equalsIgnoreCase("Payment Required")) {
                                CommonUtils.sessionExpireDialog((Activity) baseActivity, message.getMessage());
                            } else if (message.getStatusCode() == 409) {
                                try {
                                    ErrorDialog.with(baseActivity).setMessage(message.getMessage()).setOptionPositive(baseActivity.getResources().getString(R.string.update)).hideOptionNegative().setCancelable(false).setCallback(new ErrorDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {
                                            CommonUtils.openPlayStoreIntent(baseActivity);
                                        }

                                        @Override
                                        public void negative() {

                                        }
                                    }).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<QuestionnaireResponse> call, Throwable t) {
                    // Network or conversion failures end the same way as an unusable reply: the
                    // dialog is dismissed and the generic toast is shown.
                    progressDialog.dismiss();
                    Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.we_are_working_on_it_and_we_ll_get_it_fixed_as_soon), Toast.LENGTH_SHORT).show();
        }
    }
}
