package dossier;

import javax.swing.JTextField;

public class MyTextField extends JTextField {
	private static final long serialVersionUID = 6141073554516821598L;

	/**
	 * JTextField constructor
	 * 
	 * @param xPos
	 *            position
	 * @param yPos
	 *            position
	 * @param width
	 *            width
	 * @param height
	 *            height
	 */
	public MyTextField(int xPos, int yPos, int width, int height) {
		super();
		// Absolute bounds only take effect when the parent container has no layout manager.
		setBounds(xPos, yPos, width, height);
		setVisible(true);
	}
}
