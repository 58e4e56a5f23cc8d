/*
 * Runnable that renders the stored viewer item with the owner's renderer and places the resulting
 * text in the owner's text area.
 */
package unnamed;

/**
 * Updates the text after it changes
 * 
 * 
 */
class TextUpdater implements Runnable {
  final TextViewerFrame owner;


  private final ViewerItem item;

  TextUpdater(TextViewerFrame owner, ViewerItem item) {
    this.owner = owner;
    this.item = item;
  }

  public void run() {
    String text = owner.renderer.render(item);

    owner.textArea.setText(text);
  }
}
