/*
 * Paints the grass background with alternating translucent stripes, then draws the markings with
 * one stroke paint. Every marking size derives from one unit: the canvas height over 60 on
 * landscape phones, the width over 75 otherwise. This lets the field scale with the view. Paints,
 * paths and the rectangle are allocated once in the constructor and reused on every draw.
 */
package de.obvovan.focus.sport_live.football;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.obvovan.focus.R;
import de.obvovan.focus.geek.DeviceProperties;
import de.obvovan.focus.view.ViewUtils;

/**
 * Draws one half of a football field onto the view using the canvas.
 */
public class FootballFieldView
    extends View
{
  /**
   * Shared by every marking line and drawn 2 dp wide.
   */
  private final Paint paintStroke;
  private final Paint stripePaint;
  private final Path upperPath;
  private final Path lowerPath;
  private final RectF goalRect;

  public FootballFieldView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    paintStroke.setStyle(Paint.Style.STROKE);
    paintStroke.setColor(ContextCompat.getColor(context, R.color.grey_light));
    paintStroke.setStrokeWidth(ViewUtils.calcPixelsFromDp(2));

    stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    stripePaint.setStyle(Paint.Style.FILL);
    stripePaint.setColor(ContextCompat.getColor(context, R.color.grey_alpha_14));

    upperPath = new Path();
    lowerPath = new Path();
    goalRect = new RectF();

    setBackgroundResource(R.drawable.bg_grass);
  }

  public FootballFieldView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    drawHalfField(canvas);
  }

  /**
   * Worked unit: a portrait canvas 750 px wide gives a 10 px unit. The centre circle radius is
   * then 100 px, the penalty spot sits 110 px above the bottom edge, and the penalty area is 440
   * px wide and 180 px tall. On landscape phones the height is divided as an int, so 650 px also
   * gives 10.
   */
  private void drawHalfField(Canvas canvas)
  {
    drawStripes(canvas);

    float width = canvas.getWidth();
    float height = canvas.getHeight();
    // Scale unit for all field markings, depends on orientation and device size
    float ratioHeight = (!DeviceProperties.isPortrait() && !DeviceProperties.isXLargeDevice() ? canvas.getHeight() / 60 :
        width / 75.0F);

    // Ten units; it is also reused as half the width of the goal area.
    float centerCircleRadius = ratioHeight * 10;

    // The halfway line sits one fifth down, so most of the height shows one half of the pitch.
    float centerLineY = height / 5;
    canvas.drawLine(0, centerLineY, width, centerLineY, paintStroke);
    canvas.drawCircle(width / 2, centerLineY, centerCircleRadius, paintStroke);
    canvas.drawCircle(width / 2, centerLineY, ViewUtils.calcPixelsFromDp(2), paintStroke);

    // Circles of 2 units centred on the two bottom corners show only their inner quarters, forming
    // the corner arcs.
    canvas.drawCircle(0, height, ratioHeight * 2, paintStroke);
    canvas.drawCircle(width, height, ratioHeight * 2, paintStroke);
    float penaltySpotY = height - ratioHeight * 11;
    canvas.drawCircle(width / 2, penaltySpotY, ViewUtils.calcPixelsFromDp(1), paintStroke);

    float penaltyAreaY = height - ratioHeight * 18;
    float penaltyAreaX1 = width / 2 - ratioHeight * 22;
    float penaltyAreaX2 = width / 2 + ratioHeight * 22;
    // The reset is needed because the path is reused across draws; without it, each frame would
    // append the lines again.
    lowerPath.reset();
    lowerPath.moveTo(penaltyAreaX1, height);
    lowerPath.lineTo(penaltyAreaX1, penaltyAreaY);
    lowerPath.lineTo(penaltyAreaX2, penaltyAreaY);
    lowerPath.lineTo(penaltyAreaX2, height);

    // The goal area is 6 units deep and as wide as the centre circle's diameter.
    float goalAreaY = height - ratioHeight * 6;
    float goalAreaX1 = width / 2 - centerCircleRadius;
    float goalAreaX2 = width / 2 + centerCircleRadius;
    lowerPath.moveTo(goalAreaX1, height);
    lowerPath.lineTo(goalAreaX1, goalAreaY);
    lowerPath.lineTo(goalAreaX2, goalAreaY);
    lowerPath.lineTo(goalAreaX2, height);
    canvas.drawPath(lowerPath, paintStroke);

    // The oval spans from 22 to 2 units above the bottom, so its centre is 12 units up and its
    // radius 10 units. The 108-degree sweep from 216 is centred on 270, the top of the oval. Its
    // ends land about 17.9 units up, meeting the penalty area line at 18.
    goalRect.left = goalAreaX1;
    goalRect.right = goalAreaX2;
    goalRect.bottom = height - ratioHeight * 2;
    goalRect.top = height - ratioHeight * 22;
    canvas.drawArc(goalRect, 216, 108, false, paintStroke);
  }

  /**
   * Draws stripes on the field in alternating colors
   */
  private void drawStripes(Canvas canvas)
  {
    int stripeHeight;
    // Portrait or extra-large uses height/14: 700 px gives 50 px stripes at 0, 100, ..., 600,
    // seven in all. Landscape phones use height/8 for broader stripes.
    if (DeviceProperties.isXLargeDevice() || DeviceProperties.isPortrait())
    {
      stripeHeight = canvas.getHeight() / 14;
    }
    else
    {
      stripeHeight = canvas.getHeight() / 8;
    }

    // Too small to draw stripes; a zero step would never end the loop
    if (stripeHeight <= 0)
    {
      return;
    }

    // The loop steps two stripe heights, so each painted band alternates with an unpainted one
    // where the grass shows through.
    for (int y = 0; y < canvas.getHeight(); y += (stripeHeight * 2))
    {
      canvas.drawRect(0, y, canvas.getWidth(), y + stripeHeight, stripePaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
