package com.common.irecyclerview.animation;

import android.animation.Animator;
import android.view.View;

/**
 * The animators a row runs when it first comes into view.
 */
public interface BaseAnimation {
    Animator[] getAnimators(View view);
}
