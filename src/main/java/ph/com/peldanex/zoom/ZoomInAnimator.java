/*
 * Grows the target from 45% to full size on both axes while fading it from transparent to opaque.
 * The three animators are played together by the animator agent from BaseViewAnimator.
 */
package ph.com.peldanex.zoom;

import android.animation.ObjectAnimator;
import android.view.View;

import ph.com.peldanex.BaseViewAnimator;

public class ZoomInAnimator extends BaseViewAnimator {
    @Override protected void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0.45f, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 0.45f, 1),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }
}
