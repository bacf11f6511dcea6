package dossier;

import java.awt.event.ActionListener;

import javax.swing.JButton;

public class MyButton extends JButton {
	private static final long serialVersionUID = -7430607734726100563L;

	/**
	 * JButton constructor
	 * 
	 * @param text
	 *            Button text
	 * @param xPos
	 *            Position
	 * @param yPos
	 *            Position
	 * @param width
	 *            Width
	 * @param height
	 *            Height
	 * @param listener
	 *            Listener that will hear the *click*
	 */
	public MyButton(String text, int xPos, int yPos, int width, int height, ActionListener listener) {
		super(text);
		setBounds(xPos, yPos, width, height);
		addActionListener(listener);
		setVisible(true);
		// The tooltip repeats the button text.
		setToolTipText(text);
	}
}
