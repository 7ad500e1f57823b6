/*
 * Pans a zoomable canvas view by dragging and reports short, nearly still taps as clicks.
 * ACTION_DOWN stores the finger position, the camera offset and a start time. Every event, the
 * down included, then sets the ZoomPanState offset to that stored offset plus the finger's travel
 * divided by the scale, and redraws. An ACTION_UP that barely moved calls onClickEvent for
 * subclasses, and every ACTION_UP is passed to the registered TreeView.MotionEventHandler.
 */
package com.mirodex.notables.Views.TreeView;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ZoomPanState;

abstract class BaseTreeView extends View {
    @SuppressWarnings("WeakerAccess")
    protected static final float MAX_ZOOM = 3.0f;
    @SuppressWarnings("WeakerAccess")
    protected static final float MIN_ZOOM = 1.0f;
    protected Paint mDebugPaint;
    protected RectF mBorderRect;
    protected Paint mCoupleBorderPaint;
    /**
     * Event time of the last recognized click. A new click needs a gesture whose down time is not
     * earlier than this, so one gesture yields at most one click.
     */
    private long lastClickEventTime = 0;

    /***
     * Basic constructors
     */
    public BaseTreeView(Context context) {
        super(context);
        this.initialize();
    }

    public BaseTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    public BaseTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initialize();
    }

    private ZoomPanState canvasCamera;
    private PointF currentDragStart;
    private long pressStartTimeInMilliSeconds;
    /**
     * Camera offset captured at ACTION_DOWN; every pan is measured from it, and it stays null
     * until the first press.
     */
    private PointF cameraDragStartTranslation;

    float getDragDistance(MotionEvent event) {
        PointF dragStart = this.getCurrentDragStart();
        float distance = 0;
        if (dragStart != null) {
            distance = (float) this.
                    calculateDistance(dragStart,
                            new PointF(event.getX(), event.getY()));
        }
        return distance;
    }

    private double calculateDistance(PointF start, PointF end) {
        return Math.sqrt(Math.pow(start.x - end.x, 2) + (Math.pow(start.y - end.y, 2)));
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.onPressStart(event);
        }
        this.updateCameraTranslation(event);
        this.invalidate();

        // Handle clicks
        int eventY = Math.round(event.getY()), eventX = Math.round(event.getX());
        // Compares the release position with the first earlier sample batched into this event;
        // with no history both fall back to the release position, so that test passes.
        int historicalY = event.getHistorySize() > 0 ? Math.round(event.getHistoricalY(0)) : eventY;
        int historicalX = event.getHistorySize() > 0 ? Math.round(event.getHistoricalX(0)) : eventX;
        // delta amount of pan motion, to decide when pan will actually happen,
        // and not treated as just a single tap
        final float PAN_THRESHOLD = 10.0f;

        // A click needs all four: travel since the press under 10 px, an ACTION_UP, under 3 px
        // between the earliest batched sample and the release, and a gesture newer than the last
        // click. Press at (100,100) and release at (103,104) gives 5 and counts; release at
        // (106,108) gives exactly 10 and is a pan.
        if (this.getDragDistance(event) < PAN_THRESHOLD &&
                (MotionEvent.ACTION_UP == event.getAction()) &&
                ((Math.abs(eventX - historicalX) < 3) && (Math.abs(eventY - historicalY) < 3)) &&
                lastClickEventTime <= event.getDownTime()) {
            this.onClickEvent(event);
            lastClickEventTime = event.getEventTime();
        }

        // Notify the listener when the touch is released
        if (MotionEvent.ACTION_UP == event.getAction()) {
            // Sent on every release, whether or not it was also a click.
            TreeView.MotionEventHandler handler = getMotionEventListener();
            if (null != handler) {
                handler.handleActionUp();
            }
        }

        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    protected TreeView.MotionEventHandler mMotionEventListener;

    public void setMotionEventListener(TreeView.MotionEventHandler handler) {
        mMotionEventListener = handler;
    }

    public TreeView.MotionEventHandler getMotionEventListener() {
        return mMotionEventListener;
    }

    /***
     * Override this in a subclass to get the click event
     *
     * @param event the touch event that was recognized as a click
     */
    public void onClickEvent(MotionEvent event) {
    }

    /**
     * Runs from each constructor, so the camera and a (0,0) drag start exist before the first
     * touch or coordinate lookup.
     */
    private void initialize() {
        this.setCanvasCamera(new ZoomPanState());
        this.getCanvasCamera().setScale(MIN_ZOOM);
        this.setCurrentDragStart(new PointF());
    }

    protected PointF getCurrentDragStart() {
        return currentDragStart;
    }

    protected void setCurrentDragStart(PointF dragStart) {
        this.currentDragStart = dragStart;
    }


    public PointF getAsAbsoluteCoordinate(PointF point) {
        return this.getAsAbsoluteCoordinate(point.x, point.y);
    }

    public PointF getAsAbsoluteCoordinate(float x, float y) {
        return this.getCanvasCamera().toContentPoint(x, y);
    }

    /**
     * Writes into the existing PointF rather than replacing it, so anyone holding the object from
     * getCurrentDragStart sees the new value.
     */
    protected void setCurrentDragStart(float x, float y) {
        this.currentDragStart.set(x, y);
    }

    protected ZoomPanState getCanvasCamera() {
        return canvasCamera;
    }

    protected void setCanvasCamera(ZoomPanState canvasCamera) {
        this.canvasCamera = canvasCamera;
    }

    protected PointF getCameraDragStartTranslation() {
        return cameraDragStartTranslation;
    }

    protected void initializeCameraDragStartTranslation() {
        this.cameraDragStartTranslation = this.getCanvasCamera().getOffsetCopy();
    }

    /**
     * Screen travel is divided by the scale so content follows the finger: at scale 2, a 40 px
     * drag right sets the offset to the press-time offset plus 20.
     */
    private void updateCameraTranslation(MotionEvent event) {
        PointF deltaPosition = new PointF();
        deltaPosition.set(event.getX() - this.getCurrentDragStart().x,
                event.getY() - this.getCurrentDragStart().y);
        ZoomPanState cam = this.getCanvasCamera();
        deltaPosition.x = deltaPosition.x / cam.getScale();
        deltaPosition.y = deltaPosition.y / cam.getScale();

        PointF cameraDragStartOffset = this.getCameraDragStartTranslation();
        cam.setOffset(deltaPosition.x + cameraDragStartOffset.x,
                deltaPosition.y + cameraDragStartOffset.y);
    }

    private void onPressStart(MotionEvent event) {
        this.setCurrentDragStart(event.getX(), event.getY());
        this.initializeCameraDragStartTranslation();
        // Taken from the wall clock, while MotionEvent times use the uptime clock, so this value
        // is not comparable with getDownTime or getEventTime.
        this.setPressStartTimeInMilliSeconds(System.currentTimeMillis());
    }

    protected long getPressStartTimeInMilliSeconds() {
        return pressStartTimeInMilliSeconds;
    }

    protected void setPressStartTimeInMilliSeconds(long pressStartTimeInMilliSeconds) {
        this.pressStartTimeInMilliSeconds = pressStartTimeInMilliSeconds;
    }

}
