/*
 * Shows one tutorial slide: an image resource and a numbered tutorial message chosen by position.
 * The two-argument constructor stores both values as arguments, and onCreateView reads them back,
 * loads the image with Glide and picks the text and page number. onAttach must have stored the
 * activity first, because Glide and the string lookups use it.
 */
package com.app.shineclean.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.shineclean.R;
import com.bumptech.glide.Glide;

public class DefaultLayoutIntro extends Fragment {
    /**
     * Set in onAttach and used as the Glide context and to read string resources.
     */
    private Activity activity;
    private ImageView imageView;
    private int resourceId,position;
    private TextView tvLabel,tvPosition;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    /**
     * position picks the tutorial text, and id is the image resource loaded into iv_tut. Both are
     * kept as arguments, so a page that the system re-creates after a restart shows the same slide.
     */
    public DefaultLayoutIntro(int position, int id) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("id", id);
        setArguments(args);
    }

    /**
     * Constructor the framework uses when it re-creates the page; the values then come from the
     * restored arguments.
     */
    public DefaultLayoutIntro() {
    }




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // getInt returns 0 for a missing key, so a page without arguments reads as position 0 with
        // resource id 0.
        resourceId = getArguments().getInt("id");
        position = getArguments().getInt("position");
        View view = inflater.inflate(R.layout.tab_default_intro,container,false);
        imageView = (ImageView) view.findViewById(R.id.iv_tut);

        tvLabel = (TextView) view.findViewById(R.id.tv_message);
        tvPosition = (TextView) view.findViewById(R.id.tv_pos);

        Glide.with(activity)
                .load(resourceId)
                .into(imageView);

        try {
            // Positions 0 to 3 pick tutorial messages one to four, and the shown number is
            // position + 1: position 2 shows tutorial_three and "3". Any other position leaves
            // both texts as they are in the layout.
            switch(position){
                case 0:
                    tvLabel.setText(activity.getResources().getString(R.string.tutorial_one));
                    tvPosition.setText("1");
                    break;
                case 1:
                    tvLabel.setText(activity.getResources().getString(R.string.tutorial_two));
                    tvPosition.setText("2");
                    break;
                case 2:
                    tvLabel.setText(activity.getResources().getString(R.string.tutorial_three));
                    tvPosition.setText("3");
                    break;
                case 3:
                    tvLabel.setText(activity.getResources().getString(R.string.tutorial_four));
                    tvPosition.setText("4");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Uses the Activity overload of onAttach and keeps the activity for onCreateView.
        this.activity=activity;
    }
}
