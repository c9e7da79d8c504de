/*
 * Draws a square 3x3 dot grid and turns a touch stroke into an ordered list of distinct
 * PatternCell objects. onTouchEvent builds the list through cellAt and addCell, tells the listener
 * at each stage and stops input on lift. onDraw paints the path and dots from the same list,
 * colored by displayMode. clearPattern wipes the drawing and setDisplayMode recolors it, while
 * reset restores input.
 */
package app.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots joined with one stroke. The dots touched are reported to the OnPatternListener
 * when the finger is lifted; after that the view takes no input until reset() is called.
 */
public class PatternLockView extends View {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Cells in touch order, each at most once, so it never holds more than nine.
     */
    private final List pattern = new ArrayList(9);

    private OnPatternListener listener;

    private DisplayMode displayMode = DisplayMode.Correct;

    private boolean inStealthMode;

    private boolean tactileFeedbackEnabled = true;

    /**
     * Turned off when a stroke is lifted; while it is false, touches are not consumed.
     */
    private boolean inputEnabled = true;

    /**
     * True only while a finger draws with at least one dot; onDraw relies on that to read the last
     * cell.
     */
    private boolean inProgress;

    /**
     * Last finger position, the loose end of the in-progress line.
     */
    private float touchX;

    private float touchY;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        this.tactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    /**
     * Lets the user draw again. The pattern shown stays until clearPattern().
     */
    public void reset() {
        inputEnabled = true;
    }

    /**
     * Also puts the mode back to Correct, but does not turn input back on.
     */
    public void clearPattern() {
        pattern.clear();
        inProgress = false;
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The view is square at its smaller side; a 1080 by 1500 space measures 1080 by 1080.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    /**
     * Only the middle of a cell counts, so a diagonal stroke does not catch a neighbour.
     */
    private PatternCell cellAt(float x, float y) {
        // On a 300-wide view cells are 100 wide and the hit radius is 33.3. In the middle row, x
        // 180 is 30 off center and hits, while x 190 is 40 off and gives null. Points off the
        // grid, such as x -5 flooring to column -1 or x 300 giving column 3, also give null.
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int column = (int) Math.floor(x / cellWidth);
        int row = (int) Math.floor(y / cellHeight);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        float dx = x - (column + 0.5f) * cellWidth;
        float dy = y - (row + 0.5f) * cellHeight;
        float radius = Math.min(cellWidth, cellHeight) / 3f;
        return dx * dx + dy * dy > radius * radius ? null : PatternCell.of(row, column);
    }

    private void addCell(PatternCell cell) {
        // Null misses and revisits are ignored, and feedback fires only for a newly added dot.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            if (tactileFeedbackEnabled) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on touch-down leaves the gesture unconsumed, so its later events do not
        // arrive here.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down starts a fresh stroke; a down away from any dot reports
                // onPatternCleared, and the stroke may begin later on a move.
                clearPattern();
                addCell(cellAt(touchX, touchY));
                inProgress = !pattern.isEmpty();
                if (listener != null) {
                    if (inProgress) {
                        listener.onPatternStart();
                    } else {
                        listener.onPatternCleared();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched historical points are checked too, so a fast swipe does not skip a dot
                // it passed.
                for (int i = 0; i < event.getHistorySize(); ++i) {
                    addCell(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(cellAt(touchX, touchY));
                if (!inProgress && !pattern.isEmpty()) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                // A lift with no dots reports nothing and leaves input on.
                if (!pattern.isEmpty()) {
                    // Input stops before the listener runs, so the listener may turn it back on.
                    inputEnabled = false;
                    if (listener != null) {
                        // The listener gets a copy, so a later clearPattern does not change it.
                        listener.onPatternDetected(new ArrayList(pattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the stroke.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // With 100-pixel cells, the dot radius and line width are 10 and a chosen dot is drawn at
        // 20.
        float radius = Math.min(cellWidth, cellHeight) / 10f;
        // Stealth mode hides the path, except a wrong pattern.
        boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
        int color = displayMode == DisplayMode.Wrong ? Color.RED
                : displayMode == DisplayMode.Animate ? Color.CYAN : Color.GREEN;
        pathPaint.setColor(color);
        pathPaint.setStrokeWidth(radius);
        if (showPath) {
            for (int i = 1; i < pattern.size(); ++i) {
                PatternCell from = (PatternCell) pattern.get(i - 1);
                PatternCell to = (PatternCell) pattern.get(i);
                canvas.drawLine((from.getColumn() + 0.5f) * cellWidth, (from.getRow() + 0.5f) * cellHeight,
                        (to.getColumn() + 0.5f) * cellWidth, (to.getRow() + 0.5f) * cellHeight, pathPaint);
            }
            // The trailing segment runs from the last dot to the finger.
            if (inProgress) {
                PatternCell last = (PatternCell) pattern.get(pattern.size() - 1);
                canvas.drawLine((last.getColumn() + 0.5f) * cellWidth, (last.getRow() + 0.5f) * cellHeight,
                        touchX, touchY, pathPaint);
            }
        }
        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 3; ++column) {
                // When the path is hidden, every dot is drawn gray and small.
                boolean selected = showPath && pattern.contains(PatternCell.of(row, column));
                dotPaint.setColor(selected ? color : Color.GRAY);
                canvas.drawCircle((column + 0.5f) * cellWidth, (row + 0.5f) * cellHeight,
                        selected ? radius * 2 : radius, dotPaint);
            }
        }
    }
}
