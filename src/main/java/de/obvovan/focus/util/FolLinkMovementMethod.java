package de.obvovan.focus.util;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Opens the clicked link of a text, and lets touches outside links pass on to the views below
 * (a text inside a clickable list item stays clickable).
 */
public class FolLinkMovementMethod extends LinkMovementMethod {

    private static FolLinkMovementMethod instance;

    public static FolLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new FolLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final boolean handled = super.onTouchEvent(widget, buffer, event);
        return handled && hasLinkAt(widget, buffer, event);
    }

    private static boolean hasLinkAt(TextView widget, Spannable buffer, MotionEvent event) {
        if (widget.getLayout() == null) {
            return false;
        }
        final int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        final int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        final int line = widget.getLayout().getLineForVertical(y);
        final int offset = widget.getLayout().getOffsetForHorizontal(line, x);
        return buffer.getSpans(offset, offset, android.text.style.ClickableSpan.class).length > 0;
    }
}
