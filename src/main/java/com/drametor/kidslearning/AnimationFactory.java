package com.drametor.kidslearning;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ViewAnimator;

/**
 * Card flips for a ViewAnimator whose two children are the card's faces.
 */
public class AnimationFactory {

    public enum FlipDirection {
        LEFT_RIGHT,
        RIGHT_LEFT
    }

    private static final long HALF_FLIP_MILLIS = 250;

    /**
     * Turns the card to its other face: the shown face turns away about the vertical axis, then
     * the other face turns in, both the way the direction gives.
     */
    public static void flipTransition(ViewAnimator viewAnimator, FlipDirection direction) {
        float turn = direction == FlipDirection.LEFT_RIGHT ? 90f : -90f;
        Animation out = new FlipAnimation(0f, turn);
        out.setInterpolator(new AccelerateInterpolator());
        Animation in = new FlipAnimation(-turn, 0f);
        in.setInterpolator(new DecelerateInterpolator());
        in.setStartOffset(HALF_FLIP_MILLIS);
        viewAnimator.setOutAnimation(out);
        viewAnimator.setInAnimation(in);
        viewAnimator.showNext();
    }

    /**
     * Rotates a view about its vertical centre line from one angle to another.
     */
    private static class FlipAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        private Camera camera;
        private float centerX;
        private float centerY;

        FlipAnimation(float fromDegrees, float toDegrees) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            setDuration(HALF_FLIP_MILLIS);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            centerX = width / 2f;
            centerY = height / 2f;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(fromDegrees + (toDegrees - fromDegrees) * interpolatedTime);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }
}
