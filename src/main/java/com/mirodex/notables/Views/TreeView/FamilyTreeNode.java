/*
 * Draws one person card of the family tree: a rounded background, a square photo or gender
 * placeholder at the top, up to two centered text lines, and a pulsing circle when highlighted.
 * The static block reads colors, sizes and strings from the application resources and builds
 * paints shared by every node, so NotablesApplication.getInstance() must be ready when the class
 * loads. Each constructor calls initialize for per-node bounds and text paint and loads the shared
 * bitmaps once. draw moves the bounds to the given point, then paints background, names and photo,
 * so the photo and highlight lie on top.
 */
package com.mirodex.notables.Views.TreeView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.BitmapUtils;
import com.mirodex.notables.utilities.CanvasPaintUtils;
import com.mirodex.notables.utilities.TypefaceUtils;
import com.mirodex.notables.utilities.Utilities;

public class FamilyTreeNode extends TreeNode {

    /**
     * Sizes are converted from dp to pixels once, at class load, with the density seen by the
     * application instance.
     */
    public static final int WIDTH = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 100);
    static final int HEIGHT = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 160);
    private static final int TEXT_BASELINE_OFFSET = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 110);
    private static final int MAX_NAME_WIDTH = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 100);
    private static final int TEXT_SIZE = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 15);
    private static final Paint highlightPaint = new Paint();
    /**
     * Loaded by the first initialize call and then shared by all nodes; the null checks there keep
     * them from being decoded again.
     */
    private static Bitmap femalePlaceholderBitmap = null;
    private static Bitmap malePlaceholderBitmap = null;
    private static Bitmap addParentBitmap = null;
    private static final int TEXT_COLOR;
    private static final int FEMALE_BACKGROUND_COLOR;
    private static final int MALE_BACKGROUND_COLOR;
    private static final int ADDABLE_BACKGROUND_COLOR;
    private static final int HIGHLIGHT_COLOR;
    private static final int CORNER_RADIUS;
    /**
     * Source rectangle for every drawBitmap call here: only the top-left PIC_SIZE square of each
     * bitmap is drawn, stretched into the destination rectangle.
     */
    private static final Rect PHOTO_BOUNDS;



    private static final String ADD_FATHER_LABEL;
    private static final String ADD_MOTHER_LABEL;

    /* Shared paints & references to predefined resources */

    private static final Paint whitePaint;
    /**
     * Static paints are shared by all nodes; whitePaint's color changes during drawing, so each
     * non-addable draw sets it back to white first.
     */
    private static final Paint addableBackgroundPaint;
    private static final Paint dashedBorderPaint;
    private static final Paint fillPaint;
    private static final Paint photoPaint;
    private static final Paint clearPaint;

    private Paint textPaint;

    /**
     * pulseAlpha is both the alpha and the radius of the highlight circle and moves one step per
     * draw; pulseIncreasing picks the direction.
     */
    private int pulseAlpha = 1;
    private boolean pulseIncreasing = true;
    /**
     * Filled on the first draw that finds them null; a non-null name is kept, so a later name
     * change is not picked up by draw.
     */
    private String cachedFirstName = null;
    private String cachedLastName = null;
    /**
     * Card rectangle: the bounds with the top pushed down by FamilyTreeView.MARGIN, recomputed on
     * every draw.
     */
    private RectF nameRect = null;


    static {
        Context ctx = NotablesApplication.getInstance().getApplicationContext();
        TEXT_COLOR = ContextCompat.getColor(ctx, R.color.tree_view_text_color);
        FEMALE_BACKGROUND_COLOR = ContextCompat.getColor(ctx, R.color.tree_view_female_background);
        MALE_BACKGROUND_COLOR = ContextCompat.getColor(ctx, R.color.tree_view_male_background);
        ADDABLE_BACKGROUND_COLOR = ContextCompat.getColor(ctx, R.color.tree_view_addable_node_background);
        HIGHLIGHT_COLOR = ContextCompat.getColor(ctx, R.color.tree_view_highlight_pulse);
        CORNER_RADIUS = (int) NotablesApplication.getInstance().getResources().getDimension(R.dimen.tree_view_node_corner_radius);


        PHOTO_BOUNDS = new Rect(0, 0, PIC_SIZE, PIC_SIZE);

        ADD_FATHER_LABEL = NotablesApplication.getInstance().getString(R.string.add_father_label);
        ADD_MOTHER_LABEL = NotablesApplication.getInstance().getString(R.string.add_mother_label);

		/* Initialize paint objects */

        whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(0f);

        addableBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        addableBackgroundPaint.setStyle(Paint.Style.FILL);
        addableBackgroundPaint.setColor(ADDABLE_BACKGROUND_COLOR);

        dashedBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedBorderPaint.setStyle(Paint.Style.STROKE);
        dashedBorderPaint.setPathEffect(new DashPathEffect(new float[]{30, 20}, 0));
        dashedBorderPaint.setStrokeWidth(2);
        dashedBorderPaint.setColor(Color.WHITE);

        highlightPaint.setColor(HIGHLIGHT_COLOR);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(0f);

        photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        photoPaint.setStyle(Paint.Style.FILL);
        photoPaint.setStrokeWidth(0f);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


    }

    /***
     * LifeCycle
     */
    public FamilyTreeNode(Context context) {
        super(context);
        this.initialize();
    }

    public FamilyTreeNode(Context context, TreeView treeView) {
        super(context, treeView);
        this.initialize();
    }

    @Override
    public void draw(Canvas canvas, float x, float y) {
        // Cache the names
        if (null == cachedFirstName) {
            cachedFirstName = this.getFirstName();
        }
        if (null == cachedLastName) {
            cachedLastName = this.getLastName();
        }

        RectF boundaries = this.getBoundingRect();
        // Moves the rectangle without resizing it, so the card keeps the width and height set in
        // initialize.
        boundaries.offsetTo(x, y);
        this.setBoundingRect(boundaries);

        boundaries = this.getBoundingRect();
        // The card starts MARGIN below the top, while the photo rectangle starts at the top
        // itself.
        nameRect.set(boundaries.left, boundaries.top + FamilyTreeView.MARGIN, boundaries.right, boundaries.bottom);

        drawBackground(canvas);
        drawNames(canvas);
        drawPhoto(canvas);
    }

    private void initialize() {
        // Uses the overridable getWidth and getHeight, so a subclass's size is taken here while
        // its constructor is still running.
        RectF bounds = new RectF(0f, 0f, this.getWidth(), this.getHeight());
        this.setBoundingRect(bounds);
        Context ctx = this.getContext();
        this.nameRect = new RectF(bounds);

		/* Initialize paints */

        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(FamilyTreeNode.TEXT_COLOR);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(this.getTextSize());
        textPaint.setTypeface(TypefaceUtils.get(ctx, "SourceSansPro-Regular.ttf"));

		/* Initialize bitmap objects */

        if (null == femalePlaceholderBitmap) {
            femalePlaceholderBitmap = BitmapUtils.getBitmapFromVector(ctx, R.drawable.placeholder_female);
        }

        if (null == malePlaceholderBitmap) {
            malePlaceholderBitmap = BitmapUtils.getBitmapFromVector(ctx, R.drawable.placeholder_male);
        }

        if (null == addParentBitmap) {
            addParentBitmap = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ic_add_parent);
        }
    }

    private void drawBackground(Canvas canvas) {
        // First let's draw a background for our canvas
        if (this.isAddable()) {

            // Draw a dashed line rectangle for addable nodes
            canvas.drawRoundRect(nameRect, CORNER_RADIUS, CORNER_RADIUS, addableBackgroundPaint);
            // Fill first, then the dashed white outline on the same rectangle, so the dashes stay
            // visible.
            canvas.drawRoundRect(nameRect, CORNER_RADIUS, CORNER_RADIUS, dashedBorderPaint);
        } else {

            // Draw a colored background appropriate for gender
            textPaint.setColor(Color.BLACK);
            // Reset to white because an earlier node may have left a gender color in this shared
            // paint. textPaint turns black here, and nothing in this class sets TEXT_COLOR on it
            // again.
            whitePaint.setColor(Color.WHITE);
            canvas.drawRoundRect(nameRect, CORNER_RADIUS, CORNER_RADIUS, whitePaint);

            // A null or other gender leaves whitePaint white, so the photo square at the top is
            // drawn white over the white card.
            if (null != this.getGenderType() && this.getGenderType().equals(GenderType.FEMALE)) {
                whitePaint.setColor(FamilyTreeNode.FEMALE_BACKGROUND_COLOR);
            } else if (null != this.getGenderType() && this.getGenderType().equals(GenderType.MALE)) {
                whitePaint.setColor(FamilyTreeNode.MALE_BACKGROUND_COLOR);
            }

            canvas.drawRoundRect(this.getPhotoRect(), CORNER_RADIUS, CORNER_RADIUS, whitePaint);
        }
    }

    /**
     * A square as wide as the bounds, starting at their top: with 100 dp bounds it covers the top
     * 100 dp.
     */
    @NonNull
    private RectF getPhotoRect() {
        RectF boundaries = this.getBoundingRect();
        float photoTop = boundaries.top;

        // Initialize the destination bounding rectangle for our photo
        return new RectF(
                boundaries.left,
                photoTop,
                boundaries.right,
                photoTop + boundaries.width());
    }

    private void drawNames(Canvas canvas) {
        RectF boundaries = this.getBoundingRect();

        if (this.isAddable()) {
            // Any gender but FEMALE, null included, gets the add-father label.
            String toAdd = (GenderType.FEMALE == this.getGenderType() ? ADD_MOTHER_LABEL : ADD_FATHER_LABEL);
            String[] labels = toAdd.split(" ");

            for (int i = 0; i < labels.length; i++) {
                this.drawName(canvas, i, boundaries, labels[i]);
            }
        } else {
            if (null != cachedFirstName) {
                this.drawName(canvas, 0, boundaries, cachedFirstName);
            }

            if (null != cachedLastName) {
                this.drawName(canvas, 1, boundaries, cachedLastName);
            }
        }
    }

    private void drawName(Canvas canvas, int nameIndex, RectF bounds, String name) {
        String displayName = CanvasPaintUtils.adjustStringWidthForDisplay(name, textPaint, bounds.width());
        canvas.drawText(
                displayName,
                CanvasPaintUtils.calculateCenterJustifiedTextX(displayName, textPaint, bounds.left, bounds.width()),
                bounds.top + this.getTextBaselineOffset() + (this.getTextSize()) + (FamilyTreeNode.TEXT_SIZE * nameIndex),
                textPaint);
    }

    private void drawPhoto(Canvas canvas) {
        // We use these to manage the destination operation
        Bitmap bitmap;
        RectF photoRect;
        RectF boundaries = this.getBoundingRect();
        float photoTop = boundaries.top;

        if (this.isAddable()) {

            // We choose a specific bitmap and set the destination rectangle around the target bounds
            float bitmapWidthDelta = boundaries.width() - FamilyTreeNode.PHOTO_BOUNDS.width();
            float bitmapHeightDelta = boundaries.height() - FamilyTreeNode.PHOTO_BOUNDS.height();
            // The add-parent icon's rectangle starts as a bounds-wide square shifted down by
            // MARGIN. It then extends sideways by the width surplus on each side and loses the
            // height surplus at both top and bottom.
            photoRect = new RectF((boundaries.left - bitmapWidthDelta), (photoTop + FamilyTreeView.MARGIN + (bitmapHeightDelta)), (boundaries.right + bitmapWidthDelta), (photoTop + boundaries.width() + FamilyTreeView.MARGIN - bitmapHeightDelta));
            bitmap = FamilyTreeNode.addParentBitmap;
        } else {

            // Initialize the destination bounding rectangle for our photo
            photoRect = this.getPhotoRect();

            // Choose the bitmap
            bitmap = this.getPhoto();

            // Choose a placeholder if no photo has been loaded
            if (null == bitmap) {
                // Without a loaded photo, FEMALE gets the female placeholder and every other
                // value, null included, the male one.
                if (null != this.getGenderType() && this.getGenderType().equals(GenderType.FEMALE)) {
                    bitmap = FamilyTreeNode.femalePlaceholderBitmap;
                } else {
                    bitmap = FamilyTreeNode.malePlaceholderBitmap;
                }
            }
        }

        // textPaint is passed as the bitmap paint, so its alpha also applies to the photo.
        canvas.drawBitmap(
                bitmap,
                FamilyTreeNode.PHOTO_BOUNDS,
                photoRect,
                textPaint);

        if (this.isHighlighted()) {
            // From the start value, 1 climbs to 101 over 100 draws. It then falls one per draw
            // back to 1, where the direction flips and it climbs again, so alpha stays between 1
            // and 101 out of 255.
            if (pulseAlpha <= 100 && pulseIncreasing) {
                pulseAlpha++;
            } else {
                pulseAlpha--;

                if (pulseAlpha == 1) {
                    pulseIncreasing = true;
                } else {
                    pulseIncreasing = false;
                }
            }
            FamilyTreeNode.highlightPaint.setAlpha(pulseAlpha);


            // The radius in pixels equals the alpha, so the highlight grows as it brightens and
            // shrinks as it fades, centered on the photo.
            canvas.drawCircle(photoRect.centerX(), photoRect.centerY(), pulseAlpha, FamilyTreeNode.highlightPaint);
        }
    }

    protected int getWidth() {
        return WIDTH;
    }

    protected int getHeight() {
        return HEIGHT;
    }

    protected int getMaxNameWidth() {
        return MAX_NAME_WIDTH;
    }

    private int getTextSize() {
        return TEXT_SIZE;
    }

    private int getTextBaselineOffset() {
        return FamilyTreeNode.TEXT_BASELINE_OFFSET;
    }

}
