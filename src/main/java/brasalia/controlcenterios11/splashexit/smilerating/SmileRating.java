/*
 * A face picker whose children are the choices. Tapping one makes it the only opaque face and
 * reports it to up to two listeners: once as a zero-based face index and once as a one-based
 * level. The selection lives only in this view.
 */
package brasalia.controlcenterios11.splashexit.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of five faces, its children in the layout: 0 Terrible, 1 Bad, 2 Okay, 3 Good, 4 Great.
 * The chosen face is shown opaque, the others faded.
 */
public class SmileRating extends LinearLayout implements View.OnClickListener {

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    /**
     * -1 until the first tap, and getSelectedSmile returns it as is, so callers must read -1 as no
     * choice.
     */
    private int selectedSmile = -1;
    private OnSmileySelectionListener onSmileySelectionListener;
    private OnRatingSelectedListener onRatingSelectedListener;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children exist only after inflation, so listeners and the faded look are set here rather
     * than in the constructor. Children added later get neither.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
            getChildAt(i).setAlpha(0.4f);
        }
    }

    @Override
    public void onClick(View face) {
        int smiley = indexOfChild(face);
        // Tapping the chosen face again reports reselected as true, and the face stays opaque.
        boolean reselected = smiley == selectedSmile;
        if (selectedSmile != -1) {
            getChildAt(selectedSmile).setAlpha(0.4f);
        }
        selectedSmile = smiley;
        face.setAlpha(1f);
        if (onSmileySelectionListener != null) {
            onSmileySelectionListener.onSmileySelected(smiley, reselected);
        }
        if (onRatingSelectedListener != null) {
            // The level is one-based: tapping the fifth child (index 4) reports level 5.
            onRatingSelectedListener.onRatingSelected(smiley + 1, reselected);
        }
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        onSmileySelectionListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        onRatingSelectedListener = listener;
    }
}
