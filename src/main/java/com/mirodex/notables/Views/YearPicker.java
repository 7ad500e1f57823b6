/*
 * A horizontal list of years with a frame laid over its middle slot; getSelectedYear returns a
 * year derived from the scroll position. The list holds the values 0 up to 19 past the current
 * calendar year, so an item's position equals its year. A scroll listener adds each dx to
 * scrollOffset, and on each idle state updateSelection turns that offset into a year, which is
 * rounded to a whole item and snapped to by smooth scroll. The year given to setYear is applied
 * again at the first idle state, when item sizes are known, and a rotation rebuilds the list and
 * repeats this.
 */
package com.mirodex.notables.Views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mirodex.notables.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearPicker extends FrameLayout implements View.OnClickListener {

    private RecyclerView recyclerView;
    private FrameLayout selectionFrame;

    private int yearCount = 0;
    /**
     * Horizontal pixels scrolled from the list's start, summed from onScrolled deltas or set
     * directly by setYear.
     */
    private int scrollOffset = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Measured in updateSelection from the first visible child; these stay 0 until the first idle
     * state.
     */
    private int visibleItemCount = 0;

    private int selectedYear  = 0;
    /**
     * The year applied by setYear on the first idle scroll state, 1940 unless setYear changes it;
     * a rebuild on rotation keeps the selected year here.
     */
    private int currentYear = 1940;

    /**
     * Ends the snap loop: when a snap's own idle state lands on a whole item, this turns true and
     * no further scroll starts.
     */
    private boolean aligned = true;
    private boolean initialized = false;
    /**
     * True while the first setYear call runs, so its scroll deltas don't add to the offset that
     * setYear set directly.
     */
    private boolean suppressScrollTracking = false;

    public YearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView     = new RecyclerView(context);
        //Generate programatically the lateral selection frame
        selectionFrame = new FrameLayout(context);
        selectionFrame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        selectionFrame.setBackgroundResource(R.drawable.year_picker_frame);
        currentYear = 1940;
        addView(recyclerView);
        addView(selectionFrame);
        setupRecycler();
    }

    public void setYear(int year) {
        // -1 stands for no year and becomes the default.
        if(year == -1){
            year = 1940;
        }
        // Example: year 50 with 5 visible 100 px items jumps to position 51, then sets
        // scrollOffset to (50 - 1 - 2) * 100 = 4700.
        recyclerView.scrollToPosition(year - 1 + visibleItemCount/2);
        scrollOffset = (year - 1 - visibleItemCount /2) * itemWidth;
        scrollToYear(year);
        LayoutParams newLayoutParams = new LayoutParams(itemWidth, itemHeight);
        // The left margin puts the frame over the middle visible slot, so 5 slots of 100 px give
        // 200. Before the first idle state the size and margin are 0, and currentYear keeps the
        // year so the listener can call setYear again once sizes are known.
        newLayoutParams.setMargins((visibleItemCount/2) * itemWidth, 0, 0, 0);
        selectionFrame.setLayoutParams(newLayoutParams);
        currentYear = year;
    }

    private void setupRecycler() {
        final Calendar cal = Calendar.getInstance();
        final int thisYear = cal.get(Calendar.YEAR);
        // Values 0 to thisYear + 19, one per position.
        yearCount = thisYear + 20;

        recyclerView.setLayoutManager(new YearPicker.LinearLayoutManagerWithSmoothScroller(getContext()));
        recyclerView.setAdapter(new RCadapter(this,thisYear));
        // A rebuild replaces the listener of the previous build, which would count each scroll again.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        updateSelection();
                        // Rounds to the nearer item: with 100 px items and offset 1260, the
                        // remainder 60 is over half, so the year goes up by one before snapping.
                        // Java's % keeps the sign, so a negative offset never rounds up.
                        if(aligned || scrollOffset % itemWidth != 0) {
                            if (scrollOffset % itemWidth > itemWidth / 2) {
                                selectedYear++;
                            }
                            scrollToYear(selectedYear);
                            aligned = false;
                        }else{
                            aligned = true;
                        }
                        // The first idle state, caused by the scroll to position 5 below, is the
                        // first point where item sizes exist, so the stored year is applied there
                        // with tracking paused; the next idle state turns tracking back on.
                        if(!initialized) {
                            initialized = true;
                            suppressScrollTracking = true;
                            setYear(currentYear);
                        }else {
                            suppressScrollTracking = false;
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(!suppressScrollTracking) {
                    scrollOffset = scrollOffset + dx;
                }
            }
        });
        List<Integer> years = new ArrayList<Integer>();
        for(int index = 0; index < yearCount; index++) {
            years.add(index);
        }
        ((RCadapter)recyclerView.getAdapter()).addData(years);
        // Starts a scroll so the listener gets an idle state in which it can measure items and
        // apply currentYear.
        recyclerView.smoothScrollToPosition(5);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
           newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The rebuilt list starts again at its first year, so the offset starts at 0 and the
            // first idle state applies the selected year again, as setYear.
            if (initialized) {
                currentYear = selectedYear;
            }
            scrollOffset = 0;
            initialized = false;
            setupRecycler();
        }
    }

    public int getSelectedYear(){
        return selectedYear;
    }

    private void updateSelection(){
        itemWidth = recyclerView.getChildAt(0).getWidth();
        itemHeight = recyclerView.getChildAt(0).getHeight();
        visibleItemCount = recyclerView.getLayoutManager().getWidth()/itemWidth;
        // With offset 1200, 100 px items and 5 visible, this gives 12 + 2 + 1 = 15. It needs at
        // least one laid-out child with nonzero width, or it throws.
        selectedYear = (scrollOffset/ itemWidth)+(visibleItemCount) /2 + 1;
    }

    private void scrollToYear(int year) {
        // Snapping to start puts position year minus half the visible count at the list's left
        // edge.
        recyclerView.smoothScrollToPosition(year - visibleItemCount / 2);
        selectedYear = year;
    }

    @Override
    public void onClick(View v) {
        // The position equals the tapped item's year value; an unknown view gives -1, which fails
        // the check, as does any position up to visibleItemCount.
        int childPos = recyclerView.getChildAdapterPosition(v);
        if(childPos>visibleItemCount) {
            scrollToYear(childPos);
        }
    }

    public class RCViewHolder extends RecyclerView.ViewHolder {
        private TextView yearText;
        private TextView ageText;

        public RCViewHolder(View view) {
            super(view);
            yearText = (TextView)view.findViewById(R.id.tv_year);
            ageText = (TextView)view.findViewById(R.id.tv_age);
        }

        public void setText(String year, String age){
            yearText.setText(year);
            ageText.setText(age);
        }

    }

    public class RCadapter extends RecyclerView.Adapter<RCViewHolder> {

        private List<Integer> years = new ArrayList<>();
        private View.OnClickListener itemClickListener;
        private int referenceYear = 0;

        public RCadapter(View.OnClickListener itemClickListener,int yearReference) {
            this.itemClickListener = itemClickListener;
            referenceYear = yearReference;
        }

        @Override
        public RCViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.year_item, parent,false);
            //Click
            v.setOnClickListener(itemClickListener);
            //Create the view
            return new RCViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RCViewHolder holder, int position) {
            // Ages of 0 or below, for the reference year and later, show as blank; an item 30
            // below the reference year shows 30.
            int ageInYears = referenceYear - years.get(position);
            String age = (ageInYears > 0)? Integer.toString(ageInYears) : "";
            holder.setText(years.get(position).toString(),age);
        }

        @Override
        public int getItemCount() {
            return years.size();
        }

        public void addData(List<Integer> yearsAdd) {
            // Appends rather than replaces; each setupRecycler builds a new adapter, so the list
            // holds yearCount items.
            this.years.addAll(yearsAdd);
            notifyDataSetChanged();
        }

    }

    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, HORIZONTAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(
                Context context,
                int orientation,
                boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(
                RecyclerView listView,
                RecyclerView.State state,
                int position) {
            // Every smooth scroll through this manager aligns the target item's start with the
            // list's start, which is what the position arithmetic in scrollToYear relies on.
            RecyclerView.SmoothScroller smoothScroller = new StartSnapSmoothScroller(listView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        class StartSnapSmoothScroller extends LinearSmoothScroller {
            public StartSnapSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager for the direction toward the target.
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics);
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        }
    }
}
