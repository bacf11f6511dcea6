/*
 * Shows a full-size picture with a return button over it; pressing the button asks the shared Guru
 * object to switch to the main menu screen.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class AboutProgram extends BasePanel implements ActionListener
{
	private static final long serialVersionUID = -7429387320810080510L;
	private Guru guru;
	private MyButton back;
	
	public AboutProgram(Guru guru)
	{
		this.guru = guru;
		back = new MyButton("Back to Main Menu", 247, 472, 300, 30, this);
		// The button is added before the picture, so Swing paints it on top.
		add(back);
		MyLabel label = new MyLabel(null, 0,0,794,572);
		label.setIcon(new ImageIcon("src/main/resources/data/aboutProgram.jpg"));
		add(label);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		guru.setScreen(Screens.MAIN_MENU);
	}
}
