/*
 * First step of the video-reward swap. When mImageRed finishes sliding out, this hides the image,
 * shows mTextCredit and slides the text in over 500 ms. It mirrors TimeCreditAnimListener but is
 * tied to VideoRewardCallback, through which it reaches the fragment.
 */
package ph.com.quarevex.newscontent;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import ph.com.peldanex.Techniques;
import ph.com.peldanex.YoYo;

class VideoCreditAnimListener implements Animator.AnimatorListener {

    final VideoRewardCallback  owner;

    VideoCreditAnimListener(VideoRewardCallback o) { owner = o; }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visibility is switched before the slide-in starts, so the text is already visible while
        // it moves into place.
        owner.outer.mImageRed.setVisibility(View.GONE);
        owner.outer.mTextCredit.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp)
                .duration(500)
                .interpolate(new AccelerateDecelerateInterpolator())
                .playOn(owner.outer.mTextCredit);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
