package ph.com.peldanex;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a Techniques animation on a view: YoYo.with(technique).duration(ms).playOn(view).
 */
public class YoYo {

    public static AnimationComposer with(Techniques techniques) {
        return new AnimationComposer(techniques);
    }

    public static final class AnimationComposer {
        private final BaseViewAnimator animator;
        private final List<Animator.AnimatorListener> listeners = new ArrayList<>();
        private long duration = 1000;
        private Interpolator interpolator;

        private AnimationComposer(Techniques techniques) {
            animator = techniques.getAnimator();
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer interpolate(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            listeners.add(listener);
            return this;
        }

        public void playOn(View target) {
            animator.setTarget(target).setDuration(duration);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            for (Animator.AnimatorListener listener : listeners) {
                animator.addAnimatorListener(listener);
            }
            animator.animate();
        }
    }
}
