/*
 * Reverses the slide-in: the target fades out while moving down by the parent's height minus its
 * top. This places its top at the parent's bottom edge when the animation ends.
 */
package ph.com.peldanex.slider;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import ph.com.peldanex.BaseViewAnimator;

public class SlideOutDownAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        int distance = ((ViewGroup) target.getParent()).getHeight() - target.getTop();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationY", 0, distance)
        );
    }
}
