/*
 * Lays out the four trim areas around a composite's client area and sizes the center control to
 * the space left between them. Top and bottom trims are measured against the full client width
 * first. The side trims are then measured and tiled only in the height remaining between those
 * two.
 */
package unnamed;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.internal.layout.TrimArea;
import org.eclipse.ui.internal.layout.TrimLayout;

public class BfoldersTrimLayout extends
		TrimLayout {
	protected void layout(Composite composite,
			boolean changed) {
		TrimArea top = getTrimArea(TOP_ID);
		TrimArea bot = getTrimArea(BOTTOM_ID);
		TrimArea left = getTrimArea(LEFT_ID);
		TrimArea right = getTrimArea(RIGHT_ID);

		Rectangle ca = composite
				.getClientArea();

		int topTrim = top
				.computeWrappedTrim(ca.width);
		int botTrim = bot
				.computeWrappedTrim(ca.width);
		int vertTrim = topTrim + botTrim;
		int leftTrim = left
				.computeWrappedTrim(ca.height
						- vertTrim);
		int horzTrim = right
				.computeWrappedTrim(ca.height
						- vertTrim);

		top.tileTrim(ca.x, ca.y, ca.width);
		bot
				.tileTrim(ca.x, ca.height
						- botTrim, ca.width);
		left.tileTrim(ca.x, ca.y
				+ topTrim,
				ca.height - vertTrim);
		// horzTrim is only the right trim's size, so with a client width of 800 and a right trim
		// measuring 20 the right trim starts at x 780.
		right.tileTrim(ca.width - horzTrim, ca.y
				+ topTrim,
				ca.height - vertTrim);

		// The center control gets the width between the side trims and the height between the top
		// and bottom trims.
		if (getCenterControl() != null)
			getCenterControl().setBounds(
					ca.x + leftTrim,
					ca.y
							+ topTrim,
					ca.width - leftTrim - horzTrim,
					ca.height
							- (topTrim + botTrim));
	}
}
