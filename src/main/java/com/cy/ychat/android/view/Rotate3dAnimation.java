/*
 * Animates a view by a 3D rotation about the X or Y axis. The angle is interpolated from start to
 * end while the view moves along the camera's z-axis by depthZ, either rising from 0 or falling to
 * 0. A Camera created in initialize builds each frame's matrix, so initialize must run before
 * applyTransformation.
 */
package com.cy.ychat.android.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns a view in 3D around an axis through (centerX, centerY), moving it back by depthZ along the way. */
public class Rotate3dAnimation extends Animation {

    public static final int ROTATE_X_AXIS = 0;
    public static final int ROTATE_Y_AXIS = 1;

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final int mAxis;
    private final boolean mReverse;
    private Camera mCamera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, int axis, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mAxis = axis;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        mCamera.save();
        // With reverse set, z goes from 0 to depthZ as time runs; otherwise it goes from depthZ
        // down to 0.
        mCamera.translate(0, 0, mReverse ? mDepthZ * interpolatedTime : mDepthZ * (1 - interpolatedTime));
        if (mAxis == ROTATE_X_AXIS) {
            mCamera.rotateX(degrees);
        } else {
            mCamera.rotateY(degrees);
        }
        Matrix matrix = t.getMatrix();
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The pre- and post-translation move the pivot of the rotation to (centerX, centerY)
        // instead of the view's top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
