package com.mirodex.notables.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import com.mirodex.notables.utilities.DisplayUtils;

import java.util.List;

/**
 * Positions icons so that they end up on circular arcs.
 * This is an absolutelayout so that we get to control the position of the icons
 * individually.
 */
public class ArcLayout extends AbsoluteLayout {

    /**
     * Static, so the last width read by any instance is shared and reused whenever this layout has
     * no parent.
     */
    static int cachedParentWidth = 0;
    private final Context context;
    /**
     * List of radii in density-independent pixels.
     */
    private List<Integer> radii;
    /**
     * List of vertical positions of the circle centers.
     */
    private List<Integer> originY;

    public ArcLayout(Context context) {
        this(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Calculates the Y position of a circular tile.
     * The horizontal distance dx from the parent's center is taken from the tile's x position,
     * then y = originY - sqrt(r^2 - dx^2) on the circle for the given index.
     * @param index The index of an object in the arc.
     * @return The Y position in pixels
     */
    public int getYpx(int index) {
        // Get radius and apply it to x to max
        int radiusAtIndex = getRadiusAt(index);
        int originY = getOriginYAt(index);
        int parentWidth = getParentWidth();
        int originXpx = parentWidth /2;
        // Offset is in px and converted to dp, because radii are in dp. y is then computed in dp
        // and converted back to px.
        int xPositionFromCircleCenter = originXpx - getXpx(index);
        double dx = DisplayUtils.pxToDp(context, xPositionFromCircleCenter);
        // If |dx| exceeds the radius this is NaN, and the int cast below turns it into 0, so the
        // result is dpToPx(0).
        double offsetAlongYRadius = Math.sqrt(Math.pow(radiusAtIndex, 2) - Math.pow(dx, 2));
        return DisplayUtils.dpToPx(context, (int) (DisplayUtils.pxToDp(context, originY) - offsetAlongYRadius));
    }

    private int getParentWidth() {
        if (getParent() != null) {
            // The parent must be a ViewPager, or this cast throws.
            cachedParentWidth = ((ViewPager)getParent()).getWidth();
        }
        return cachedParentWidth;
    }

    /**
     * Return the y position of the center of circle or arc to use for the provided index.
     */
    private int getOriginYAt(int index) {
        // Rings 1–3 become levels 2–4, and minus 2 gives list indexes 0–2. So originY and radii
        // need three entries, and a slot outside 0–8 gives -2 and throws.
        return originY.get(toLevel(getRingIndex(index)) - 2);
    }

    /**
     * Return the radius of the circle or arc to use for the provided index.
     */
    private int getRadiusAt(int index) {
        int ringIndex = toLevel(getRingIndex(index)) - 2;
        return radii.get(ringIndex);
    }

    /**
     * Returns the Xpx of a view given the managed index
     * @param index The index to figure out the xpx for
     * @return The X position in pixels
     */
    public int getXpx(int index) {
        // Example with a 1080 px parent: slot 3 is level 3, slot width 1080/4 = 270, column 2, so
        // x = 540, the center, and dx = 0.
        return getSlotWidth(toLevel(getRingIndex(index))) * getColumnOffset(index);
    }

    /**
     * Return the offset places from the left edge we have to move given an index.
     */
    private int getColumnOffset(int index) {
        int columnOffset;
        switch (index) {
                case 0:
                case 1:
                    // Each ring's slots map to columns 1..n of a width split into n+1 parts. Ring
                    // 1 has slots 0–1, ring 2 has slots 2–4, ring 3 has slots 5–8. No icon sits on
                    // an edge.
                    columnOffset = index + 1;
                    break;

                case 2:
                case 3:
                case 4:
                    columnOffset = index - 1;
                    break;

                case 5:
                case 6:
                case 7:
                case 8:
                    columnOffset = index - 4;
                    break;

                default:
                    columnOffset = -1;
                    break;
        }
        return columnOffset;
    }

    /**
     * Returns the level of a ring index, which is the ring index plus one.
     * @param index The ring index with which to find the level
     * @return The level
     */
    private int toLevel(int index) {
        return index + 1;
    }

    /**
     * Returns the ring index for the given slot index.
     *
     * @param index The slot index
     * @return The ring index, or -1 for an unknown slot
     */
    private int getRingIndex(int index) {
        int ringIndex;
        switch (index) {
            case 0:
            case 1:
                ringIndex = 1;
                break;

            case 2:
            case 3:
            case 4:
                ringIndex = 2;
                break;

            case 5:
            case 6:
            case 7:
            case 8:
                ringIndex = 3;
                break;

            default:
                ringIndex = -1;
                break;
        }
        return ringIndex;
    }

    /**
     * Finds the number of pixels between objects on the x axis: the parent width
     * split into level + 1 parts.
     *
     * @param level The level of the index to calculate the width for
     * @return The slot width in pixels
     */
    private int getSlotWidth(int level) {
        // Integer division truncates. Level 2 on a 1000 px parent gives 333 px.
        return getParentWidth() / (level + 1);
    }

    public void setRadii(List<Integer> radii) {
        this.radii = radii;
    }

    public void setOriginY(List<Integer> originY) {
        this.originY = originY;
    }

}
