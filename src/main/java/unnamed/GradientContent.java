/*
 * Draws a gradient stroke for a Lottie layer: StrokeContentBase strokes the path, and this class
 * only supplies the paint's shader. Three keyframe animations (colors, start point and end point)
 * are built from the GradientStroke model and advanced by the layer. On each draw their progress
 * values are quantized into an integer key that selects a cached LinearGradient or RadialGradient,
 * and a new one is built only on a cache miss. A value callback on LottieProperty.GRADIENT_COLOR
 * can override the colors while the shader is built.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.content.StrokeContentBase;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ValueCallbackKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientStroke;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.value.LottieValueCallback;

public class GradientContent extends StrokeContentBase {
  /**
   * The composition duration is divided by this number to get cacheScale, the number of cache
   * steps across the full progress range.
   */
  private static final int CACHE_BUCKETS = 32;
  private final String name;
  private final boolean hidden;

  /**
   * Gradients are keyed by computeCacheKey; entries are added on each miss and are not removed in
   * this class.
   */
  private final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();
  private final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();
  private final RectF tmpRect = new RectF();
  private final GradientType gradientType;
  private final int cacheScale;
  private final BaseKeyframeAnimation<GradientColor, GradientColor> colorsKeyframe;
  private final BaseKeyframeAnimation<PointF, PointF> startPoint;
  private final BaseKeyframeAnimation<PointF, PointF> endPoint;
  

  public GradientContent(LottieDrawable drawable, BaseLayer layer, GradientStroke ge) {
    super(drawable, layer, ge.getCapType().toPaintCap(), ge.getJoinType().toPaintJoin(), ge.getMiterLimit(), ge.getOpacity(),
        ge.getWidth(), ge.getLineDashPattern(), ge.getDashOffset());
    name = ge.getName();
    gradientType = ge.getGradientType();
    hidden = ge.isHidden();
    // getDuration is in milliseconds, so a 3200 ms composition gives 100, and progress 0.5 then
    // rounds to 50 in computeCacheKey. Any composition shorter than 32 ms gives 0, which makes
    // every key 17, so each gradient type reuses the first one built.
    cacheScale = (int) (drawable.getComposition().getDuration() / CACHE_BUCKETS);

    colorsKeyframe = ge.getGradientColor().createAnimation();
    // Each animation reports to this content as an update listener and is added to the layer,
    // which advances its progress along with the composition.
    colorsKeyframe.addUpdateListener(this);
    layer.addAnimation(colorsKeyframe);

    startPoint = ge.getStartPoint().createAnimation();
    startPoint.addUpdateListener(this);
    layer.addAnimation(startPoint);
    endPoint = ge.getEndPoint().createAnimation();
    endPoint.addUpdateListener(this);
    layer.addAnimation(endPoint);
  }

  // 获取名称 name
  @Override
  public String getName() {
    return name;
  }

  // 绘制 Canvas draw
  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    // hidden 是可以隐藏 渐变路径！
    if (hidden) {
      return;
    }
    // Fills tmpRect with this content's bounds under parentMatrix without applying parent layers.
    getBounds(tmpRect, parentMatrix,/*applyParents*/false
    );
    Shader shader;
    if (gradientType == GradientType.LINEAR) {
      shader = createLinearGradient();
    } else {
      shader = createRadialGradient();
    }
    shader.setLocalMatrix(parentMatrix);   // 渐变本地矩阵  设置跟随 应用父节点矩阵
    paint.setShader(shader);   // 给 paint 设置着色器
    super.draw(canvas, parentMatrix, parentAlpha);
  }

  private LinearGradient createLinearGradient() {
    int gradientHash = computeCacheKey();

    LinearGradient gradient = linearCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    GradientColor gradientColor = colorsKeyframe.getValue();
    int[] colors = resolveColors(gradientColor.getColors());
    float[] positions = gradientColor.getPositions();

    // CLAMP extends the end colors beyond the start and end points.
    gradient =
        new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions,
            Shader.TileMode.CLAMP);

    linearCache.put(gradientHash, gradient);
    return gradient;
  }

  private RadialGradient createRadialGradient() {
    int gradientHash = computeCacheKey();

    RadialGradient gradient = radialCache.get(gradientHash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = this.startPoint.getValue();
    PointF endPoint = this.endPoint.getValue();
    GradientColor gradientColor = colorsKeyframe.getValue();
    int[] colors = resolveColors(gradientColor.getColors());
    float[] positions = gradientColor.getPositions();

    float x0 = startPoint.x;
    float y0 = startPoint.y;
    float x1 = endPoint.x;
    float y1 = endPoint.y;
// 径向梯度
    gradient =
        new RadialGradient(x0, y0, Math.max((float) Math.hypot(x1 - x0, y1 - y0), 0.001f), colors, positions,
            Shader.TileMode.CLAMP);

    radialCache.put(gradientHash, gradient);
    return gradient;
  }

  private int computeCacheKey() {
    // Each progress value times cacheScale is rounded, so nearby frames share a key. Each non-zero
    // value multiplies the running hash by 31 and by itself, and zeros are skipped. With
    // cacheScale 100 and progress 0.5, 0 and 0.25: 17*31*50 = 26350, then 26350*31*25 = 20421250.
    int startPointProgress = Math.round(startPoint.getProgress() * cacheScale);
    int endPointProgress = Math.round(endPoint.getProgress() * cacheScale);
    int colorProgress = Math.round(colorsKeyframe.getProgress() * cacheScale);
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }

  /*
   * Gradient colors can be overridden by a value callback. If there is one set,
   * return those colors instead.
   */
  private int[] resolveColors(int[] originalColors) {
    // When a GRADIENT_COLOR callback is set, its Integer values replace the keyframe colors. With
    // equal lengths they are written into the given array in place; otherwise a new int array of
    // the callback's length is built.
    if (colorCallback != null) {
      Integer[] callbackColors = (Integer[]) colorCallback.getValue();
      if (originalColors.length == callbackColors.length) {
        for (int i = 0; i < originalColors.length; i++) {
          originalColors[i] = callbackColors[i];
        }
      } else {
        originalColors = new int[callbackColors.length];
        for (int i = 0; i < callbackColors.length; i++) {
          originalColors[i] = callbackColors[i];
        }
      }
    }
    return originalColors;
  }

  @Nullable
  private ValueCallbackKeyframeAnimation colorCallback;

  @Override
  public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    super.addValueCallback(property, callback);
    // GRADIENT_COLOR is handled here on top of the base class. A null callback removes the current
    // override animation from the layer; a non-null one is wrapped in a
    // ValueCallbackKeyframeAnimation that the layer advances and that notifies this content.
    if (property == LottieProperty.GRADIENT_COLOR) {
      if (callback == null) {
        if (colorCallback != null) {
          layer.removeAnimation(colorCallback);
        }
        colorCallback = null;
      } else {
        colorCallback = new ValueCallbackKeyframeAnimation<>(callback);
        colorCallback.addUpdateListener(this);
        layer.addAnimation(colorCallback);
      }
    }
  }

}
