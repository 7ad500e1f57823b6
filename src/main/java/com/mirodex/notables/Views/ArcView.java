package com.mirodex.notables.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mirodex.notables.utilities.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws three arcs based on circular math.
 */
public class ArcView extends View {

    /**
     * Draws three concentric-style white circles whose tops fall at height-dependent distances
     * from the top.
     */
    private final Paint paint;
    private final Context context;
    // Arc radii in density-independent pixels
    private List<Integer> radii;
    private List<Integer> originY;

    public ArcView(Context context) {
        this(context, null);
    }

    public ArcView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ArcView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;

        paint = new Paint();

        radii = new ArrayList<>();
        originY = new ArrayList<>();

        setWillNotDraw(false);

        // Radii are in dp, and index 0–2 are drawn with alpha 70, 50 and 30.
        radii.add(424);
        radii.add(618);
        radii.add(708);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);

        // Height is taken in dp, because the thresholds in getArcStep and getArcOffset are dp
        // values.
        int deviceHeight = DisplayUtils.pxToDp(context, getHeight());
        int width = getWidth();
        int centerXpx = width / 2;
        // Refills originY in px for the current height. The draws below read entries 0–2.
        computeArcPositions(context, originY, radii, deviceHeight);

        paint.setAlpha(70);
        canvas.drawCircle(centerXpx, originY.get(0), DisplayUtils.dpToPx(context, radii.get(0)), paint);
        paint.setAlpha(50);
        canvas.drawCircle(centerXpx, originY.get(1), DisplayUtils.dpToPx(context, radii.get(1)), paint);
        paint.setAlpha(30);
        canvas.drawCircle((width / 2), originY.get(2), DisplayUtils.dpToPx(context, radii.get(2)), paint);
    }

    private void computeArcPositions(Context context, List<Integer> originY, List<Integer> radii, int deviceHeight) {
        int arcOffset = getArcOffset(deviceHeight);
        int interArcStep = getArcStep(deviceHeight, 1);
        int interArcStep2 = getArcStep(deviceHeight, 2);

        originY.clear();
        // Works out to arcOffset + r + step, so each circle's top sits at arcOffset + step. At 640
        // dp: offset 91, steps 256 and 128, tops at 347, 219 and 91 dp.
        originY.add(DisplayUtils.dpToPx(context, arcOffset + radii.get(2) - (radii.get(2) - (radii.get(0) + interArcStep))));
        originY.add(DisplayUtils.dpToPx(context, arcOffset + radii.get(2) - (radii.get(2) - (radii.get(1) + interArcStep2))));
        originY.add(DisplayUtils.dpToPx(context, (arcOffset + radii.get(2))));
    }

    /**
     * Spacing between arcs, as a fraction of the device height.
     *
     * @param deviceHeight      Number in dpi of the height of the device
     * @param arcIndexToStepFor 1 for the first arc, any other value for the second
     * @return int representing the amount of spacing between arcs
     */
    private int getArcStep(int deviceHeight, int arcIndexToStepFor) {
        // Exactly 800 dp uses the smaller-screen fractions. The 2.5 divisor is computed as a
        // double and then truncated.
        if (arcIndexToStepFor == 1)
            return (deviceHeight > 800) ? deviceHeight / 3 : (int) (deviceHeight / 2.5);
        else
            return (deviceHeight > 800) ? deviceHeight / 6 : deviceHeight / 5;
    }

    /**
     * Distance of the arcs below the top of the screen, as a fraction of the device height
     * that depends on the device height.
     *
     * @param deviceHeight Number in dpi of the height of the device
     * @return int representing the amount of top margin to insert between top of screen and
     * intersection point for a given circle
     */
    private int getArcOffset(int deviceHeight) {
        int arcOffset;
        // Below 500 dp uses 1/10, below 700 dp uses 1/7, otherwise 1/5. At 640 dp this gives 91.
        if (deviceHeight < 500) {
            arcOffset = deviceHeight/10;
        } else if (deviceHeight < 700) {
            arcOffset = deviceHeight/7;
        } else {
            arcOffset = deviceHeight/5;
        }
        return arcOffset;
    }

    public List<Integer> getRadii() {
        return radii;
    }

    public List<Integer> getOriginY() {
        return originY;
    }
}
