/*
 * Abstract hooks for subclasses to paint a View onto a Canvas as background, foreground, overlay
 * or decoration.
 */
package app.glide.view.draw;

import android.graphics.Canvas;
import android.view.View;

public abstract class SplashRepository {

  public abstract void drawBackground(View view, Canvas canvas);

  public abstract void drawForeground(View view, Canvas canvas);

  public abstract void drawOverlay(View view, Canvas canvas);

  public abstract void drawDecoration(View view, Canvas canvas);
}
