/*
 * Shows a list of media URL strings in a RecyclerView, where each row is either a Glide-loaded
 * image or a VideoView, chosen by whether the string ends with "mp4". onCreateViewHolder sizes
 * each row from the parent's measured width, and onBindViewHolder switches visibility and starts
 * the image load or sets the video URI. Tapping a row opens a dialog that repeats the same
 * image/video choice for the holder's current adapter position. For a video, the dialog loops
 * playback once it is prepared and moves a MediaController into the dialog's wrapper when the
 * first video size is reported.
 */
package com.app.shineclean.adapter;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shineclean.R;
import com.app.shineclean.activity.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class ServiceDescImagesAdapter extends RecyclerView.Adapter<ServiceDescImagesAdapter.ViewHolder> {

    /**
     * Serves both as Glide's request owner and as the context for the dialog and the
     * MediaController.
     */
    BaseActivity baseActivity;

    /**
     * The list is held by reference, not copied, so later changes to the caller's list are what
     * the rows and dialog read.
     */
    private List<String> serviceData;


    public ServiceDescImagesAdapter(BaseActivity baseActivity, List<String> serviceData) {
        this.baseActivity = baseActivity;
        this.serviceData = serviceData;
    }

    @NonNull
    @Override
    public ServiceDescImagesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        @SuppressLint("ResourceType") final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_serv_desc_images_item, viewGroup, false);
        // Each term is integer-divided before subtracting, so a parent 1400 px wide gives 700 -
        // 100 = 600 px. If the parent has not been measured yet, the width is 0 and the row height
        // becomes 0.
        int height = viewGroup.getMeasuredWidth() / 2-viewGroup.getMeasuredWidth()/14;
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, height));
        // This listener is added once per created view and is never removed, so it runs after
        // every global layout. Each run copies the measured width into layoutParams, replacing
        // WRAP_CONTENT with a fixed pixel width.
        view.getViewTreeObserver().
            addOnGlobalLayoutListener(() -> {
            int width = view.getMeasuredWidth();

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        });
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceDescImagesAdapter.ViewHolder viewHolder, int i) {
        try {
            // The suffix test is case-sensitive, so "clip.MP4" takes the image path. A null entry
            // or an out-of-range index throws here and is swallowed by the outer catch, which
            // leaves the row's previous state.
            if (!serviceData.get(i).endsWith("mp4")) {
                // Every visibility is set on each bind because a recycled holder may last have
                // shown the other media type.
                viewHolder.ivService.setVisibility(View.VISIBLE);
                viewHolder.ivPlay.setVisibility(View.GONE);
                viewHolder.vvService.setVisibility(View.GONE);
                // The loader stays visible until onResourceReady or onLoadFailed hides it.
                viewHolder.image_loader.setVisibility(View.VISIBLE);
                // Glide's into() replaces any earlier request on the same ImageView, so a recycled
                // row does not later receive the previous item's image.
                Glide.with(baseActivity)
                    .load(serviceData.get(i))
                    .transition(withCrossFade())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            viewHolder.image_loader.setVisibility(View.GONE);
                            // Returning false lets Glide go on to apply its own result handling to
                            // the target; only the loader is hidden here.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            viewHolder.image_loader.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(viewHolder.ivService);

            } else {
                try {
                    viewHolder.ivService.setVisibility(View.GONE);
                    viewHolder.ivPlay.setVisibility(View.VISIBLE);
                    viewHolder.vvService.setVisibility(View.VISIBLE);
                    viewHolder.vvService.setDrawingCacheEnabled(false);
                    viewHolder.image_loader.setVisibility(View.GONE);
                    // In the row, the video is only pointed at its URI and never started; ivPlay
                    // is shown as the visual cue instead.
                    viewHolder.vvService.setVideoURI(Uri.parse(serviceData.get(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int getItemCount() {
        return serviceData.size();
    }

    /**
     * This class is non-static so the click handler can reach baseActivity and serviceData of the
     * owning adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivService)
        ImageView ivService;
        @BindView(R.id.vvService)
        VideoView vvService;
        @BindView(R.id.image_loader)
        ProgressBar image_loader;
        @BindView(R.id.ivPlay)
        ImageView ivPlay;


        public ViewHolder(@NonNull View pView) {
            super(pView);
            ButterKnife.bind(this, pView);

            // The listener is set once per holder and reads getAdapterPosition() at click time, so
            // it follows whatever item the recycled holder currently shows.
            pView.setOnClickListener(v -> {
                Dialog dialog = new Dialog(baseActivity, R.style.Theme_AppCompat_DayNight_DialogWhenLarge);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.custom_imagevideo_dialog);
                // With back-press cancel and outside touches disabled, ivCross is the only way
                // this code closes the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                (dialog.findViewById(R.id.ivCross)).setOnClickListener(v1 -> dialog.dismiss());


                // The dialog layout reuses the row's view ids, so these lookups must run on the
                // dialog, not on pView.
                ImageView largeImageView = dialog.findViewById(R.id.ivService);
                final VideoView largeVideoView = dialog.findViewById(R.id.vvService);
                ProgressBar image_loader = dialog.findViewById(R.id.image_loader);

                if (!serviceData.get(getAdapterPosition()).endsWith("mp4")) {
                    largeImageView.setVisibility(View.VISIBLE);
                    largeVideoView.setVisibility(View.GONE);
                    image_loader.setVisibility(View.GONE);

                    // The two apply calls merge, and centerInside scales the image down to fit
                    // without cropping.
                    Glide.with(baseActivity).load(serviceData.get(getAdapterPosition())).transition(withCrossFade()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .apply(new RequestOptions().centerInside())
                        .into(largeImageView);
                } else {
                    try {
                        largeImageView.setVisibility(View.GONE);
                        largeVideoView.setVisibility(View.VISIBLE);
                        largeVideoView.setDrawingCacheEnabled(false);
                        largeVideoView.setVideoURI(Uri.parse(serviceData.get(getAdapterPosition())));
                        // The loader stays visible from here until the player reports it is
                        // prepared.
                        image_loader.setVisibility(View.VISIBLE);
                        largeVideoView.setOnPreparedListener(mp -> {
                            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                    // The listener unregisters itself on the first size report, so
                                    // only one MediaController is created and attached per dialog.
                                    mp.setOnVideoSizeChangedListener(null);
                                    MediaController mediaController = new MediaController(baseActivity);

                                    // Set it as videoView's MediaController
                                    largeVideoView.setMediaController(mediaController);
                                    // Anchor the controller to the video view
                                    mediaController.setAnchorView(largeVideoView);
                                    // Move the controller into the dialog's video wrapper
                                    ViewGroup viewGroup = (ViewGroup) mediaController.getParent();
                                    viewGroup.removeView(mediaController);
                                    FrameLayout parentWrapper = dialog.findViewById(R.id.videoViewWrapper);
                                    parentWrapper.addView(mediaController);
                                    mediaController.setVisibility(View.VISIBLE);
                                }
                            });
                            // Looping and start run on prepare, independently of the controller
                            // setup, so playback begins even before any size report.
                            mp.setLooping(true);
                            image_loader.setVisibility(View.GONE);
                            largeVideoView.start();
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                dialog.show();

            });
        }
    }
}
