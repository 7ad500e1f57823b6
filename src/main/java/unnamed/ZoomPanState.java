/*
 * Holds the scale and pan offset of a zoomable view and maps screen points into content
 * coordinates.
 */
package unnamed;

import android.graphics.PointF;

public class ZoomPanState {
    private float scale = 1f;
    private PointF offset;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public PointF toContentPoint(float x, float y) {
        // Divides by scale, then subtracts the offset: x 300 at scale 2 with offset x 50 gives
        // 100.
        return new PointF(x / scale - offset.x, y / scale - offset.y);
    }

    public PointF getOffset() {
        if (offset == null) offset = new PointF();
        return offset;
    }

    public PointF getOffsetCopy() {
        PointF offset = getOffset();
        return new PointF(offset.x, offset.y);
    }

    public void setOffset(float x, float y) {
        if (offset == null)
            offset = new PointF(x, y);
        else
            offset.set(x, y);
    }
}
