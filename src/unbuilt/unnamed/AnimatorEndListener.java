package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Notifies the owner and its finish listener once the animation has ended.
 **/
public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final AnimationOwner owner;


    public AnimatorEndListener(AnimationOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The owner is told first; a set finish listener then gets the owner's target, which must
        // be a FinishTarget or the cast throws.
        owner.onAnimationFinished();
        if (owner.finishListener != null)
            owner.finishListener.onFinished((FinishTarget) owner.target);
    }
}
