/*
 * Colors the head-region images for a headache record. show builds a small gradient bitmap,
 * samples one color from it based on the headache's stress, and tints each image whose region name
 * appears in the record. Region names map to four views, with fore and forehead sharing one view
 * and back and backhead sharing another; unknown names are ignored. Views are only made visible,
 * never hidden, so views that are not named stay as the caller left them.
 */
package com.belvarel.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.belvarel.medical.models.Headache;

public class HeadacheUtils {
  private static final String BACK = "back";
  private static final String BACKHEAD = "backhead";
  private static final String FACE = "face";
  private static final String FORE = "fore";
  private static final String FOREHEAD = "forehead";
  private static final String NECK = "neck";

  public static void show(final Headache headache, final ImageView forehead, final ImageView backhead, final ImageView face,
                          final ImageView neck) {
    if (headache.getRegions() != null) {
      // Every region gets the same color, because the sampled row depends only on the stress; for
      // example, a stress of 0.5 reads row 50. The stress must stay at or below 1.0, because a
      // higher value gives a row past 100, where getPixel throws.
      Bitmap bitmap = getHeadecheBitmap();
      for (final String region : headache.getRegions()) {
        // Rows 0..100 of the bitmap; a stress bar left untouched (-0.01) takes row 0.
        final int color = bitmap.getPixel(0, Math.max(0, (int) (headache.getStress() * 100)));
        showHeadacheRegion(region, color, forehead, backhead, face, neck);
      }
    }
  }

  public static Bitmap getHeadecheBitmap() {
    int[] colors = {-1212840, -3187616};
    Bitmap bitmap = Bitmap.createBitmap(101, 101, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(-16777216);
    // The gradient runs along the diagonal, so pixel (0, y) sits about y/202 of the way along it.
    // Rows 0 to 100 therefore span roughly the first half of the gradient, and row 100 is near its
    // midpoint.
    LinearGradient lg = new LinearGradient((float) 0, (float) 0, (float) 101, (float) 101, colors, null, Shader.TileMode.CLAMP);
    Paint paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setShader(lg);
    canvas.drawRect((float) 0, (float) 0, (float) 101, (float) 101, paint);
    return bitmap;
  }

  public static void initHeadechRegion(final ImageView target, final int color) {
    target.setVisibility(View.VISIBLE);
    // mutate gives this view its own drawable state, so the tint does not reach other rows that
    // show the same region image.
    Drawable drawable = target.getDrawable().mutate();
    drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    target.setImageDrawable(drawable);
  }

  private static void showHeadacheRegion(final String region, final int color, final ImageView forehead,
                                         final ImageView backhead, final ImageView face, final ImageView neck) {
    switch (region) {
      case FORE:
      case FOREHEAD:
        initHeadechRegion(forehead, color);
        break;
      case BACK:
      case BACKHEAD:
        initHeadechRegion(backhead, color);
        break;
      case FACE:
        initHeadechRegion(face, color);
        break;
      case NECK:
        initHeadechRegion(neck, color);
      default:
        break;
    }
  }
}
