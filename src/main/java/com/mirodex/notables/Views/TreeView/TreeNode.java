/*
 * Holds one person in a drawn family tree: names, gender, pid, links to father, mother, spouse and
 * children, selection and highlight flags, and the bounding rectangle that hit testing reads.
 * Subclasses supply only draw, and the owning TreeView reads these fields to draw the tree and to
 * find which node a touch lands on. A photo arrives asynchronously: setPhotoUrl starts a Glide
 * load whose callback stores the bitmap through setPhoto and then invalidates the TreeView, so the
 * photo appears on the next draw. A context must be set before setPhotoUrl is called, because the
 * load is bound to it.
 */
package com.mirodex.notables.Views.TreeView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.mirodex.notables.Models.Enums.GenderType;
import com.mirodex.notables.Models.LocalTree.Node;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.utilities.BitmapTransformation.SquareCropTransformation;
import com.mirodex.notables.utilities.GraphicsUtils;
import com.mirodex.notables.utilities.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.Arrays;

/**
 * Node types extend this to paint themselves; nodesAreDifferent compares nodes by pid, not by
 * reference.
 */
public abstract class TreeNode {

	// --- Member variables ---------------------------------------------------

	// Does this node look addable or not
	private boolean mAddable;
	// Node bounding rectangle
	private RectF mBoundingRect;
	// Node children
	private TreeNode[] mChildren;
	// Drawing context
	private Context mContext;
	// Father node
	private TreeNode mFather;
	// Gender
	private GenderType mGender;
	// First name
	private String mFirstName;
	// Last name
	private String mLastName;
	// Mother node
	private TreeNode mMother;
	// Photo
	private Bitmap mPhoto;
	// Photo url
	private String photoUrl;
	// ID
	private String mId;
	// Preferred spouse ID to display
	private String mPreferredSpousePid;
	// Selected
	private boolean mSelected;
	// Spouse node
	private TreeNode mSpouse;
	// All Spouses
	private TreeNode[] mAllSpouses;
	/**
	 * Model node behind this view node; TreeView.setRootNode passes the root's target to
	 * LocalTreeHelper to count filled nodes.
	 */
	private Node mTarget;
	// Reference to containing TreeView
	private TreeView mTreeView;
	/** Node picture size */
	protected final static int PIC_SIZE = Utilities.convertdpUnitsToPixels(NotablesApplication.getInstance(), 130);

	// --- Member variables ---------------------------------------------------

	private boolean mHighlighted;
	/**
	 * Holds the most recent Glide target, replaced by a new one on each setPhotoUrl call.
	 */
	private SimpleTarget<Bitmap> photoTarget;


	/**
	 * Null-safe comparison by pid: two nulls are equal, a single null differs, otherwise the pids
	 * decide. Example: null vs null gives false, null vs a node gives true, two distinct objects
	 * both with pid "a" give false. When both nodes exist, node1's pid must be non-null.
	 */
	public static boolean nodesAreDifferent(TreeNode node1, TreeNode node2 ) {
		if (node1 == null) {
			return (node2 != null);
		} else if (node2 == null) {
			// node1 can't be null!
			return true;
		} else {
			return !node1.getPid().equals(node2.getPid());
		}
	}

	// --- Initialization -----------------------------------------------------

	public TreeNode() {
		// Names and id start as empty strings rather than null, so getPid().equals works on a
		// fresh node; the context stays null until a context constructor or setContext supplies
		// one.
		this.mFirstName = "";
		this.mLastName = "";
		this.mSelected = false;
		this.mGender = GenderType.UNKNOWN;
		this.mId = "";
		this.mPhoto = null;
		this.mFather = null;
		this.mMother = null;
		this.mPreferredSpousePid = null;
		this.mSpouse = null;
		this.mChildren = null;
		this.mAddable = false;
		this.mAllSpouses = null;
		this.mTreeView = null;
	}

	public TreeNode(Context context) {
		this();
		this.mContext = context;
	}

	public TreeNode(Context context, TreeView treeView) {
		this();
		this.mContext = context;
		this.mTreeView = treeView;
	}

	// --- Instance methods ---------------------------------------------------

	public abstract void draw(Canvas canvas, float x, float y);

	// --- Getter/Setter methods ----------------------------------------------

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public String getFirstName() {
		return mFirstName;
	}

	public void setFirstName(String firstName) {
		this.mFirstName = firstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public void setLastName(String lastName) {
		this.mLastName = lastName;
	}

	public TreeNode getFather() {
		return mFather;
	}

	public void setFather(TreeNode father) {
		this.mFather = father;
	}

	public TreeNode getMother() {
		return mMother;
	}

	public void setMother(TreeNode mother) {
		this.mMother = mother;
	}

	public String getPreferredSpousePid() {
		return mPreferredSpousePid;
	}

	public void setPreferredSpousePid(String preferredSpousePid) {
		mPreferredSpousePid = preferredSpousePid;
	}

	public TreeNode getSpouse() {
		return mSpouse;
	}

	public void setSpouse(TreeNode spouse) {
		this.mSpouse = spouse;
	}

	public TreeNode[] getAllSpouses() {
		return mAllSpouses;
	}

	public TreeNode[] getChildren() {
		return mChildren;
	}

	/**
	 * False for both a null and an empty children array.
	 */
	public boolean hasChilds() {
		return mChildren != null && mChildren.length > 0;
	}

	public void setChildren(TreeNode[] children) {
		this.mChildren = children;
	}

	public boolean isSelected() {
		return mSelected;
	}

	public void setSelected(boolean selected) {
		this.mSelected = selected;
	}

	public GenderType getGenderType() {
		return mGender;
	}

	public void setGenderType(GenderType genderType) {
		this.mGender = genderType;
	}

	public String getPid() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	/**
	 * Synchronized with setPhoto, so a reader sees either the old bitmap or the fully prepared new
	 * one.
	 */
	public synchronized Bitmap getPhoto() {
		return mPhoto;
	}

	public synchronized void setPhoto(Bitmap photo) {
		// A null photo is ignored and the current one kept. Otherwise the bitmap is
		// square-cropped; in the second branch it is also scaled with filtering to PIC_SIZE by
		// PIC_SIZE, so inputs of any other size end up at the node's drawing size.
		if (photo!= null) {
			if (photo.getWidth() == PIC_SIZE && photo.getHeight() == PIC_SIZE) {
				mPhoto = GraphicsUtils.getCroppedSquaredBitmap(photo);
			} else {
				//Crop bitmap to proper size
				Bitmap squaredBmp = GraphicsUtils.getCroppedSquaredBitmap(photo);
				mPhoto = Bitmap.createScaledBitmap(squaredBmp, PIC_SIZE, PIC_SIZE, true);
			}
		}
	}

	/** Set photo Url for this TreeNode */
	public void setPhotoUrl(String url) {
		photoUrl = url;

		// The callback stores the bitmap through setPhoto and redraws the owning view if there is
		// one, so a node without a TreeView still gets its photo but is not repainted.
		photoTarget = new SimpleTarget<Bitmap>() {

			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
				onPhotoLoaded(resource, glideAnimation);
			}

			public void onPhotoLoaded(Bitmap bmp, GlideAnimation<? super Bitmap> glideAnimation) {
				setPhoto(bmp);
				if (mTreeView != null) {
					//Redraw treeview
					mTreeView.invalidate();
				}
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				// A failed load only logs, and mPhoto keeps whatever it held before.
				Log.e("Node", "onBitmapFailed");
				super.onLoadFailed(e, errorDrawable);

			}
		};
		// The transformation crops to a square before the bitmap reaches setPhoto, which crops
		// and, when needed, scales again.
		Glide.with(getContext())
				.load(photoUrl)
				.asBitmap()
				.transform(new SquareCropTransformation(getContext()))
				.into(photoTarget);
	}



	/** Returns url for this TreeNode */
	public String getPhotoUrl() {
		return photoUrl;
	}

	public boolean isAddable() {
		// A person whose first and last names both trim to "?" counts as an empty slot for adding
		// someone, except on a FamilyTreeRootNode, and mAddable forces true regardless of names.
		// Example: first name " ? " with last name "?" on an ordinary node gives true; first name
		// "?" with any other last name gives false unless mAddable is set.
		boolean unknownPerson = (getFirstName() != null) && getFirstName().trim().equals("?") &&
				(getLastName() != null) && getLastName().trim().equals("?");
		return mAddable || (unknownPerson && !(this instanceof FamilyTreeRootNode));
	}

	public void setAddable(boolean addable) {
		this.mAddable = addable;
	}

	public RectF getBoundingRect() {
		return mBoundingRect;
	}

	public void setBoundingRect(RectF boundingRect) {
		this.mBoundingRect = boundingRect;
	}

	/** Is point touched inside this node? */
	public boolean isPointInBounds(PointF point) {
		// A node with no bounding rect yet is never hit.
		return (mBoundingRect != null) && mBoundingRect.contains(point.x, point.y);
	}

	/** Is inside rect */
	public boolean isNodeInBounds(RectF rect) {
		// As in isPointInBounds, a node that has not been laid out is in no rect.
		return (rect != null) && (mBoundingRect != null) && rect.contains(mBoundingRect);
	}

	public Node getTarget() {
		return mTarget;
	}

	public void setTarget(Node target) {
		this.mTarget = target;
	}

	public boolean isHighlighted() {
		return mHighlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.mHighlighted = highlighted;
	}

	@Override
	public String toString() {
		return "TreeNode{" +
				"mAddable=" + mAddable +
				", mBoundingRect=" + mBoundingRect +
				", mChildren=" + pidsOf(mChildren) +
				", mContext=" + mContext +
				", mFather=" + mFather +
				", mGender=" + mGender +
				", mFirstName='" + mFirstName + '\'' +
				", mLastName='" + mLastName + '\'' +
				", mMother=" + mMother +
				", mPhoto=" + mPhoto +
				", mId='" + mId + '\'' +
				", mPreferredSpousePid='" + mPreferredSpousePid + '\'' +
				", mSelected=" + mSelected +
				", mSpouse=" + mSpouse +
				", mAllSpouses=" + Arrays.toString(mAllSpouses) +
				", mTarget=" + mTarget +
				", mTreeView=" + mTreeView +
				", mHighlighted=" + mHighlighted +
				", photoTarget=" + photoTarget +
				'}';
	}

	/** Children are named by pid only, since each names this node back as its father or mother. */
	private static String pidsOf(TreeNode[] nodes) {
		// A null array prints as "null", as Arrays.toString does; each element must be non-null
		// because its pid is read.
		if (nodes == null) {
			return "null";
		}
		String[] pids = new String[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			pids[i] = nodes[i].getPid();
		}
		return Arrays.toString(pids);
	}


}
