/*
 * Draws and edits an HSV color in a square custom view. A bitmap disc shows hue by angle and
 * saturation by distance from the center. A half ring on the right shows value, from black at the
 * top to the full-value color at the bottom, and a half ring on the left is filled with the
 * current color. onSizeChanged derives every radius, rectangle, path and the disc bitmap from the
 * width, so it must run before onDraw. Touches write into the hsv array and invalidate the view,
 * and setColor and getColor convert to and from a color int.
 */
package com.calletor.screen.jkpscreenlight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorWheelView extends View {

    /**
     * lineWeight serves two purposes: it is the pixel stroke width of the indicator and hand, and
     * the padding percentage of the width in onSizeChanged.
     */
    private final int lineWeight = 2;
    /**
     * strokePercent, gapPercent and trianglePercent are percentages of the view width, applied
     * with integer division in onSizeChanged.
     */
    private final int strokePercent = 5;
    private final int gapPercent = 10;
    private final int trianglePercent = 4;

    private Bitmap wheelBitmap;
    private Paint wheelPaint, indicatorPaint, ringPaint, colorPaint, handPaint,
            trianglePaint;
    private Path ringPath, colorPath, trianglePath;
    private RectF outerRect, innerRect, indicatorRect;
    private Matrix rotationMatrix;

    /**
     * All of these are pixel sizes recomputed in onSizeChanged. They stay 0 until the first size
     * change.
     */
    private int strokeWidth, outerRadius, innerRadius, wheelRadius, padding,
            gapWidth, triangleWidth;
    // H: 0 - 360, S: 0 - 1, V: 0 - 1
    private float[] hsv = {0, 0, 1};

    public ColorWheelView(Context context) {
        super(context);
        // Paints and paths are created once and reused by every draw. onSizeChanged refills the
        // paths and rectangles.
        initPaints();
    }

    /**
     * Must be called to create the Paint objects needed
     */
    private void initPaints() {
        // circle to show current color
        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(lineWeight);
        indicatorPaint.setARGB(128, 0, 0, 0); // Semi transparent black color to
        // to enhance the circle visibility whatever its color

        // line with dot to show selected brightness
        handPaint = new Paint();
        handPaint.setStyle(Paint.Style.STROKE);
        handPaint.setStrokeWidth(lineWeight);
        // triangle to show current color too
        trianglePaint = new Paint();

        // color wheel
        wheelPaint = new Paint();
        wheelPaint.setAntiAlias(true);
        wheelPaint.setDither(true);

        // brightness bar
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);

        // colorPaint fills colorPath and is recolored on every draw.
        colorPaint = new Paint();
        colorPaint.setAntiAlias(true);

        // store arc filled with the current color
        colorPath = new Path();
        // store brightness bar
        ringPath = new Path();
        // store brightness triangle
        trianglePath = new Path();

        // These rectangles get their bounds in onSizeChanged.
        outerRect = new RectF();
        innerRect = new RectF();
        indicatorRect = new RectF();
    }

    // Square view sized by the smaller of the two dimensions
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = Math.min(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(width, width);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw relies on wheelBitmap, rotationMatrix and the paths built in onSizeChanged, which
        // the framework calls once the view has a size.
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // The bitmap is 2*wheelRadius square, so offsetting by wheelRadius centers it on the view.
        canvas.drawBitmap(wheelBitmap, cx - wheelRadius, cy - wheelRadius, null);

        colorPaint.setColor(Color.HSVToColor(hsv));
        canvas.drawPath(colorPath, colorPaint);

        // The ring gradient uses the current hue and saturation at full value, so the bar shows
        // the range the value hand moves across.
        float[] h = {hsv[0], hsv[1], 1f};
        SweepGradient gradient = new SweepGradient(cx, cy, new int[]{Color.BLACK,
                Color.HSVToColor(h), Color.WHITE}, null);
        // Rotating the sweep by 270 degrees moves its start from the right to the top. Black then
        // sits at the top of the right half ring and the full-value color at the bottom, matching
        // value 0 to 1.
        gradient.setLocalMatrix(rotationMatrix);
        ringPaint.setShader(gradient);
        canvas.drawPath(ringPath, ringPaint);

        float hueRad = (float) Math.toRadians(hsv[0]);
        // This is the inverse of the touch mapping: hue h puts the dot at screen angle h-180. For
        // example, hue 180 at saturation 1 lands at the right edge of the disc.
        int x0 = (int) (-Math.cos(hueRad) * hsv[1] * wheelRadius) + cx;
        int y0 = (int) (-Math.sin(hueRad) * hsv[1] * wheelRadius) + cy;

        // The indicator circle's diameter is 7.5% of the wheel radius, so a radius of 120 gives 9
        // pixels.
        float b = wheelRadius * 0.075f;
        int l0 = (int) (x0 - b / 2);
        int t0 = (int) (y0 - b / 2);
        indicatorRect.set(l0, t0, l0 + b, t0 + b);
        canvas.drawOval(indicatorRect, indicatorPaint);

        // The hand is drawn in the inverted gray of the value, black for value 1 and white for
        // value 0, so it contrasts with the bar behind it.
        handPaint.setColor(Color.HSVToColor(new float[]{0, 0, 1 - hsv[2]}));
        // Value 0 maps to -90 degrees (top), 0.5 to the right and 1 to +90 degrees (bottom),
        // because screen y grows downward.
        double valRad = (hsv[2] - 0.5f) * Math.PI;
        float cosVal = (float) Math.cos(valRad);
        float sinVal = (float) Math.sin(valRad);
        canvas.drawLine(innerRadius * cosVal + cx, innerRadius * sinVal + cy,
                outerRadius * cosVal + cx, outerRadius * sinVal + cy, handPaint);

        // triangleWidth is 0 until onSizeChanged runs, and it stays 0 for widths under 25 pixels
        // because of integer division.
        if (triangleWidth > 0) {
            drawTriangle(canvas);
        }
    }

    private void drawTriangle(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        // The triangle's tip sits on the outer ring edge at the value angle. Its base lies
        // triangleWidth further out, spread a small fixed angle to either side.
        double valRad = (hsv[2] - 0.5f) * Math.PI;
        double valRad1 = valRad + 0.032724923474893676;
        double valRad2 = valRad - 0.032724923474893676;

        double x = Math.cos(valRad) * (outerRadius);
        double y = Math.sin(valRad) * (outerRadius);
        double x1 = Math.cos(valRad1) * (outerRadius + triangleWidth);
        double y1 = Math.sin(valRad1) * (outerRadius + triangleWidth);
        double x2 = Math.cos(valRad2) * (outerRadius + triangleWidth);
        double y2 = Math.sin(valRad2) * (outerRadius + triangleWidth);

        trianglePath.reset();
        trianglePath.moveTo((float) x + cx, (float) y + cy);
        trianglePath.lineTo((float) x1 + cx, (float) y1 + cy);
        trianglePath.lineTo((float) x2 + cx, (float) y2 + cy);
        trianglePath.lineTo((float) x + cx, (float) y + cy);

        trianglePaint.setColor(Color.HSVToColor(hsv));
        // The path is first filled in the current color, then outlined in black with round joins.
        trianglePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(trianglePath, trianglePaint);
        trianglePaint.setStyle(Paint.Style.STROKE);
        trianglePaint.setStrokeJoin(Paint.Join.ROUND);
        trianglePaint.setColor(Color.BLACK);
        canvas.drawPath(trianglePath, trianglePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int cx = w / 2;
        int cy = h / 2;

        // Worked for width 400: stroke 20, padding 8, triangle 16 and gap 40, so outerRadius =
        // 200-8-16 = 176, innerRadius 136 and wheelRadius 116. The ring band spans 136 to 176, and
        // the disc stops 20 pixels inside it.
        strokeWidth = w * strokePercent / 100;
        padding = w * lineWeight / 100;
        triangleWidth = w * trianglePercent / 100;
        gapWidth = w * gapPercent / 100;
        outerRadius = w / 2 - padding - triangleWidth;
        innerRadius = outerRadius - gapWidth;
        wheelRadius = innerRadius - strokeWidth;

        outerRect.set(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy
                + outerRadius);
        innerRect.set(cx - innerRadius, cy - innerRadius, cx + innerRadius, cy
                + innerRadius);

        // Rebuilt on each size change. createWheelBitmap reads wheelRadius, so this call must come
        // after the radii are set.
        wheelBitmap = createWheelBitmap(wheelRadius * 2, wheelRadius * 2);

        rotationMatrix = new Matrix();
        rotationMatrix.preRotate(270, w / 2, h / 2);

        // Left half band: counterclockwise along the outer edge from top to bottom, then back up
        // along the inner edge. Both paths are emptied first, so a new size replaces the old shapes.
        colorPath.reset();
        ringPath.reset();
        colorPath.arcTo(outerRect, 270, -180);
        colorPath.arcTo(innerRect, 90, 180);

        // The value ring is the mirror image: clockwise along the outer edge through the right
        // side, then back along the inner edge.
        ringPath.arcTo(outerRect, 270, 180);
        ringPath.arcTo(innerRect, 90, -180);
    }

    /**
     * Create a bitmap for color wheel
     *
     * @param width  width of bitmap
     * @param height height of bitmap
     * @return bitmap drawable
     */
    private Bitmap createWheelBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Twelve hues 30 degrees apart, plus one closing stop.
        int[] wheelColors = new int[13];
        float[] hsvTemp = {0, 1f, 1f};
        // Hue sweep starts at 180 degrees
        for (int i = 0; i < wheelColors.length; i++) {
            // Stop i gets hue (i*30+180) mod 360, so stop 0 is 180, stop 6 is 0 and stop 11 is
            // 150. Because a sweep starts at the right, a point at screen angle a has hue a+180,
            // the same rule onTouchEvent and onDraw use.
            hsvTemp[0] = (i * 30 + 180) % 360;
            wheelColors[i] = Color.HSVToColor(hsvTemp);
        }
        // The last stop repeats the first, so the sweep returns to its starting hue at 360 degrees
        // with no seam.
        wheelColors[12] = wheelColors[0];

        SweepGradient hueShader = new SweepGradient(width / 2, height / 2,
                wheelColors, null);
        // This layer fades from opaque white at the center to transparent at wheelRadius. Composed
        // over the hue sweep, it gives saturation 0 at the center and 1 at the rim.
        RadialGradient saturationShader = new RadialGradient(width / 2,
                height / 2, wheelRadius, 0xffffffff, 0x00ffffff, Shader.TileMode.CLAMP);
        ComposeShader wheelShader = new ComposeShader(hueShader,
                saturationShader, PorterDuff.Mode.SRC_OVER);

        wheelPaint.setShader(wheelShader);
        new Canvas(bitmap).drawCircle(width / 2, height / 2, wheelRadius,
                wheelPaint);

        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touch coordinates are made relative to the view center before deciding which
                // part was hit.
                int x = (int) e.getX();
                int y = (int) e.getY();
                int x1 = x - getWidth() / 2;
                int y1 = y - getHeight() / 2;
                double distance = Math.sqrt(x1 * x1 + y1 * y1);

                // A touch inside the disc sets hue and saturation: with wheelRadius 116, a touch
                // 58 pixels straight above center gives atan2 -90, so hue 90 and saturation 0.5.
                // Outside the disc, only touches on the right half at or beyond innerRadius change
                // value, as atan2/π + 0.5 clamped to 0..1: straight up gives 0, the right edge 0.5
                // and straight down 1. Touches in the gap or on the left half change nothing.
                if (distance <= wheelRadius) {
                    // Hue and saturation selection
                    hsv[0] = (float) (Math.toDegrees(Math.atan2(y1, x1)) + 180f);
                    hsv[1] = Math.max(0f, Math.min(1f, (float) (distance / wheelRadius)));
                    invalidate();
                } else if (x >= getWidth() / 2 && distance >= innerRadius) {
                    // Value selection on the right half of the ring
                    hsv[2] = (float) Math.max(0, Math.min(1, (Math.atan2(y1,
                            x1) / Math.PI + 0.5f)));
                    invalidate();
                }
                break;
            default:
                // Other actions, such as ACTION_UP, go to the base View. DOWN and MOVE return
                // true, so the rest of the gesture keeps arriving.
                return super.onTouchEvent(e);
        }
        return true;
    }

    public void setColor(int color) {
        // Overwrites the hsv array in place and does not call invalidate.
        Color.colorToHSV(color, hsv);
    }

    public int getColor() {
        // Return a color and ignores the alpha value
        return Color.HSVToColor(hsv);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The hsv array is saved under "color" alongside the superclass state under "super", and
        // onRestoreInstanceState reads both keys back.
        bundle.putFloatArray("color", hsv);
        bundle.putParcelable("super", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            hsv = bundle.getFloatArray("color");
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            // A state that is not a Bundle is passed to the superclass unchanged.
            super.onRestoreInstanceState(state);
        }
    }
}
