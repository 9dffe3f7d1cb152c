/*
 * Extends TextView with a setText overload that sets the text, then turns inter-word justification
 * on or off; setJustificationMode needs API level 26 or higher.
 */
package islam.africa.afriqueislam.util;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text can be justified.
 */
public class TextviewJustify extends TextView {

	public TextviewJustify(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String text, boolean justify) {
		setText(text);
		setJustificationMode(justify ? Layout.JUSTIFICATION_MODE_INTER_WORD : Layout.JUSTIFICATION_MODE_NONE);
	}
}
