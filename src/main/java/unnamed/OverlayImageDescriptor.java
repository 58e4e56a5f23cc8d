/*
 * Builds one image by drawing a base image and then an overlay in one of four corners. The corner
 * comes from position. The offsets come from the base and overlay bounds the caller passes in, not
 * from the images themselves. getSize returns the caller's requested size, which the composite
 * descriptor uses for the canvas before it calls drawCompositeImage.
 */
package unnamed;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

class OverlayImageDescriptor extends CompositeImageDescriptor {
  private final Image overlayImage;
  private final Image baseImage;
  private final int position;
  private final Rectangle baseBounds;
  private final Rectangle overlayBounds;
  private final Point size;

  OverlayImageDescriptor( final Image baseImage, final int position, final Image overlayImage, final Rectangle baseBounds, final Rectangle overlayBounds, final Point requestedSize ) {
    super();
    this.baseImage = baseImage;
    this.position = position;
    this.overlayImage = overlayImage;
    this.baseBounds = baseBounds;
    this.overlayBounds = overlayBounds;
    this.size = requestedSize;
  }

  /**
   * width and height are not used, since the offsets come from the stored bounds. Any position
   * outside 1 to 4 draws the base image alone.
   */
  protected void drawCompositeImage( final int width, final int height ) {
    // draw the base image in the background
    this.drawImage( this.baseImage.getImageData(), 0, 0 );

    // draw the overlay: 1 top left, 2 top right, 3 bottom left, 4 bottom right
    if( this.position == 1 ) {
      this.drawImage( this.overlayImage.getImageData(), 0, 0 );
    }
    else if( this.position == 2 ) {
      // Top right: x is the base width minus the overlay width. For a 16x16 base and an 8x8
      // overlay, x = 16 - 8 = 8, so the right edges line up.
      this.drawImage( this.overlayImage.getImageData(), this.baseBounds.width - this.overlayBounds.width, 0 );
    }
    else if( this.position == 3 ) {
      // Bottom left: y is the base height minus the overlay height, which lines up the bottom
      // edges.
      this.drawImage( this.overlayImage.getImageData(), 0, this.baseBounds.height - this.overlayBounds.height );
    }
    else if( this.position == 4 ) {
      // Bottom right: both offsets are base minus overlay, giving (8, 8) for a 16x16 base and an
      // 8x8 overlay.
      this.drawImage( this.overlayImage.getImageData(), this.baseBounds.width - this.overlayBounds.width, this.baseBounds.height - this.overlayBounds.height );
    }

  }

  /**
   * Returns the requested size, which may differ from the base bounds; drawing beyond it is
   * clipped by the composite.
   */
  protected Point getSize() {
    return this.size;
  }
}
