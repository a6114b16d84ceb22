package ixvinex.font;

import android.content.Context;
import android.widget.TextView;

/**
 * The text view of the score screens.
 */
public class TextViewFont extends TextView {

    public TextViewFont(Context context) {
        super(context);
    }
}
