package dossier;

import javax.swing.JLabel;

public class MyLabel extends JLabel {
	private static final long serialVersionUID = -8237982239859726274L;

	/**
	 * JLabel constructor
	 * 
	 * @param text
	 *            label text
	 * @param xPos
	 *            position
	 * @param yPos
	 *            position
	 * @param width
	 *            width
	 * @param height
	 *            height
	 */
	public MyLabel(String text, int xPos, int yPos, int width, int height) {
		super(text);
		setBounds(xPos, yPos, width, height);
		setVisible(true);
		// The tooltip keeps the constructor text; later setText calls do not change it.
		setToolTipText(text);
	}
}
