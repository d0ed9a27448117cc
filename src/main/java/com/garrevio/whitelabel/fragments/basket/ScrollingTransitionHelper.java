/*
 * Keeps a scroll view in step with size changes of another view group. It listens for the start of
 * that group's CHANGING layout animation, reads how far the bottom edge will move, and animates
 * scrollY by that distance with the same duration, start delay and interpolator.
 */
package com.garrevio.whitelabel.fragments.basket;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * Scrolls a view along with the CHANGING layout transition of an observed view group,
 * by the distance the bottom edge moves during that transition.
 * <p>
 * Scrolling happens once for each call to {@link #enableScroll()}.
 */
public class ScrollingTransitionHelper {

    /**
     * Set by enableScroll and cleared in scrollBy; transitions that start while it is false move
     * nothing.
     */
    private boolean scrollEnabled;

    /** The scrollable view */
    private View scrollView;

    /** Transitions to watch */
    private LayoutTransition layoutTransition;

    void enableScroll() {
        scrollEnabled = true;
    }

    private void disableScroll() {
        scrollEnabled = false;
    }

    /**
     * toObserve must already have a LayoutTransition, or getLayoutTransition returns null and the
     * next line throws. The listener is only added when the CHANGING animator is an
     * ObjectAnimator, and it stays on that animator for every later transition.
     */
    ScrollingTransitionHelper(@NonNull View scrollView, @NonNull ViewGroup toObserve) {
        this.scrollView = scrollView;
        scrollEnabled = false;

        layoutTransition = toObserve.getLayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        Animator changingTransition = layoutTransition.getAnimator(LayoutTransition.CHANGING);
        if(changingTransition instanceof ObjectAnimator) {
            changingTransition.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    onTransitionStarted(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {}

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
        }
    }

    private void onTransitionStarted(Animator animation) {
        if(animation instanceof ObjectAnimator) {
            try {
                for(PropertyValuesHolder pValH: ((ObjectAnimator) animation).getValues()) {
                    // Example: a bottom holder going from 400 to 520 gives a difference of 120, so
                    // a view at scrollY 50 animates to 170. Any exception while reading or parsing
                    // the values ends the loop with no scroll.
                    if(pValH.getPropertyName().equals("bottom")) {
                        // reads the start and end values from the holder's text form
                        String[] values = pValH.toString().split("  ");
                        int endValue = Integer.valueOf(values[2]);
                        int startValue = Integer.valueOf(values[1]);
                        scrollBy(endValue - startValue);
                    }
                }
            } catch(Exception e) {
            }
        }
    }

    private void scrollBy(int diff) {
        if(scrollEnabled) {
            // Cleared first so a second bottom holder in the same animation, or any later
            // transition, does nothing until scrolling is enabled again.
            disableScroll();
            int intVal =  scrollView.getScrollY() + diff;
            ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", scrollView.getScrollY(), intVal);
            animator.setDuration(layoutTransition.getDuration(LayoutTransition.CHANGING));
            animator.setStartDelay(layoutTransition.getStartDelay(LayoutTransition.CHANGING));
            animator.setInterpolator(layoutTransition.getInterpolator(LayoutTransition.CHANGING));
            animator.setIntValues(scrollView.getScrollY(), intVal);
            animator.start();
        }
    }

}
