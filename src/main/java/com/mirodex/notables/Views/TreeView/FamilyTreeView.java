/*
 * Lays out and paints a family pedigree: the root person centred horizontally, the root's parents
 * above, two more generations of ancestors above those, spouses beside the root, and children with
 * their own spouses below. drawTree is the single entry point. It places each node with
 * draw(canvas, x, y) and then reads that node's getBoundingRect() to place the next generation, so
 * a node must be drawn before its parents are positioned. drawTree rebuilds mBorderRect on every
 * pass from the parent couples, and recenterPedigree reads it to choose the camera offset. The
 * connector helpers share one Path and the line Paint, so each one resets the path and sets its
 * own path effect before drawing.
 */
package com.mirodex.notables.Views.TreeView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.R;
import com.mirodex.notables.utilities.StringUtils;
import com.mirodex.notables.utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

import unnamed.ZoomPanState;

/**
 * Adds the family layout to TreeView, which supplies the camera, the root node, mBorderRect and
 * the couple and debug paints assigned in init.
 */
public class FamilyTreeView extends TreeView
{
    public static final int SOLID_ALPHA = 255;
    /**
     * These static sizes are converted from dp through NotablesApplication.getInstance() when the
     * class loads, so the application instance must exist before this view class is first used.
     */
    public static final int MARGIN = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 5);

    /**
     * Horizontal shift used twice: from the main spouse's x to the children's bus, and from each
     * drawn child point to that child's vertical drop.
     */
    private static final float busOffset = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 100);
    /**
     * Horizontal stride between successive children's couples.
     */
    private static final float maxTreeWidth = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 300);

    private static final int spouseGap = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 50);
    /**
     * Only used to compute the total children width that centres the first child.
     */
    private static final int childGap = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 15);
    /**
     * Half the gap between the two slots of a pair, and the length of each coloured stub.
     */
    private static final int nodeSpacing = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 20);
    private static final int lineOffset = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 10);
    private static final int cornerRadius = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 15);
    private static final int animationDuration = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 300);
    /**
     * Vertical gap between generations and the length of the bus drops.
     */
    private static final int connectorLength = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 30);


    private static final float strokeWidth = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 2);
    private static final float labelOffset = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 10);


    private Paint linePaint;
    private Paint maleConnectorPaint;
    private Paint femaleConnectorPaint;
    private Paint dotPaint;
    private Paint overlayPaint;
    
    /**
     * Scratch path shared by every connector helper; each helper resets it first, so one helper's
     * path must be drawn before the next helper runs.
     */
    private final Path linePath = new Path();
    private final Path secondaryPath = new Path();
    private final RectF scratchRect = new RectF();
    
    /**
     * View size seen by the previous calculateInitialScaleAndTranslate call; 0 means not yet known
     * and causes a recenter.
     */
    private int lastWidth;
    private int lastHeight;

    private ValueAnimator recenterAnimator;

    private static final String TAG = FamilyTreeView.class.getSimpleName();


    /**
     * Redraws the view on every animation frame, so the recenter animator produces a run of
     * redraws over its duration.
     */
    class InvalidateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override public void onAnimationUpdate(ValueAnimator animation)
        {
            invalidate();
        }
    }


    /**
     * All three constructors start with an empty border rect and an unknown previous size before
     * init builds the paints.
     */
    public FamilyTreeView(Context context)
    {
        super(context);
        mBorderRect = new RectF();
        lastWidth = 0;
        lastHeight = 0;

        recenterAnimator = null;

        init();
    }


    public FamilyTreeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mBorderRect = new RectF();
        lastWidth = 0;
        lastHeight = 0;

        recenterAnimator = null;

        init();
    }


    public FamilyTreeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mBorderRect = new RectF();
        lastWidth = 0;
        lastHeight = 0;

        recenterAnimator = null;

        init();
    }

    /**
     * super.init() runs first so base-class setup is in place before the paints and the animator
     * are created.
     */
    @Override protected void init()
    {
        super.init();

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);

        maleConnectorPaint = new Paint();
        maleConnectorPaint.setColor(getResources().getColor(R.color.tree_view_male_connector));
        maleConnectorPaint.setStrokeWidth(strokeWidth);
        maleConnectorPaint.setStyle(Paint.Style.STROKE);

        femaleConnectorPaint = new Paint();
        femaleConnectorPaint.setColor(getResources().getColor(R.color.tree_view_female_connector));
        femaleConnectorPaint.setStrokeWidth(strokeWidth);
        femaleConnectorPaint.setStyle(Paint.Style.STROKE);

        mCoupleBorderPaint = new Paint();
        mCoupleBorderPaint.setColor(Color.RED);
        mCoupleBorderPaint.setStrokeWidth(strokeWidth);
        mCoupleBorderPaint.setStyle(Paint.Style.STROKE);

        mDebugPaint = new Paint();
        mDebugPaint.setColor(Color.BLUE);
        mDebugPaint.setStrokeWidth(strokeWidth);
        mDebugPaint.setStyle(Paint.Style.STROKE);

        // The animated float is not read here; only the per-frame invalidate from the listener is
        // used.
        recenterAnimator = ValueAnimator.ofFloat(0, strokeWidth);
        recenterAnimator.setDuration(FamilyTreeView.animationDuration);
        recenterAnimator.addUpdateListener(new InvalidateListener());

        overlayPaint = new Paint();
        overlayPaint.setStyle(Paint.Style.FILL);
        overlayPaint.setColor(getResources().getColor(android.R.color.white));
        // 180 of 255 gives a partly transparent white fill.
        overlayPaint.setAlpha(180);
    }


    /**
     * The tree takes the view's size, and both last sizes are reset to 0. The next
     * calculateInitialScaleAndTranslate therefore sees a change from zero and recenters, as long
     * as the view has a non-zero size by then.
     */
    @Override public void calculateTreeDimensions()
    {
        mTreeWidth = getWidth();
        mTreeHeight = getHeight();

        // Zero here is the "unknown" marker that calculateInitialScaleAndTranslate checks.
        lastWidth = 0;
        lastHeight = 0;
    }

    /**
     * A null point is ignored and leaves the camera and display unchanged.
     */
    public void setCameraTranslation(PointF point)
    {
        if (point != null)
        {
            getCanvasCamera().setOffset(point.x, point.y);
            invalidate();
        }
    }

    public PointF getLastCameraTranslation()
    {
        return getLastTranslation();
    }

    /**
     * Recenters only when the size changed from an unknown (zero) size. For example, previous 0x0
     * and now 1080x1920 recenters, while 1080x1920 followed by 1920x1080 does not.
     */
    @Override protected void calculateInitialScaleAndTranslate()
    {
        final int currentWidth = lastWidth;
        final int currentHeight = lastHeight;

        lastWidth = getWidth();
        lastHeight = getHeight();

        if ((currentHeight != lastHeight || currentWidth != lastWidth) &&
                (currentHeight == 0 || currentWidth == 0))
        {
            // size was empty before and has changed; recenter
            recenterPedigree();
        }
    }

    /**
     * Resets zoom to MIN_ZOOM. It centres horizontally on half the root's right edge minus half
     * the root width, with the vertical offset set to the last view height.
     */
    @Override protected void recenterPedigree()
    {
        // cancel before start restarts the redraw animation from the beginning even if it is
        // already running.
        recenterAnimator.cancel();
        recenterAnimator.start();

        unnamed.ZoomPanState state = getCanvasCamera();

        state.setScale(MIN_ZOOM);

        // mBorderRect only gains width in drawBranch during drawTree, so before a draw that placed
        // at least one parent couple, the fallback offset is used.
        if (getRootNode() != null &&
                getRootNode().getBoundingRect() != null &&
                mBorderRect.width() > 0 &&
                mBorderRect.height() > 0)
        {
            // size of tree is available, center camera.
            state.setOffset(getRootNode().getBoundingRect().right / 2.0f - FamilyTreeRootNode.WIDTH / 2, lastHeight);
        }
        else
        {
            // fall back to a default offset
            state.setOffset(1, lastHeight);
        }
    }

    private PointF pointAt(float x, float y)
    {
        return new PointF(x, y);
    }

    /**
     * Second slot of a pair: one node width plus two nodeSpacing to the right, which leaves a
     * 2*nodeSpacing gap between the two nodes.
     */
    private PointF secondSlotOf(PointF location)
    {
        return new PointF(location.x + FamilyTreeNode.WIDTH + nodeSpacing * 2, location.y);
    }

    @Override protected void drawTree(Canvas canvas)
    {
        TreeNode root = getRootNode();

        // A fresh rect on each pass, so drawBranch widens the extent only from this pass's
        // couples; it starts at 0,0.
        mBorderRect = new RectF();

        if (root != null)
        {
            // Root is centred on mTreeWidth/2 and placed half a view height above the origin.
            final float rootPointX = mTreeWidth / 2.0f - (FamilyTreeRootNode.WIDTH / 2);
            final float rootPointY = -1 * getHeight() / 2;
            final PointF rootPoint = pointAt(rootPointX, rootPointY);

            root.draw(canvas, rootPoint.x, rootPoint.y);

            // Parents
            TreeNode father = root.getFather();
            TreeNode mother = root.getMother();

            // The parent pair is centred over the root. The first slot starts at W/2 - (WIDTH +
            // nodeSpacing), the second ends WIDTH + 2*nodeSpacing + WIDTH further on, so the
            // pair's centre is exactly mTreeWidth/2.
            final float childPointX = mTreeWidth / 2.0f - (FamilyTreeNode.WIDTH + nodeSpacing);
            final float childPointY = root.getBoundingRect().top - FamilyTreeNode.HEIGHT - connectorLength;
            final PointF childPoint = pointAt(childPointX, childPointY);

            // Style 1 draws the connector from the root up between both parents.
            drawParentBranch(root, canvas, childPoint, 1);

            // Paternal side
            if (father != null && !father.isAddable())
            {
                // The father branch draws the grandparents, whose bounding rects the placements
                // of their own parents below read, so it comes first.
                drawParentBranch(father, canvas,
                        pointAt(father.getBoundingRect().left - FamilyTreeNode.WIDTH - nodeSpacing * 2,
                                father.getBoundingRect().top - FamilyTreeNode.HEIGHT - connectorLength),
                        2);

                TreeNode paternalGrandfather = father.getFather();
                if (paternalGrandfather != null && !paternalGrandfather.isAddable())
                {
                    // With x = left - 2*WIDTH - 4*nodeSpacing, the second slot lands one slot left
                    // of the paternal grandfather, keeping his parents clear of the grandmother's
                    // parents.
                    drawParentBranch(paternalGrandfather, canvas,
                            pointAt(paternalGrandfather.getBoundingRect().left - FamilyTreeNode.WIDTH * 2 - nodeSpacing * 4,
                                    paternalGrandfather.getBoundingRect().top - FamilyTreeNode.HEIGHT - connectorLength),
                            2);
                }

                TreeNode paternalGrandmother = father.getMother();
                if (paternalGrandmother != null && !paternalGrandmother.isAddable())
                {
                    // The second slot lands at the grandmother's own left edge, so her mother sits
                    // directly above her.
                    drawParentBranch(paternalGrandmother, canvas,
                            pointAt(paternalGrandmother.getBoundingRect().left - FamilyTreeNode.WIDTH - nodeSpacing * 2,
                                    paternalGrandmother.getBoundingRect().top - FamilyTreeNode.HEIGHT - connectorLength),
                            3);
                }
            }

            if (mother != null && !mother.isAddable())
            {
                // Maternal side, in the same order
                drawParentBranch(mother, canvas,
                        pointAt(mother.getBoundingRect().right - FamilyTreeNode.WIDTH,
                                mother.getBoundingRect().top - FamilyTreeNode.HEIGHT - connectorLength),
                        3);

                TreeNode maternalGrandfather = mother.getFather();
                if (maternalGrandfather != null && !maternalGrandfather.isAddable())
                {
                    drawParentBranch(maternalGrandfather, canvas,
                            pointAt(maternalGrandfather.getBoundingRect().right - FamilyTreeNode.WIDTH,
                                    maternalGrandfather.getBoundingRect().top - FamilyTreeNode.HEIGHT - connectorLength),
                            2);
                }

                TreeNode maternalGrandmother = mother.getMother();
                if (maternalGrandmother != null && !maternalGrandmother.isAddable())
                {
                    // Starts two nodeSpacing right of the grandmother, so her parents extend
                    // outward to the right.
                    drawParentBranch(maternalGrandmother, canvas,
                            pointAt(maternalGrandmother.getBoundingRect().right + nodeSpacing * 2,
                                    maternalGrandmother.getBoundingRect().top - FamilyTreeNode.HEIGHT - connectorLength),
                            3);
                }
            }

            // Splits the spouses around the preferred one. Those listed before it go left, those
            // after go right, and it becomes the displayed spouse. Example: [A, B, C] with B
            // preferred gives lhs [A], spouse B, rhs [C]. With no match, all go left and the
            // spouse is set to null; with duplicate matches, the last one wins. If the preferred
            // pid or the spouse array is null, nothing changes.
            String preferredSpousePid = root.getPreferredSpousePid();
            List<TreeNode> lhsSpouseList = new ArrayList<>();
            List<TreeNode> rhsSpouseList = new ArrayList<>();

            TreeNode[] spouses = root.getAllSpouses();
            if (preferredSpousePid != null && spouses != null)
            {
                TreeNode secondarySpouse = null;

                for (TreeNode spouse : spouses)
                {
                    if (!preferredSpousePid.equals(spouse.getPid()))
                    {
                        if (secondarySpouse == null)
                        {
                            lhsSpouseList.add(spouse);
                        }
                        else
                        {
                            rhsSpouseList.add(spouse);
                        }
                    }
                    else
                    {
                        secondarySpouse = spouse;
                    }
                }

                root.setSpouse(secondarySpouse);
            }

            RectF rootBounds = root.getBoundingRect();

            // Bottom-aligns the spouses with the root, whose height may differ from
            // FamilyTreeNode.HEIGHT.
            final float spouseTop = rootBounds.bottom - FamilyTreeNode.HEIGHT;
            float spouseX;
            float lhsSpouseX;
            float rhsSpouseX;

            // Male root: the main spouse sits to the right, secondary spouses before it go left of
            // the root, and those after go right of the main spouse.
            if (root.getGenderType() == GenderType.MALE)
            {
                spouseX = rootBounds.right + lineOffset;
                lhsSpouseX = rootBounds.left - spouseGap - ((float)FamilyTreeNode.WIDTH * (float)lhsSpouseList.size());
                rhsSpouseX = spouseX + FamilyTreeNode.WIDTH + spouseGap;
            }
            else
            {
                // Female and other roots mirror this: the main spouse is on the left, with earlier
                // secondary spouses further left of it.
                spouseX = rootBounds.left - FamilyTreeNode.WIDTH - lineOffset;
                lhsSpouseX = spouseX - spouseGap - ((float)FamilyTreeNode.WIDTH * (float)lhsSpouseList.size());
                rhsSpouseX = rootBounds.right + spouseGap;
            }

            final PointF spousePoint = pointAt(spouseX, spouseTop);

            // Spouse
            if (root.getSpouse() != null)
            {
                root.getSpouse().draw(canvas, spousePoint.x, spousePoint.y);
            }

            // Children
            TreeNode[] children = root.getChildren();
            // Each child is drawn with its own spouse. A vertical drop per child hangs from a
            // horizontal bus, which an elbow links back to the root.
            if (children != null && children.length > 0)
            {
                final float rootLowerLeftX = rootBounds.left;
                final float rootLowerLeftY = rootBounds.bottom;

                final float spouseUpperRightX = spouseX;
                
                // Each child reserves two node widths plus childGap between children. Example: 3
                // children give 6*WIDTH + 2*childGap.
                final int childFamilyWidth = children.length * FamilyTreeNode.WIDTH * 2 + (children.length - 1) * childGap;

                final float midDividerX = rootLowerLeftX + rootBounds.width() / 2;
                final float midDividerLine = spouseUpperRightX + busOffset;
                // Midpoint between the root's centre and the spouse bus line, so the family is
                // centred under the couple.
                final float startX = midDividerX - (midDividerX - midDividerLine) / 2;

                final float startY = spouseTop + FamilyTreeNode.HEIGHT;
                final float childX = startX - (childFamilyWidth / 2);
                final float childY = startY + 165 + lineOffset;

                PointF[] drawnChildren = new PointF[children.length];

                for (int i = 0; i < children.length; ++ i)
                {
                    // Children are stepped by maxTreeWidth, not by the reserved width used for
                    // centring.
                    PointF childLocation = pointAt(childX + i * maxTreeWidth, childY);
                    // drawCouple returns the child's own slot, so the bus drops to the child and
                    // not to the child's spouse.
                    PointF childElement = drawCouple(children[i], canvas, childLocation);

                    drawnChildren[i] = childElement;
                }

                // Runs from below the root's centre down, across to midDividerLine, and back up.
                drawUpwardElbow(canvas, midDividerX, rootLowerLeftY + lineOffset, midDividerLine);

                // Its y equals the elbow's horizontal run, so the sibling bus starts on that line.
                PointF spouseElement = pointAt(startX, rootLowerLeftY + connectorLength + lineOffset);
                drawSiblingBus(canvas, drawnChildren, spouseElement);
            }

            // LHS Secondary spouse(s)
            if (lhsSpouseList.size() > 0)
            {
                // Drawn from right to left; each position depends only on the index, so the nodes
                // sit edge to edge starting at lhsSpouseX.
                for (int i = lhsSpouseList.size() - 1; i >= 0; i--)
                {
                    PointF point = pointAt(lhsSpouseX + i * FamilyTreeNode.WIDTH, spouseTop);
                    lhsSpouseList.get(i).draw(canvas, point.x, point.y);
                }
            }

            // RHS Secondary spouse(s)
            if (rhsSpouseList.size() > 0)
            {
                for (int i = 0; i < rhsSpouseList.size(); i++)
                {
                    PointF point = pointAt(rhsSpouseX + i * FamilyTreeNode.WIDTH, spouseTop);
                    rhsSpouseList.get(i).draw(canvas, point.x, point.y);
                }
            }
        }

        // Only the bottom comes from the root; the horizontal extent and top come from the parent
        // couples.
        if (root != null)
        {
            mBorderRect.bottom = root.getBoundingRect().bottom;
        }
    }

    /**
     * The child must have a FamilyTreeNode spouse, since its pid is read. A spouse with an empty
     * pid gets the opposite gender, or UNKNOWN when the child is neither male nor female.
     */
    private PointF drawCouple(TreeNode root, Canvas canvas, PointF point)
    {
        PointF rootPoint = point;
        FamilyTreeNode firstNode;
        FamilyTreeNode secondNode;

        if (root.getGenderType() == GenderType.MALE)
        {
            firstNode = (FamilyTreeNode) root;
            secondNode = (FamilyTreeNode) root.getSpouse();
            if (StringUtils.isEmpty(secondNode.getPid()))
            {
                secondNode.setGenderType(GenderType.FEMALE);
            }
        }
        else if (root.getGenderType() == GenderType.FEMALE)
        {
            // A female child occupies the second slot, so her returned point moves there. Example:
            // (x, y) becomes (x + WIDTH + 2*nodeSpacing, y).
            rootPoint = secondSlotOf(point);

            // It's the female node; her spouse goes first
            firstNode = (FamilyTreeNode) root.getSpouse();
            secondNode = (FamilyTreeNode) root;

            if (StringUtils.isEmpty(firstNode.getPid()))
            {
                firstNode.setGenderType(GenderType.MALE);
            }
        }
        else
        {
            // Root goes first
            firstNode = (FamilyTreeNode) root;
            secondNode = (FamilyTreeNode) root.getSpouse();
            if (StringUtils.isEmpty(secondNode.getPid()))
            {
                secondNode.setGenderType(GenderType.UNKNOWN);
            }
        }

        drawPair(canvas, point, firstNode, secondNode);

        return rootPoint;
    }

    /**
     * A null node draws nothing; both parents must be FamilyTreeNode instances or null.
     */
    private void drawParentBranch(TreeNode root,
                                  Canvas canvas,
                                  PointF point,
                                  int level)
    {
        if (root != null)
        {
            drawBranch(root, (FamilyTreeNode) root.getFather(),
                    (FamilyTreeNode) root.getMother(), canvas, point, level);
        }
    }

    /**
     * style selects the connector: 1 rises from the child between both parents, 2 and 3 are corner
     * links starting near the child's left or right edge, and any other value draws no connector.
     */
    private void drawBranch(TreeNode root,
                            FamilyTreeNode firstNode,
                            FamilyTreeNode secondNode,
                            Canvas canvas,
                            PointF point,
                            int style)
    {
        if (firstNode != null || secondNode != null)
        {
            drawPair(canvas, point, firstNode, secondNode);

            // Widens the horizontal extent to cover both slots of this pair. top takes this pair's
            // y and bottom is set to FamilyTreeNode.HEIGHT.
            float borderRight = secondSlotOf(point).x + FamilyTreeNode.WIDTH;
            float borderLeft = point.x;
            RectF couple = new RectF(Math.min(borderLeft, mBorderRect.left),
                    point.y,
                    Math.max(borderRight, mBorderRect.right),
                    FamilyTreeNode.HEIGHT);

            mBorderRect.set(couple);
        }

        if (firstNode != null || secondNode != null)
        {
            switch (style)
            {
                case 1:
                    final RectF lhsRect = firstNode == null ? null : firstNode.getBoundingRect();
                    final RectF rhsRect = secondNode == null ? null : secondNode.getBoundingRect();
                    drawChildrenConnector(canvas,
                            root.getBoundingRect(),
                            lhsRect,
                            rhsRect);
                    break;

                case 2:
                    drawLeftParentLink(canvas, root.getBoundingRect(), point);
                    break;

                case 3:
                    drawRightParentLink(canvas, root.getBoundingRect(), point);
                    break;
            }
        }
    }

    /**
     * A missing node (a parent not recorded) leaves its slot empty; the other keeps its own slot.
     */
    private void drawPair(Canvas canvas,
                          PointF point,
                          FamilyTreeNode firstNode,
                          FamilyTreeNode secondNode)
    {
        float spouseTop = point.y;
        float leftX = point.x;

        final PointF leftPoint = pointAt(leftX, spouseTop);
        if (firstNode != null)
        {
            firstNode.draw(canvas, leftPoint.x, leftPoint.y);
        }

        // The second slot is computed even when the first node is absent, so a lone second parent
        // stays in its usual place.
        final PointF rhsLeftPoint = secondSlotOf(leftPoint);
        final float rhsX = rhsLeftPoint.x;
        final float rhsY = rhsLeftPoint.y;
        final PointF rhsPoint = pointAt(rhsX, rhsY);

        if (secondNode != null)
        {
            secondNode.draw(canvas, rhsPoint.x, rhsPoint.y);
        }
    }

    /**
     * Draws a three-segment path with rounded corners. The last segment ends radius pixels above
     * the start height.
     */
    private void drawUpwardElbow(Canvas canvas, float x, float top, float endX)
    {
        linePath.reset();

        final float radius = 15.0f;
        final float startX = x;

        final float startY = top;
        final float turnY = top + connectorLength;
        final float topX = endX;
        final float endY = top - radius;

        // The line paint is shared, so each helper sets or clears its path effect before using it.
        linePaint.setPathEffect(new CornerPathEffect(radius ));

        linePath.moveTo(startX, startY);
        linePath.lineTo(startX, turnY);
        linePath.lineTo(topX, turnY);
        linePath.lineTo(topX, endY);
        canvas.drawPath(linePath, linePaint);
    }

    /**
     * Starts above the centre of a node-wide span at the child's left edge. endX = x + WIDTH +
     * nodeSpacing is the middle of the gap between the pair's slots, and y is just below the
     * pair's vertical midpoint.
     */
    private void drawLeftParentLink(Canvas canvas, RectF rootBounds, PointF spousePoint)
    {
        final float x = rootBounds.left + FamilyTreeNode.WIDTH / 2;
        final float startY = rootBounds.top;
        final float y = spousePoint.y + FamilyTreeNode.HEIGHT / 2 + MARGIN;
        final float endX = spousePoint.x + FamilyTreeNode.WIDTH * 2 / 2 + nodeSpacing;

        drawCornerLink(canvas, x, startY, endX, y, linePaint);
    }

    /**
     * Same endpoint as the left link, but it starts half a width in from the child's right edge.
     */
    private void drawRightParentLink(Canvas canvas, RectF rootBounds, PointF spousePoint)
    {
        final float x = rootBounds.right - FamilyTreeNode.WIDTH / 2;
        final float startY = rootBounds.top;
        final float y = spousePoint.y + FamilyTreeNode.HEIGHT / 2 + MARGIN;
        final float endX = spousePoint.x + FamilyTreeNode.WIDTH * 2 / 2 + nodeSpacing;

        drawCornerLink(canvas, x, startY, endX, y, linePaint);
    }

    /**
     * The stubs go first because they reuse linePath; drawing them after the reset would wipe out
     * this path. The dot is drawn last so it covers the joint.
     */
    private void drawCornerLink(Canvas canvas, float x, float startY, float endX, float y, Paint lineStyle)
    {
        final float radius = 15.0f;
        // The horizontal run sits halfway up the connector length above the child.
        final float turnY = startY - connectorLength / 2;

        lineStyle.setPathEffect(new CornerPathEffect(radius));

        drawFemaleStub(canvas, endX, y);
        drawMaleStub(canvas, endX, y);

        linePath.reset();

        linePath.moveTo(x, startY);
        linePath.lineTo(x, turnY);
        linePath.lineTo(endX, turnY);
        linePath.lineTo(endX, y - 7);
        canvas.drawPath(linePath, lineStyle);

        drawDot(canvas, endX, y);
    }

    /**
     * The female stub runs right and the male stub runs left by nodeSpacing each. Together they
     * fill the 2*nodeSpacing gap between a pair's slots in the two gender colours.
     */
    private void drawFemaleStub(Canvas canvas, float x, float y)
    {
        linePath.reset();

        linePath.moveTo(x, y);
        linePath.rLineTo(nodeSpacing, 0);
        canvas.drawPath(linePath, femaleConnectorPaint);
    }

    private void drawMaleStub(Canvas canvas, float x, float y)
    {
        linePath.reset();

        linePath.moveTo(x, y);
        linePath.rLineTo(-nodeSpacing, 0);
        canvas.drawPath(linePath, maleConnectorPaint);
    }

    private void drawDot(Canvas canvas, float x, float y)
    {
        linePath.reset();

        // The radius is converted from dp on each call, using this view's context.
        int radius = Utilities.convertdpUnitsToPixels(getContext(), 4);
        linePath.addCircle(x, y, radius, Path.Direction.CW);
        canvas.drawPath(linePath, dotPaint);
    }

    /**
     * Vertical line from the centre of the child's top edge up to the parents' midline. Stubs and
     * a dot mark the point where it meets the couple.
     */
    private void drawChildrenConnector(Canvas canvas, RectF rootBounds, RectF lhsSpouse, RectF rhsSpouse)
    {
        linePath.reset();

        final float lineCorrection = MARGIN;
        final float yPos = rootBounds.top - connectorLength + lineCorrection;

        float halfWidthLeft = rootBounds.width() / 2.0f;
        float xPos = rootBounds.left + halfWidthLeft;

        linePaint.setPathEffect(null);

        // The parents' top is the child's top minus HEIGHT minus connectorLength, so adding
        // HEIGHT/2 gives their vertical middle.
        float endHeight = rootBounds.top - FamilyTreeNode.HEIGHT / 2.0f - connectorLength;

        linePath.moveTo(xPos, rootBounds.top);
        linePath.lineTo(xPos, endHeight);

        canvas.drawPath(linePath, linePaint);

        // Both parents present: the gender stubs are drawn across the gap between them.
        if(lhsSpouse == null || rhsSpouse == null)
        {
            linePath.lineTo(xPos, yPos);
        }
        else
        {
            // Stubs
            drawMaleStub(canvas, xPos, endHeight);
            drawFemaleStub(canvas, xPos, endHeight);
        }

        drawDot(canvas, xPos, endHeight);
    }
    
    /**
     * A drop of connectorLength below spousePoint, one rise of connectorLength above each child,
     * and, on the last pass, a joining line.
     */
    private void drawSiblingBus(Canvas canvas, PointF[] childPointList, PointF spousePoint)
    {
        linePaint.setPathEffect(null);

        canvas.drawLine(spousePoint.x, spousePoint.y, spousePoint.x, spousePoint.y + connectorLength, linePaint);

        for (int i = 0; i < childPointList.length; ++i)
        {
            PointF childPoint = childPointList[i];
            canvas.drawLine(childPoint.x + busOffset, childPoint.y, childPoint.x + busOffset, childPoint.y - connectorLength, linePaint);

            // With several children, a horizontal line joins the first and last drops. A single
            // child is joined straight to the bottom of the spouse drop.
            if (i == childPointList.length - 1)
            {
                final PointF firstChild = childPointList[0];

                if (childPointList.length > 1)
                {
                    canvas.drawLine(firstChild.x + busOffset, firstChild.y - connectorLength, childPoint.x + busOffset, childPoint.y - connectorLength, linePaint);
                }
                else
                {
                    canvas.drawLine(firstChild.x + busOffset, firstChild.y - connectorLength, spousePoint.x, spousePoint.y + connectorLength, linePaint);
                }
            }
        }
    }

    /**
     * The root gets the distinct root node type; every other node is a FamilyTreeNode, which the
     * casts in this class rely on.
     */
    @Override public TreeNode createTreeNode(Context context, boolean root)
    {
        return root ? new FamilyTreeRootNode(context) : new FamilyTreeNode(context);
    }

}
