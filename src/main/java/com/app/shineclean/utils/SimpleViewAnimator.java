/*
 * A LinearLayout that plays a fade-in when shown and an exit animation when hidden, provided the
 * matching setInAnimation or setOutAnimation call has loaded one.
 */
package com.app.shineclean.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.app.shineclean.R;

public class SimpleViewAnimator extends LinearLayout {

	private Animation inAnimation;
	private Animation outAnimation;
	private Context context;

	public SimpleViewAnimator(Context context) {
		super(context);
		this.context = context;
	}

	public SimpleViewAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	/**
	 * Until this runs, inAnimation stays null and showing the view plays no animation.
	 */
	public void setInAnimation() {
		inAnimation = AnimationUtils.loadAnimation(context,
				R.anim.alpha_change);
	}

	public void setOutAnimation() {
		outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out);
	}


	// Plays the in/out animation only when the visibility actually changes.
	@Override
	public void setVisibility(int visibility) {

		// Comparing first means hiding an already hidden view starts no animation.
		if (getVisibility() != visibility) {
			if (visibility == VISIBLE) {
				if (inAnimation != null)
					startAnimation(inAnimation);
			} else if (visibility == INVISIBLE || visibility == GONE) {
				if (outAnimation != null)
					startAnimation(outAnimation);
			}
		}
		// Runs in every case, so visibility changes even when no animation is loaded.
		super.setVisibility(visibility);
	}

}
