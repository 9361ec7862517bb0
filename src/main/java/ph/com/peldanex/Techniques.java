package ph.com.peldanex;

import ph.com.peldanex.slider.SlideInUpAnimator;
import ph.com.peldanex.slider.SlideOutDownAnimator;

public enum Techniques {
    SlideInUp(SlideInUpAnimator.class),
    SlideOutDown(SlideOutDownAnimator.class);

    private final Class<? extends BaseViewAnimator> animatorClass;

    Techniques(Class<? extends BaseViewAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    public BaseViewAnimator getAnimator() {
        try {
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + animatorClass.getName(), e);
        }
    }
}
