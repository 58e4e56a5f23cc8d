/*
 * Prints the owning viewer's text area by looking up the no-argument print method of the Swing
 * text component class through reflection and invoking it. Once the method is found, the window is
 * hidden and disposed before the call. A missing print method switches to the window's fallback
 * printing, and the other listed reflection failures are reported through the application.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Print the item being shown
 * 
 * 
 */

class PrintAction implements ActionListener {
  final TextViewerFrame owner;

  PrintAction(TextViewerFrame owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // print() is looked up by reflection; a fallback is used when it is missing
      Class textComponent = Class.forName("javax.swing.text.JTextComponent"); // $NON-NLS-1$
      Method method = textComponent.getMethod("print", new Class[] {}); // $NON-NLS-1$

      owner.setVisible(false);
      owner.dispose();
      method.invoke(owner.textArea, new Object[] {});
    } catch (ClassNotFoundException e2) {
      owner.app.reportError(e2);
    } catch (SecurityException e1) {
      owner.app.reportError(e1);
    } catch (NoSuchMethodException e3) {
      owner.printFallback();
    } catch (IllegalArgumentException e4) {
      owner.app.reportError(e4);
    } catch (IllegalAccessException e5) {
      owner.app.reportError(e5);
    } catch (InvocationTargetException e6) {
      owner.app.reportError(e6);
    }
  }

}
