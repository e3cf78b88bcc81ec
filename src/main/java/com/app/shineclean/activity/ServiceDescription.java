/*
 * Shows one service: a header image loaded with Glide, a title and description from the launching
 * intent, and up to four more images in a two-column grid. The Next button checks connectivity.
 * Depending on the stored stage type and the intent's isPrice extra, it starts one of three
 * follow-up screens and passes on the service id, name and description. Back returns through
 * onBackPressed. Views bound in onCreate stay valid until onDestroy unbinds them; both the Glide
 * listener and the click handler use them.
 */
package com.app.shineclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.shineclean.R;
import com.app.shineclean.adapter.ServiceDescImagesAdapter;
import com.app.shineclean.utils.CommonUtils;
import com.app.shineclean.utils.Connectivity;
import com.app.shineclean.utils.SPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ServiceDescription extends BaseActivity {

    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.ivNext)
    Button ivNext;
    @BindView(R.id.txtToolbarTitle)
    TextView txtToolbarTitle;
    @BindView(R.id.rl_base)
    LinearLayout rlBase;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.iv_service_image)
    ImageView ivService;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_service_description)
    TextView tvServiceDesc;
    @BindView(R.id.image_loader)
    ProgressBar image_loader;
    @BindView(R.id.rv_images)
    RecyclerView rv_images;
    @BindView(R.id.rl_top)
    ConstraintLayout rl_top;

    Activity mActivity = this;
    SPreferences preferences = new SPreferences();

    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The direction is fixed on the decor view before the layout is inflated: RTL only when
        // the default locale's language code is ar, LTR otherwise.
        changeLang(mActivity);
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        changeStatusBarColor(R.color.colorPrimary);
        setContentView(R.layout.activity_service_description_new);
        // Binding follows setContentView because each bound view is looked up under the decor
        // view, and a missing one throws.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The general progress bar is hidden. image_loader stays visible until Glide reports the
        // header image ready or failed.
        progressBar.setVisibility(View.GONE);
        image_loader.setVisibility(View.VISIBLE);
        // Metrics come from the default display; for a screen 1080 pixels wide, the header image
        // below is set to 540 pixels high.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Service image height is half of the screen width
        ivService.getLayoutParams().height = (int) (width * .5);

        // The stored language, compared ignoring case, chooses the back-button animation; other
        // values run neither.
        if (preferences.getLanguage(mActivity).equalsIgnoreCase("English")) {
            animateCollapse(btnBack);
        } else if (preferences.getLanguage(mActivity).equalsIgnoreCase("Arabic")) {
            animateExpand(btnBack);
        }

        // Concatenating with an empty string turns a missing ServiceName extra into the literal
        // text null. The description is null-checked instead, so without that extra the layout's
        // own text stays.
        txtToolbarTitle.setText("" + getIntent().getStringExtra("ServiceName"));
        if (getIntent().getStringExtra("ServiceDesc") != null) {
            tvServiceDesc.setText("" + getIntent().getStringExtra("ServiceDesc"));
        }
        // Image extras are collected in order from Image1 to Image4, skipping absent keys, so the
        // list holds zero to four entries.
        List<String> list = new ArrayList<>();
        if (getIntent().hasExtra("Image1")) {
            list.add(getIntent().getStringExtra("Image1"));
        }
        if (getIntent().hasExtra("Image2")) {
            list.add(getIntent().getStringExtra("Image2"));
        }
        if (getIntent().hasExtra("Image3")) {
            list.add(getIntent().getStringExtra("Image3"));
        }
        if (getIntent().hasExtra("Image4")) {
            list.add(getIntent().getStringExtra("Image4"));
        }
        // With two columns, three images fill one full row and half of a second; with no images
        // the grid is hidden entirely.
        if (!list.isEmpty()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
            rv_images.setLayoutManager(gridLayoutManager);
            rv_images.setItemAnimator(new DefaultItemAnimator());
            rv_images.setAdapter(new ServiceDescImagesAdapter((BaseActivity) mActivity, list));
            rv_images.setVisibility(View.VISIBLE);
        } else {
            rv_images.setVisibility(View.GONE);
        }
        // The header image loads from the ServiceImg extra with a cross-fade and Glide's automatic
        // disk caching; the listener only hides image_loader.
        Glide.with(mActivity)
                .load(getIntent().getStringExtra("ServiceImg"))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        image_loader.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its default failure handling for
                        // ivService.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        image_loader.setVisibility(View.GONE);
                        // Returning false lets Glide put the drawable into ivService itself.
                        return false;
                    }
                }).into(ivService);
    }

    @OnClick({R.id.btnBack, R.id.ivNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.ivNext:
                // Without a connection no screen opens; a snackbar anchored to rlBase reports the
                // missing internet instead.
                if (Connectivity.isConnected(mActivity)) {
                    // The stage type is read from preferences and compared as text: 7 and 8 each
                    // open a screen, and any other value makes Next do nothing.
                    if (preferences.getStageType(mActivity).equalsIgnoreCase("7")) {
                        // An isPrice of Multiple, ignoring case, leads to
                        // PhoneTabStageThreeActivity, which also receives the stage type. Any
                        // other value leads to AllServicesActivity, which receives the description
                        // instead.
                        if (getIntent().getStringExtra("isPrice").equalsIgnoreCase("Multiple")) {
                            Intent intent = new Intent(mActivity, PhoneTabStageThreeActivity.class);
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                            intent.putExtra("stageType", preferences.getStageType(mActivity));
                            mActivity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(mActivity, AllServicesActivity.class);
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                            intent.putExtra("ServiceDesc", getIntent().getStringExtra("ServiceDesc"));
                            mActivity.startActivity(intent);
                        }
                    } else if (preferences.getStageType(mActivity).equalsIgnoreCase("8")) {
                        // With stage 8, the id, name and description are forwarded to
                        // PhoneTabActivity.
                        Intent intent = new Intent(mActivity, PhoneTabActivity.class);
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        intent.putExtra("ServiceName", getIntent().getStringExtra("ServiceName"));
                        intent.putExtra("ServiceDesc", getIntent().getStringExtra("ServiceDesc"));
                        mActivity.startActivity(intent);
                    }
                } else {
                    CommonUtils.showSnackBarInternet(rlBase, mActivity, getString(R.string.no_internet_connection));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views and both click listeners; a second call throws.
        unbinder.unbind();
    }
}
