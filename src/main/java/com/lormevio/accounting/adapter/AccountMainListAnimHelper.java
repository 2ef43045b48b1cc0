/*
 * Static helpers that animate rows of AccountMainListAdapter through its ChargeItemHolder. A row
 * can swap its text and image for edit and delete buttons that slide out from, or back to, the
 * type icon; a new row drops its icon in and grows its text into place; an updated row bounces its
 * icon. Each animation method runs the caller's Runnable when its animation ends.
 * resetChargeItemViewState cancels running animations and restores the scale, translation and
 * alpha values these methods change. Two interpolators shape the icon motions, and below Lollipop
 * a self-reposting runnable keeps invalidating the parent list while the icon moves.
 */
package com.lormevio.accounting.adapter;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

class AccountMainListAnimHelper {

    /**
     * Returns a decaying sine wave that starts at the animation's end value and swings back to its
     * start value. animUpdate uses it to throw the icon up and let it bounce back down. Negative
     * arguments are clamped to 0.
     */
    private static class BounceInterpolator implements Interpolator {

        final float springiness;
        final float oscillations;

        BounceInterpolator() {
            this(1f, 2f);
        }

        BounceInterpolator(float springiness, float oscillations) {
            this.springiness = Math.max(0, springiness);
            this.oscillations = Math.max(0, oscillations);
        }

        @Override
        public float getInterpolation(float input) {
            // The input is reversed so the envelope (e^(s·t)−1)/(e^s−1) is 1 at the start and 0 at
            // the end. With the defaults s=1 and oscillations=2, input 0 gives t=1 and
            // sin(π/2+4π)=1, so the first value is 1; input 1 gives t=0 and a value of 0.
            input = 1 - input;
            float value = (float) ((Math.exp(springiness * input) - 1) / (Math.exp(springiness) - 1)
                    * Math.sin((Math.PI / 2 + Math.PI * 2 * oscillations) * input));
            return value;
        }
    }

    /**
     * Rises linearly for the first 30% of the time, then oscillates around 1 with an amplitude
     * scaled by factor, so the motion overshoots its target and settles on it.
     */
    private static class MainBounceInterpolator implements Interpolator {

        final float linearTime = 0.3f;
        final float springiness;
        final float oscillations;
        final float factor;

        MainBounceInterpolator(float springiness, float oscillations, float factor) {
            this.springiness = Math.max(0, springiness);
            this.oscillations = Math.max(0, oscillations);
            this.factor = factor;
        }

        MainBounceInterpolator() {
            this(1f, 1f, 0.15f);
        }

        public MainBounceInterpolator(float factor) {
            this(1f, 1f, factor);
        }

        @Override
        public float getInterpolation(float input) {
            // With the defaults (1, 1, 0.15): input 0.15 gives 0.5. Input 0.3 gives in=1 and
            // sin(π/2+2π)=1, so the result is 1.15. Input 1 gives in=0 and the result is exactly
            // 1.
            if (input < linearTime) {
                return input / linearTime;
            } else {
                float in = 1 - (input - linearTime) / (1 - linearTime);
                float value = (float) ((Math.exp(springiness * in) - 1) / (Math.exp(springiness) - 1)
                        * Math.sin((Math.PI / 2 + Math.PI * 2 * oscillations) * in));
                return 1 + value * factor;
            }
        }
    }


    /**
     * A listener that does nothing, so the animations below need to override only onAnimationEnd.
     */
    private static class VpAnimListener implements ViewPropertyAnimatorListener {

        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {

        }

        @Override
        public void onAnimationCancel(View view) {

        }
    }

    /**
     * Invalidates the view, then reposts itself on the view's message queue until dura
     * milliseconds have passed since st. The view is therefore redrawn repeatedly for the length
     * of an animation.
     */
    private static class RefreshRun implements Runnable {

        View view;
        long st;
        long dura;

        RefreshRun(View view, long st, long dura) {
            this.view = view;
            this.st = st;
            this.dura = dura;
        }

        @Override
        public void run() {
            view.invalidate();
            if (System.currentTimeMillis() - st < dura) {
                view.post(this);
            }
        }
    }

    /**
     * Reverse of animExpand. Edit and delete start at their laid-out place while the text and
     * image are made transparent. Over 200 ms the text and image fade in while both buttons fade
     * out and slide to the type icon's x. The buttons stay disabled throughout and become
     * INVISIBLE at the end, before onEndRun runs.
     */
    static void animCollapsed(final AccountMainListAdapter.ChargeItemHolder holder, final Runnable onEndRun) {
        holder.edit.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.VISIBLE);
        holder.edit.setEnabled(false);
        holder.delete.setEnabled(false);
        ViewCompat.setTranslationX(holder.edit, 0);
        ViewCompat.setTranslationX(holder.delete, 0);
        ViewCompat.setAlpha(holder.tvTypeAndMoney, 0);
        ViewCompat.setAlpha(holder.tvMemo, 0);
        ViewCompat.setAlpha(holder.image, 0);
        // The icon's x is read once before animating. Each button's target translationX is that x
        // minus the button's own left edge, so both buttons converge on the icon.
        final float typeIcon = holder.typeIcon.getX();
        final ViewPropertyAnimatorCompatSet animSet = new ViewPropertyAnimatorCompatSet();
        animSet.play(ViewCompat.animate(holder.tvTypeAndMoney).alpha(1)).play(ViewCompat.animate(holder.tvMemo).alpha(1))
                .play(ViewCompat.animate(holder.image).alpha(1))
                .play(ViewCompat.animate(holder.edit).alpha(0).translationX(typeIcon - holder.edit.getLeft()))
                .play(ViewCompat.animate(holder.delete).alpha(0).translationX(typeIcon - holder.delete.getLeft()))
                .setDuration(200).setListener(new VpAnimListener() {
            @Override
            public void onAnimationEnd(View view) {
                holder.edit.setVisibility(View.INVISIBLE);
                holder.delete.setVisibility(View.INVISIBLE);
                animSet.setListener(null);
                onEndRun.run();
            }
        }).start();
    }

    /**
     * The buttons are made visible but disabled and transparent, and are placed at the type icon's
     * x. Over 200 ms they fade in and slide back to translationX 0, their laid-out place, while
     * the text and image fade out. They are enabled only when the animation ends, so taps during
     * the motion are ignored.
     */
    static void animExpand(final AccountMainListAdapter.ChargeItemHolder holder, final Runnable onEndRun) {
        final float typeIcon = holder.typeIcon.getX();
        holder.edit.setVisibility(View.VISIBLE);
        holder.delete.setVisibility(View.VISIBLE);
        holder.edit.setEnabled(false);
        holder.delete.setEnabled(false);
        ViewCompat.setAlpha(holder.edit, 0);
        ViewCompat.setAlpha(holder.delete, 0);
        ViewCompat.setX(holder.edit, typeIcon);
        ViewCompat.setX(holder.delete, typeIcon);
        final ViewPropertyAnimatorCompatSet animSet = new ViewPropertyAnimatorCompatSet();
        animSet.play(ViewCompat.animate(holder.tvTypeAndMoney).alpha(0)).play(ViewCompat.animate(holder.tvMemo).alpha(0))
                .play(ViewCompat.animate(holder.image).alpha(0))
                .play(ViewCompat.animate(holder.edit).alpha(1).translationX(0))
                .play(ViewCompat.animate(holder.delete).alpha(1).translationX(0)).
                setDuration(200).setListener(new VpAnimListener() {
            @Override
            public void onAnimationEnd(View view) {
                holder.edit.setEnabled(true);
                holder.delete.setEnabled(true);
                animSet.setListener(null);
                onEndRun.run();
            }
        }).start();
    }

    static void animInsert(final AccountMainListAdapter.ChargeItemHolder holder, Runnable runnable) {
        // Start offsets come from the views' current sizes: the icon starts one row height above
        // its place, and each text view and the image are shifted by their own width or height and
        // collapsed in scale.
        ViewCompat.setTranslationY(holder.typeIcon, -holder.convertView.getHeight());
        ViewCompat.setScaleY(holder.tvMemo, 0);
        ViewCompat.setTranslationX(holder.tvMemo, holder.tvMemo.getWidth());
        ViewCompat.setTranslationY(holder.tvMemo, holder.tvMemo.getHeight());
        ViewCompat.setScaleX(holder.tvTypeAndMoney, 0);
        ViewCompat.setTranslationX(holder.tvTypeAndMoney, holder.tvTypeAndMoney.getWidth());
        ViewCompat.setTranslationY(holder.tvTypeAndMoney, holder.tvTypeAndMoney.getHeight());
        ViewCompat.setScaleX(holder.image, 0);
        ViewCompat.setTranslationY(holder.image, holder.image.getHeight());
        final ViewPropertyAnimatorCompatSet animSet = new ViewPropertyAnimatorCompatSet();
        // The icon falls back over 1000 ms. MainBounceInterpolator makes it pass about 15% of a
        // row height beyond its rest place and then settle. The other views grow and slide in over
        // 500 ms after a 300 ms delay, so they finish at 800 ms.
        animSet.play(ViewCompat.animate(holder.typeIcon).translationY(0).setDuration(1000)
                .setInterpolator(new MainBounceInterpolator()))
                .play(ViewCompat.animate(holder.tvMemo).scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(500).setStartDelay(300))
                .play(ViewCompat.animate(holder.tvTypeAndMoney).scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(500).setStartDelay(300))
                .play(ViewCompat.animate(holder.image).scaleX(1).scaleY(1).translationY(0).setDuration(500).setStartDelay(300)).setListener(new VpAnimListener() {
            @Override
            public void onAnimationEnd(View view) {
                animSet.setListener(null);
                runnable.run();
            }
        }).start();
        // Below Lollipop the parent list is invalidated repeatedly for the 1000 ms of the icon's
        // fall. The parent is looked up in a posted runnable and skipped if the row has no parent
        // by then.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final long st = System.currentTimeMillis();
            holder.convertView.post(new Runnable() {
                @Override
                public void run() {
                    final View parent = (View) holder.convertView.getParent();
                    if (parent != null) {
                        new RefreshRun(parent, st, 1000).run();
                    }
                }
            });
        }
    }

    /**
     * The icon moves toward 75% of its height above its place over 500 ms. Because
     * BounceInterpolator starts at its end value, the icon jumps up at once and bounces back down.
     */
    static void animUpdate(final AccountMainListAdapter.ChargeItemHolder holder, final Runnable onEndRun) {
        final ViewPropertyAnimatorCompat animatorCompat = ViewCompat.animate(holder.typeIcon);
        animatorCompat.translationY(-holder.typeIcon.getHeight() * 0.75f).setDuration(500).setInterpolator(new BounceInterpolator()).setListener(new VpAnimListener() {
            @Override
            public void onAnimationEnd(View view) {
                animatorCompat.setListener(null);
                // translationY is forced back to 0 before onEndRun, so the icon ends exactly in
                // place whatever value the interpolator left.
                ViewCompat.setTranslationY(holder.typeIcon, 0);
                onEndRun.run();
            }
        });
        animatorCompat.start();
        // Same parent redraw as in animInsert, lasting for this animation's 500 ms.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            final long st = System.currentTimeMillis();
            holder.convertView.post(new Runnable() {
                @Override
                public void run() {
                    final View parent = (View) holder.convertView.getParent();
                    if (parent != null) {
                        new RefreshRun(parent, st, 500).run();
                    }
                }
            });
        }
    }

    /**
     * Cancels any running animation on the six views first, so no animator overwrites the values
     * restored afterwards. Visibility and enabled state of edit and delete are not reset here.
     */
    static void resetChargeItemViewState(AccountMainListAdapter.ChargeItemHolder holder) {
        holder.tvTypeAndMoney.animate().cancel();
        holder.tvMemo.animate().cancel();
        holder.image.animate().cancel();
        holder.typeIcon.animate().cancel();
        holder.edit.animate().cancel();
        holder.delete.animate().cancel();
        holder.tvTypeAndMoney.setScaleX(1f);
        holder.tvTypeAndMoney.setScaleY(1f);
        holder.tvTypeAndMoney.setTranslationX(0);
        holder.tvTypeAndMoney.setTranslationY(0);
        holder.tvMemo.setScaleY(1f);
        holder.tvMemo.setTranslationX(0);
        holder.tvMemo.setTranslationY(0);
        holder.image.setScaleX(1f);
        holder.image.setTranslationY(0);
        holder.typeIcon.setTranslationY(0);
        holder.delete.setTranslationX(0);
        holder.edit.setTranslationX(0);
        ViewCompat.setAlpha(holder.delete, 1);
        ViewCompat.setAlpha(holder.edit, 1);
        ViewCompat.setAlpha(holder.tvTypeAndMoney, 1);
        ViewCompat.setAlpha(holder.tvMemo, 1);
        ViewCompat.setAlpha(holder.image, 1);
    }
}
