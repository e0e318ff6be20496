/*
 * Extends Glide's RequestOptions so that every chained setter returns this subtype instead of the
 * base type, so a chain such as centerCrop().placeholder(id).override(200) stays typed as
 * ViewUtilsKt from start to end. Each override only delegates to the parent method and casts its
 * result. The cast holds because the parent returns either this instance or a clone of it, and
 * Object.clone keeps the runtime class. No fields are added, so all option values, locking and
 * copying come from the parent.
 */
package app.draw.view.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/** RequestOptions whose chained calls return this type. */
public final class ViewUtilsKt extends RequestOptions implements Cloneable {
  /**
   * Resource-id overload of error. The Drawable overload further down differs only in the argument
   * type it forwards.
   */
  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt error(@DrawableRes int resourceId) {
    return (ViewUtilsKt)super.error(resourceId);
  }

  @Override
  @Deprecated
  @SafeVarargs
  @CheckResult
  @NonNull
  public final ViewUtilsKt transforms(@NonNull Transformation<Bitmap>... transformations) {
    return (ViewUtilsKt)super.transforms(transformations);
  }

  /**
   * Merges the settings of another options object into this one through the parent. The result is
   * cast back, so chaining keeps this type even when the argument is a plain RequestOptions.
   */
  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt apply(@NonNull BaseRequestOptions<?> options) {
    return (ViewUtilsKt)super.apply(options);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt dontAnimate() {
    return (ViewUtilsKt)super.dontAnimate();
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (ViewUtilsKt)super.encodeFormat(format);
  }

  /**
   * Generic setter for any Glide Option. The type parameter ties the value to the option's
   * declared type at compile time, so a mismatched value fails to compile rather than at load
   * time.
   */
  @Override
  @CheckResult @NonNull
  public <Y> ViewUtilsKt set(@NonNull Option<Y> option, @NonNull Y value) {
    return (ViewUtilsKt)super.set(option, value);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt skipMemoryCache(boolean skip) {
    return (ViewUtilsKt)super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (ViewUtilsKt)super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt useAnimationPool(boolean flag) {
    return (ViewUtilsKt)super.useAnimationPool(flag);
  }

  /**
   * The IntRange annotation limits the value to zero or more. It is forwarded unchanged and not
   * checked here.
   */
  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt frame(@IntRange(from = 0L) long value) {
    return (ViewUtilsKt)super.frame(value);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt fallback(@Nullable Drawable drawable) {
    return (ViewUtilsKt)super.fallback(drawable);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt decode(@NonNull Class<?> resourceClass) {
    return (ViewUtilsKt)super.decode(resourceClass);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return (ViewUtilsKt)super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  /**
   * Not marked CheckResult, unlike the setters, because it is called for its effect on this
   * object. After it, later setters change a copy, so their return values must be kept.
   */
  @Override
  @NonNull
  public  ViewUtilsKt autoClone() {
    return (ViewUtilsKt)super.autoClone();
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt format(@NonNull DecodeFormat format) {
    return (ViewUtilsKt)super.format(format);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt fallback(@DrawableRes int resourceId) {
    return (ViewUtilsKt)super.fallback(resourceId);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt signature(@NonNull Key signature) {
    return (ViewUtilsKt)super.signature(signature);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt optionalCenterInside() {
    return (ViewUtilsKt)super.optionalCenterInside();
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt placeholder(@Nullable Drawable drawable) {
    return (ViewUtilsKt)super.placeholder(drawable);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt optionalTransform(@NonNull Transformation<Bitmap> transformation) {
    return (ViewUtilsKt)super.optionalTransform(transformation);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    return (ViewUtilsKt)super.diskCacheStrategy(strategy);
  }

  /**
   * The annotation limits the value to 0 to 100. It is the compression quality paired with the
   * format given to encodeFormat.
   */
  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt encodeQuality(@IntRange(from = 0L, to = 100L) int value) {
    return (ViewUtilsKt)super.encodeQuality(value);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt circleCrop() {
    return (ViewUtilsKt)super.circleCrop();
  }

  /**
   * Zero or more per the annotation; forwarded as given.
   */
  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt timeout(@IntRange(from = 0L) int value) {
    return (ViewUtilsKt)super.timeout(value);
  }

  @Override
  @SafeVarargs
  @CheckResult
  @NonNull
  public final ViewUtilsKt transform(@NonNull Transformation<Bitmap>... transformations) {
    return (ViewUtilsKt)super.transform(transformations);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt transform(@NonNull Transformation<Bitmap> transformation) {
    return (ViewUtilsKt)super.transform(transformation);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt dontTransform() {
    return (ViewUtilsKt)super.dontTransform();
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt centerCrop() {
    return (ViewUtilsKt)super.centerCrop();
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt optionalFitCenter() {
    return (ViewUtilsKt)super.optionalFitCenter();
  }

  /**
   * Returns this same object marked immutable. Later setters on it fail unless autoClone was
   * applied, which makes them work on copies instead.
   */
  @Override
  @NonNull
  public  ViewUtilsKt lock() {
    return (ViewUtilsKt)super.lock();
  }

  /**
   * The class picks which decoded resource type the transformation is registered for, and the
   * generic parameter keeps the two in step.
   */
  @Override
  @CheckResult @NonNull
  public <Y> ViewUtilsKt optionalTransform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (ViewUtilsKt)super.optionalTransform(resourceClass, transformation);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt disallowHardwareConfig() {
    return (ViewUtilsKt)super.disallowHardwareConfig();
  }

  /**
   * Width and height of the requested size, in pixels.
   */
  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt override(int width, int height) {
    return (ViewUtilsKt)super.override(width, height);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt theme(@Nullable Resources.Theme theme) {
    return (ViewUtilsKt)super.theme(theme);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt optionalCircleCrop() {
    return (ViewUtilsKt)super.optionalCircleCrop();
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt error(@Nullable Drawable drawable) {
    return (ViewUtilsKt)super.error(drawable);
  }

  /**
   * Square case of override: override(200) asks for the same size as override(200, 200).
   */
  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt override(int size) {
    return (ViewUtilsKt)super.override(size);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt optionalCenterCrop() {
    return (ViewUtilsKt)super.optionalCenterCrop();
  }

  @Override
  @CheckResult @NonNull
  public <Y> ViewUtilsKt transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
    return (ViewUtilsKt)super.transform(resourceClass, transformation);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt centerInside() {
    return (ViewUtilsKt)super.centerInside();
  }

  /**
   * Gives a separate copy whose later changes leave this object untouched. This lets a locked
   * instance serve as a base for new variants.
   */
  @Override
  @CheckResult
  public  ViewUtilsKt clone() {
    return (ViewUtilsKt)super.clone();
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt priority(@NonNull Priority priority) {
    return (ViewUtilsKt)super.priority(priority);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt fitCenter() {
    return (ViewUtilsKt)super.fitCenter();
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt downsample(@NonNull DownsampleStrategy strategy) {
    return (ViewUtilsKt)super.downsample(strategy);
  }

  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt placeholder(@DrawableRes int resourceId) {
    return (ViewUtilsKt)super.placeholder(resourceId);
  }

  /**
   * The annotation limits the multiplier to 0 to 1. For example, 0.5 scales the target's width and
   * height to half before loading.
   */
  @Override
  @CheckResult @NonNull
  public  ViewUtilsKt sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (ViewUtilsKt)super.sizeMultiplier(sizeMultiplier);
  }
}
