/*
 * Draws a month as a grid of 42 TextViews and answers taps on them. init builds two identical
 * pages once. fillPage rewrites a page's texts, tags, colours and backgrounds from calendarYear,
 * calendarMonth, dateList and dayBgColor. Every setter that changes those values calls refresh to
 * rewrite the visible page. lastMonth and nextMonth adjust the month and year, and showMonth fills
 * the hidden page and flips to it. Each cell's tag holds its date, which is how a tap knows its
 * day.
 */
package acac.coollang.com.acac.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar: six weeks of days from Sunday, the shown month's days dark and its
 * neighbours' grey. Days in the date list (dates as "yyyy-MM-dd") are marked in blue, a day can
 * carry a background, and a tap reports the day with its index in the date list (-1 when it is
 * not there). It flips between two pages, so the in and out animations apply when the month
 * changes.
 */
public class MyCalendar extends ViewFlipper {

    private static final int ROWS = 6;
    private static final int COLS = 7;
    private static final int COLOR_DAY = Color.parseColor("#333333");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#BBBBBB");
    private static final int COLOR_MARKED = Color.parseColor("#1E88E5");

    /**
     * Two pages let the flipper animate from the old month to the new one. currentPage indexes the
     * shown page and matches the flipper's displayed child.
     */
    private final LinearLayout[] pages = new LinearLayout[2];
    private int currentPage = 0;
    private int calendarYear;
    /**
     * Runs 1 to 12, unlike Calendar.MONTH, so every use against Calendar subtracts or adds 1.
     */
    private int calendarMonth;
    /**
     * setDateList stores the caller's list itself, so later changes to that list show up on the
     * next fill and in tap indexes.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Maps a date text to a drawable resource id. Only dates present here get a background.
     */
    private final Map<String, Integer> dayBgColor = new HashMap<>();
    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public MyCalendar(Context context) {
        super(context);
        init();
    }

    public MyCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Calendar today = Calendar.getInstance();
        calendarYear = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is stored as 1.
        calendarMonth = today.get(Calendar.MONTH) + 1;
        for (int i = 0; i < pages.length; i++) {
            pages[i] = buildPage();
            addView(pages[i]);
        }
        // Only page 0 is filled here. Page 1 is filled when it is first flipped to.
        fillPage(pages[currentPage]);
    }

    private LinearLayout buildPage() {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        // 44 dp per row. For example, at density 3 that is 132 px, and six rows take 792 px.
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                getResources().getDisplayMetrics());
        for (int row = 0; row < ROWS; row++) {
            LinearLayout week = new LinearLayout(getContext());
            week.setOrientation(LinearLayout.HORIZONTAL);
            for (int col = 0; col < COLS; col++) {
                // Final copies for the click listener to capture.
                final int r = row;
                final int c = col;
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is the cell's date from its last fill, so a tap on a grey
                        // neighbouring day reports that day. indexOf gives -1 when the date is not
                        // in the list.
                        String date = (String) v.getTag();
                        if (onCalendarClickListener != null) {
                            onCalendarClickListener.onCalendarClick(r, c, date, dateList.indexOf(date));
                        }
                    }
                });
                // Width 0 with weight 1 splits the row into seven equal columns.
                week.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
            }
            page.addView(week, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        return page;
    }

    /** Writes the shown month's six weeks into a page. */
    private void fillPage(LinearLayout page) {
        Calendar day = Calendar.getInstance();
        // clear drops the time fields left by getInstance, so set gives the start of the 1st.
        day.clear();
        day.set(calendarYear, calendarMonth - 1, 1);
        // Steps back to the Sunday on or before the 1st. For example, if the 1st is a Wednesday
        // (DAY_OF_WEEK 4), it moves 1 − 4 = −3 days. At most 6 lead days plus 31 month days is 37,
        // so six rows of seven always cover the month.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        for (int row = 0; row < ROWS; row++) {
            LinearLayout week = (LinearLayout) page.getChildAt(row);
            for (int col = 0; col < COLS; col++) {
                TextView cell = (TextView) week.getChildAt(col);
                // Locale.US keeps Western digits whatever the device language, so the text matches
                // the keys in dateList and dayBgColor.
                String date = String.format(Locale.US, "%04d-%02d-%02d", day.get(Calendar.YEAR),
                        day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
                boolean inMonth = day.get(Calendar.MONTH) == calendarMonth - 1;
                // Days of the neighbouring months are never marked, even when listed.
                boolean marked = inMonth && dateList.contains(date);
                cell.setTag(date);
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                Integer bg = dayBgColor.get(date);
                // Resource 0 removes the background, which clears any background left from an
                // earlier fill of this cell.
                cell.setBackgroundResource(bg == null ? 0 : bg);
                // White on a day's background, which is the blue of the selected day.
                cell.setTextColor(bg != null ? Color.WHITE
                        : marked ? COLOR_MARKED : inMonth ? COLOR_DAY : COLOR_OTHER_MONTH);
                // Bold follows marking only, even when a background turns the text white.
                cell.setTypeface(marked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                // Calendar.add rolls over month and year ends, so the grid runs on into the next
                // month.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
    }

    private void refresh() {
        fillPage(pages[currentPage]);
    }

    /** Shows the month now in calendarYear/calendarMonth on the other page and reports it. */
    private void showMonth() {
        // Toggles between 0 and 1, so the new month always goes on the page that is not showing.
        currentPage = 1 - currentPage;
        fillPage(pages[currentPage]);
        // setDisplayedChild plays the flipper's in and out animations.
        setDisplayedChild(currentPage);
        if (onCalendarDateChangedListener != null) {
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
        }
    }

    public int getCalendarYear() {
        return calendarYear;
    }

    /** The shown month, 1 to 12. */
    public int getCalendarMonth() {
        return calendarMonth;
    }

    public void lastMonth() {
        // From January it goes to December of the year before. nextMonth mirrors this at December.
        if (calendarMonth == 1) {
            calendarMonth = 12;
            calendarYear--;
        } else {
            calendarMonth--;
        }
        showMonth();
    }

    public void nextMonth() {
        if (calendarMonth == 12) {
            calendarMonth = 1;
            calendarYear++;
        } else {
            calendarMonth++;
        }
        showMonth();
    }

    /** The days to mark, as "yyyy-MM-dd"; a tap reports a day's index in this list. */
    public void setDateList(List<String> dateList) {
        this.dateList = dateList;
        // Redraws only the shown page. The hidden page is rewritten when it is flipped to.
        refresh();
    }

    /** Takes every day's background away, and redraws the month at once when asked. */
    public void removeAllBgColor(boolean refresh) {
        dayBgColor.clear();
        // Passing false lets a caller clear and then set a new background with one redraw, since
        // setCalendarDayBgColor refreshes anyway.
        if (refresh) {
            refresh();
        }
    }

    public void setCalendarDayBgColor(String date, int drawableRes) {
        // A date already present has its drawable replaced. The date must be in yyyy-MM-dd form to
        // match a cell.
        dayBgColor.put(date, drawableRes);
        refresh();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    public interface OnCalendarClickListener {
        /** location is the day's index in the date list, or -1. */
        void onCalendarClick(int row, int col, String dateFormat, int location);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }
}
