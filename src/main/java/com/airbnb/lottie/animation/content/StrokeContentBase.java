package com.airbnb.lottie.animation.content;

import android.graphics.Paint;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.List;

/**
 * unnamed.GradientContent's base: Lottie's BaseStrokeContent, whose constructor and paint only
 * its own package reaches, opened to subclasses elsewhere.
 */
public abstract class StrokeContentBase extends BaseStrokeContent {

    /** The stroke's paint (BaseStrokeContent's own). */
    protected final Paint paint = super.paint;

    protected StrokeContentBase(LottieDrawable lottieDrawable, BaseLayer layer, Paint.Cap cap, Paint.Join join,
                                float miterLimit, AnimatableIntegerValue opacity, AnimatableFloatValue width,
                                List<AnimatableFloatValue> dashPattern, AnimatableFloatValue offset) {
        super(lottieDrawable, layer, cap, join, miterLimit, opacity, width, dashPattern, offset);
    }
}
