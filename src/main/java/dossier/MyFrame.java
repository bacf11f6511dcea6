package dossier;

import javax.swing.JFrame;

public class MyFrame extends JFrame {
	private static final long serialVersionUID = 3390853218410402641L;

	public MyFrame(String title) {
		super(title);
	}

	/** Centres the window on the screen; call it after setSize. */
	public void centerPosition() {
		setLocationRelativeTo(null);
	}
}
