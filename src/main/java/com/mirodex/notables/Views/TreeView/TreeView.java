/*
 * Base for views that draw a family tree from a root TreeNode: it keeps the root and the selected
 * node, turns taps into node selection, and redraws with the camera offset kept near the tree.
 * setRootNode recomputes dimensions and highlights either the first addable node among the root,
 * its parents and its grandparents, or the root itself. A tap goes from onClickEvent through
 * handleClickAt, which converts the point and tests ancestors, then the root's children with their
 * spouses, then the root's spouses, before selectNode flags the node and notifies the click
 * handler. Subclasses supply tree dimensions, initial scale and translation, and the actual
 * painting in drawTree.
 */
package com.mirodex.notables.Views.TreeView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mirodex.notables.Models.LocalTree.Node;
import com.mirodex.notables.utilities.LocalTreeHelper;
import com.pixplicity.easyprefs.library.Prefs;

import unnamed.ZoomPanState;

public abstract class TreeView extends BaseTreeView{

    private static final String TAG = TreeView.class.getSimpleName();
    // --- Member variables ---------------------------------------------------

    /** Clip bounds */
    private Rect clipBounds;
    /** Tree node click handler */
    private TreeNodeClickHandler nodeClickHandler;
    /** Root node */
    private TreeNode rootNode = null;
    /** Selected node */
    private TreeNode selectedNode = null;
    /** Visible area rect */
    private RectF visibleRectF;
    /** Last translation */
    private PointF lastTranslation;
    /** Tree height */
    protected float mTreeHeight = 0;
    /** Tree width */
    protected float mTreeWidth = 0;

    // --- Interfaces ---------------------------------------------------------

    /** Tree node click handler interface */
    public static interface TreeNodeClickHandler {

        /** Handle click on tree node  */
        void handleTreeNodeClick(TreeNode node);
    }

    /** MotionEventHandler interface */
    public static interface MotionEventHandler {

        void handleActionUp();
    }



    // --- Initialization -----------------------------------------------------

    public TreeView(Context context) {
        super(context);
        init();
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor, so calculateTreeDimensions, a subclass method, runs before the
     * subclass's own field initializers, and before clipBounds, visibleRectF and lastTranslation
     * exist. A context that implements TreeNodeClickHandler becomes the default handler;
     * setNodeClickHandler can replace it.
     */
    protected void init(){
        if (getContext() instanceof TreeNodeClickHandler) {
            nodeClickHandler = (TreeNodeClickHandler) getContext();
        }
        calculateTreeDimensions();
        clipBounds = new Rect();
        visibleRectF = new RectF();
        lastTranslation = new PointF();
    }

    // --- Instance methods ---------------------------------------------------

    public abstract TreeNode createTreeNode(Context context, boolean root);

    protected abstract void calculateInitialScaleAndTranslate();

    protected abstract void recenterPedigree();

    public abstract void calculateTreeDimensions();

    // --- Getter/Setter methods ----------------------------------------------

    public void setNodeClickHandler(TreeNodeClickHandler handler){
        nodeClickHandler = handler;
    }

    public TreeNode getSelectedNode() {
        return selectedNode;
    }

    /**
     * The previous node's flag is cleared first; node must be non-null because it is flagged
     * directly.
     */
    public void setSelectedNode(TreeNode node) {
        if (selectedNode != null) {
            selectedNode.setSelected(false);
        }
        this.selectedNode = node;
        selectedNode.setSelected(true);
    }

    public TreeNode getRootNode() {
        return rootNode;
    }


    /**
     * rootNode and its target must be non-null. When the target's model has more than one filled
     * node, or the preference is true (its default when unset), the first node findAddableNode
     * finds, if any, is highlighted; otherwise the root itself is. Example: preference false with
     * one filled node highlights the root, which handleClickAt then treats as the only selectable
     * node.
     */
    public void setRootNode(TreeNode rootNode) {
        this.rootNode = rootNode;
        calculateTreeDimensions();
        Node targetNode = rootNode.getTarget();
        int filledNodesCount = LocalTreeHelper.filledNodesCount(targetNode);
        boolean userHasTree = Prefs.getBoolean("prefs_do_you_have_ancestry_tree", true);
        if ((filledNodesCount>1)||userHasTree){
        TreeNode addNode = findAddableNode(this.rootNode);
        if (addNode!=null) {
            addNode.setHighlighted(true);
        }
        }else {
            rootNode.setHighlighted(true);
        }
        invalidate();
    }


    // --- Event handling -----------------------------------------------------

    @Override
    public void onClickEvent(MotionEvent event) {
        PointF clickPosition = new PointF(event.getX(), event.getY());
        handleClickAt(clickPosition);
    }

    /* Implement click on tree node logic */
    private void handleClickAt(PointF clickPosition) {
        TreeNode clickedNode = null;
        TreeNode node = getRootNode();
        if (node != null) {
            // Bounding rects are tested against the point as getAsAbsoluteCoordinate returns it,
            // not against raw view pixels.
            clickPosition = getAsAbsoluteCoordinate(clickPosition.x, clickPosition.y);
            clickedNode = findNodeAt(node, clickPosition);
            if (clickedNode == null) {
                // Check the children & spouses of the root node
                TreeNode[] children = node.getChildren();
                if (children != null) {
                    for (TreeNode childNode : children) {
                        if (childNode.isPointInBounds(clickPosition)) {
                            clickedNode = childNode;
                            break;
                        } else if (childNode.getSpouse().isPointInBounds(clickPosition)) {
                            clickedNode = childNode.getSpouse();
                            break;
                        }
                    }
                }
                if (clickedNode == null) {
                    TreeNode[] spouses = node.getAllSpouses();
                    if (spouses != null) {
                        for (TreeNode spouseNode : spouses) {
                            if (spouseNode.isPointInBounds(clickPosition)) {
                                clickedNode = spouseNode;
                                break;
                            }
                        }
                    }
                }
            }
            // While the root is highlighted, only a tap on the root itself selects. Example: with
            // the root highlighted, a tap on the father does nothing; without the highlight, the
            // same tap selects the father.
            if (((clickedNode == node) || !node.isHighlighted()) && (clickedNode != null)) {
                selectNode(clickedNode);
            }
        }

    }



    /**
     * The view is invalidated before the handler runs, and tapping the already selected node still
     * notifies the handler.
     */
    private void selectNode(TreeNode node) {
        if (selectedNode != null) {
            selectedNode.setSelected(false);
        }
        setSelectedNode(node);
        node.setSelected(true);
        invalidate();

        if (nodeClickHandler != null) {
            nodeClickHandler.handleTreeNodeClick(node);
        }
    }




    /** Recursively find if point is inside TreeNode */
    private TreeNode findNodeAt(TreeNode node, PointF clickPosition) {
        // Depth-first through ancestors: the node itself, then the whole paternal side, then the
        // maternal side, returning the first node whose rect holds the point.
        TreeNode touchedNode;
        if (node == null) {
            touchedNode = null;
        } else if (node.isPointInBounds(clickPosition)) {
            touchedNode = node;
        } else {
            touchedNode = null;
            TreeNode father = node.getFather();
            TreeNode mother = node.getMother();
            if (father != null) {
                touchedNode = findNodeAt(father, clickPosition);
            }
            if ((touchedNode == null) && (mother != null)) {
                touchedNode = findNodeAt(mother, clickPosition);
            }
        }
        return touchedNode;
    }

    /**
     * Checks at most seven nodes in a fixed order (node, father, mother, father's father, father's
     * mother, mother's father, mother's mother) and returns the first that isAddable, or null.
     * Example: with the node and both parents filled, father's father absent and father's mother
     * named "?" "?", father's mother is returned and the maternal grandparents are never checked.
     */
    private TreeNode findAddableNode(TreeNode node) {
        TreeNode addableNode;

        // Check nodes in a given order. Get first addable node
        if (node.isAddable()) {
            addableNode = node;
        } else {
            // Check paternal line
            TreeNode father = node.getFather();
            if ((father != null) && father.isAddable()) {
                addableNode = father;
            } else {

                TreeNode mother = node.getMother();
                if ((mother != null) && mother.isAddable()) {
                    addableNode = mother;
                } else {
                    // Check paternal grand parents line
                    if (father != null) {
                        father = father.getFather();
                        if ((father != null) && father.isAddable()) {
                            addableNode = father;
                        } else {
                            // node.getFather() is non-null here because this branch needs the
                            // original father; the local father now holds the grandfather.
                            TreeNode grandMother = node.getFather().getMother();
                            if ((grandMother != null) && grandMother.isAddable()) {
                                addableNode = grandMother;
                            } else {
                                addableNode = null;
                            }
                        }
                    } else {
                        addableNode = null;
                    }
                    // Check motherhood line
                    if ((addableNode == null) && (mother != null)) {
                        father = mother.getFather();
                        if ((father != null) && father.isAddable()) {
                            addableNode = father;
                        } else {
                            mother = node.getMother().getMother();
                            if ((mother != null) && mother.isAddable()) {
                                addableNode = mother;
                            } else {
                                addableNode = null;
                            }
                        }
                    }
                }
            }
        }
        return addableNode;
    }

    // --- Drawing ------------------------------------------------------------

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every draw, before the camera offset is read.
        calculateInitialScaleAndTranslate();
        ZoomPanState canvasCamera = getCanvasCamera();
        float tx = canvasCamera.getOffset().x;
        float ty = canvasCamera.getOffset().y;
        canvas.save();
        // lastTranslation starts at (0,0), so on the first draw, or whenever the saved offset is
        // exactly zero, the current offset becomes the last good one and the bounds check below is
        // skipped.
        boolean isZeroTranslation = lastTranslation.equals(0, 0);
        if (isZeroTranslation) {
            //Save last translation
            lastTranslation.set(tx, ty);
        }
        canvas.translate(tx, ty);
        // The visible area is the canvas clip mapped through the view's transformation matrix,
        // then compared with mBorderRect.
        Matrix canvasMatrix = getMatrix();
        canvas.getClipBounds(clipBounds);
        visibleRectF.set(clipBounds);
        canvasMatrix.mapRect(visibleRectF);
    /* Recenter pedigree. If canvas is not translated last time and it is out of tree bounds
      we have to scroll it to tree bounds again
     */
        if (!isZeroTranslation) {
            // The offset counts as good while the tree is fully or partly visible. Only when the
            // visible area misses the tree entirely does the camera return to the last good
            // offset, re-translating on a fresh save. Example: panning until the visible rect no
            // longer intersects the tree's border puts the view back at the last offset where it
            // did.
            if (!visibleRectF.contains(mBorderRect)) {
                if (RectF.intersects(mBorderRect, visibleRectF)) {
                    lastTranslation.set(tx, ty);
                } else {
                /* Tree is out of visible bounds */
                    canvas.restore();
                    canvas.save();

                    canvasCamera.setOffset(lastTranslation.x, lastTranslation.y);
                    canvas.translate(lastTranslation.x, lastTranslation.y);
                }
            } else {
                //Save translation
                lastTranslation.set(tx, ty);
            }
        }

        drawTree(canvas);

        canvas.restore();
        // Requesting a draw at the end of every draw makes the view repaint continuously, so the
        // check above runs each frame.
        invalidate();
    }

    protected abstract void drawTree(Canvas canvas);

    /**
     * Returns the same PointF that onDraw updates, not a copy.
     */
    public PointF getLastTranslation() {
        return lastTranslation;
    }
}
