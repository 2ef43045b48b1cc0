/*
 * Plays a one-time animated intro screen and then either opens a web page or closes. onCreate
 * records a preference flag, hides or rotates each view, and starts several ViewCompat animations
 * with staggered delays. The leaf views become visible only when the tree's grow animation ends,
 * while their drop animation is already scheduled. The two custom interpolators add overshoot and
 * bounce to the tree rotation and the button scale.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

public class AnniversaryActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anniversary);

        // Writes the boolean on every creation, before any animation runs, so the flag is set even
        // if the user closes the screen right away.
        PreferenceUtil.setSpBoolean(this, "SP_SUMMARY_2018", true);
        View rlTree = findViewById(R.id.rl_tree);
        final View viewTree = findViewById(R.id.view_tree);
        View viewText = findViewById(R.id.view_text);
        View viewBtn = findViewById(R.id.view_btn);
        View viewClose = findViewById(R.id.view_close);

        final View viewLeaf1 = findViewById(R.id.view_1);
        final View viewLeaf2 = findViewById(R.id.view_2);
        final View viewLeaf3 = findViewById(R.id.view_3);
        final View viewLeaf4 = findViewById(R.id.view_4);
        final View viewLeaf5 = findViewById(R.id.view_5);

        // The pivot is half the display width (integer division), so the 90 degree starting
        // rotation swings the tree group around a horizontal point at screen centre.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        rlTree.setPivotX(width / 2);
        rlTree.setRotation(90);
        // Every animated view starts hidden (scale 0 or alpha 0) so that the timed animations
        // below reveal them one by one.
        viewTree.setScaleX(0);
        viewTree.setScaleY(0);
        viewText.setAlpha(0);
        viewBtn.setScaleX(0);
        viewBtn.setScaleY(0);
        viewBtn.setOnClickListener(this);

        viewClose.setAlpha(0);
        viewClose.setOnClickListener(this);

        viewLeaf1.setAlpha(0);
        viewLeaf2.setAlpha(0);
        viewLeaf3.setAlpha(0);
        viewLeaf4.setAlpha(0);
        viewLeaf5.setAlpha(0);

        // Rotation goes from 90 to 0 over 2500 ms; the interpolator's values above 1 push the
        // angle past 0, e.g. 1.333 gives 90 - 90 * 1.333 = -30 degrees.
        ViewCompat.animate(rlTree).rotation(0)
                .setInterpolator(new RotateBounceIntepolator())
                .setDuration(2500)
                .start();

        // Grows the tree from 357 ms to about 1557 ms; the listener reveals the leaves only once
        // this finishes.
        ViewCompat.animate(viewTree).scaleX(1).scaleY(1)
                .setInterpolator(new AccelerateInterpolator())
                .setStartDelay(357)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // Leaves switch to full opacity at once rather than fading, and their drop
                        // has already begun at 1200 ms while still invisible.
                        viewLeaf1.setAlpha(1);
                        viewLeaf2.setAlpha(1);
                        viewLeaf3.setAlpha(1);
                        viewLeaf4.setAlpha(1);
                        viewLeaf5.setAlpha(1);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .setDuration(1200).start();

        // Text fades in from 800 ms to 2100 ms.
        ViewCompat.animate(viewText).alpha(1).setInterpolator(new AccelerateDecelerateInterpolator())
                .setStartDelay(800).setDuration(1300).start();

        // The button scales from 1428 ms over 2628 ms, so ScaleIntepolator's overshoot lasts most
        // of that time.
        ViewCompat.animate(viewBtn).scaleX(1).scaleY(1)
                .setStartDelay(1428)
                .setInterpolator(new ScaleIntepolator())
                .setDuration(2628).start();

        // The close view is the last to appear, fully opaque only at 4700 ms.
        ViewCompat.animate(viewClose)
                .alpha(1)
                .setStartDelay(2000)
                .setInterpolator(new AccelerateInterpolator())
                .setDuration(2700)
                .start();

        animateLeaf(viewLeaf1);
        animateLeaf(viewLeaf2);
        animateLeaf(viewLeaf3);
        animateLeaf(viewLeaf4);
        animateLeaf(viewLeaf5);
    }

    /**
     * translationYBy moves each leaf down relative to its current offset by 80 converted through
     * Utility.dip2px, over 2000 ms after a 1200 ms delay.
     */
    private void animateLeaf(View leaf) {

        int offY = Utility.dip2px(this, 80);
        ViewCompat.animate(leaf).translationYBy(offY)
                .setStartDelay(1200)
                .setDuration(2000)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    // Swings past the target and settles with decaying sine bounces
    private static class RotateBounceIntepolator implements Interpolator {

        /**
         * Four sine pieces with a period of 8/28 of the input: at 0 it returns sin(-pi/2)+1 = 0,
         * reaches 1 at 4/28, peaks at 1.333 at 8/28, dips to 0.889 at 16/28, rises to 1.05 at
         * 24/28 and is back at 1 at input 1.
         */
        @Override
        public float getInterpolation(float input) {

            if (input < 4f / 28) {
                return (float) Math.sin((input - 4f / 28) / 2 * 7 * Math.PI) + 1.0f;
            }

            if (input < 12f / 28) {
                return (float) (Math.sin((input - 4f / 28) / 2 * 7 * Math.PI) / 3) + 1.0f;
            }

            if (input < 20f / 28) {
                return 1.0f - (float) (Math.sin((input - 12f / 28) / 2 * 7 * Math.PI) / 9);
            }

            if (input < 1) {
                return (float) (Math.sin((input - 20f / 28) / 2 * 7 * Math.PI) / 20) + 1.0f;
            }

            return 1;
        }
    }

    // Grows linearly to full size, then wobbles slightly above it
    private static class ScaleIntepolator implements Interpolator {

        /**
         * Linear to 1 over the first third (0.5 at input 1/6), then two half-sine humps of height
         * 0.1: 1.1 at inputs 1/2 and 5/6, and 1 at 2/3 and 1.
         */
        @Override
        public float getInterpolation(float input) {
            if (input < 1f / 3) {
                return 3 * input;
            }
            if (input < 2f / 3) {
                return (float) (Math.sin((input - 1f / 3) * 3.0f * Math.PI) / 10 + 1.0);
            }
            if (input < 1f) {
                return (float) (Math.sin((input - 2f / 3) * 3.0f * Math.PI) / 10 + 1.0);
            }
            return 1.0f;
        }
    }

    /**
     * Both clickable views close the screen; the button first opens the web page through
     * Utility.gotoWeb.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_btn) {
            Utility.gotoWeb(this, "", "http://app.example/app/anniversary2/index.html", true);
            finish();

        } else if (id == R.id.view_close) {
            finish();
        }
    }


}
