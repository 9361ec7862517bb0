/*
 * Slides the target up into place while fading it in. The start offset is the parent's height
 * minus the target's top, e.g. parent 1000 and top 300 give 700, so the view begins just below the
 * parent's bottom edge.
 */
package ph.com.peldanex.slider;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import ph.com.peldanex.BaseViewAnimator;

public class SlideInUpAnimator extends BaseViewAnimator {

    @Override
    protected void prepare(View target) {
        int distance = ((ViewGroup) target.getParent()).getHeight() - target.getTop();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                ObjectAnimator.ofFloat(target, "translationY", distance, 0)
        );
    }
}
