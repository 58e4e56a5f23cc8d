package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.PrintJob;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * A window with a text and the buttons Print and Close. The renderer turns the item shown into
 * the text.
 */
class TextViewerFrame extends JFrame {
	private static final long serialVersionUID = 1L;

	/**
	 * Turns an item into the text shown.
	 */
	interface Renderer {
		String render(ViewerItem item);
	}

	final ActivityController app;
	final Renderer renderer;
	final JTextArea textArea = new JTextArea(30, 80);

	TextViewerFrame(ActivityController app, String title, Renderer renderer) {
		super(title);
		this.app = app;
		this.renderer = renderer;
		textArea.setEditable(false);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		JButton print = new JButton(Messages.getMessage("textViewerFrame.print"));
		print.addActionListener(new PrintAction(this));
		JButton close = new JButton(Messages.getMessage("textViewerFrame.close"));
		close.addActionListener(new CloseAction(this));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(print);
		buttons.add(close);
		getContentPane().add(new JScrollPane(textArea), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
	}

	/**
	 * Shows the item; may be called from any thread.
	 */
	void display(ViewerItem item) {
		SwingUtilities.invokeLater(new TextUpdater(this, item));
	}

	/**
	 * Prints the text area through an AWT print job, for Java versions whose text components
	 * cannot print themselves.
	 */
	void printFallback() {
		PrintJob job = getToolkit().getPrintJob(this, getTitle(), null);
		if (job != null) {
			Graphics graphics = job.getGraphics();
			textArea.printAll(graphics);
			graphics.dispose();
			job.end();
		}
	}
}
