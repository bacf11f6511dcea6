/*
 * Main menu screen whose four buttons each ask the Guru frame to show one screen: trip setup,
 * editor, management or about.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MainMenu extends BasePanel implements ActionListener{

	private static final long serialVersionUID = -7356489042166939250L;
	
	private Guru guru;
	private MyButton planRoute, editMap, management, aboutProgram;
	
	public MainMenu(Guru guru){this.guru = guru;
	planRoute = new MyButton("Plan Route", 300, 150, 200, 100, this);
	editMap = new MyButton("Edit Map", 300, 260, 200, 50, this);
	management = new MyButton("Management", 300, 320, 200, 50, this);
	aboutProgram = new MyButton("About Program", 300, 430, 200, 50, this);
	add(planRoute);
	add(editMap);
	add(management);
	add(aboutProgram);
	
	}

	/**
	 * The event source is compared with each button in turn; a press from any other source changes
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==planRoute)
			guru.setScreen(Screens.TRIP_SETUP);
		if(e.getSource()==editMap)
			guru.setScreen(Screens.EDITOR);
		if(e.getSource()==management)
			guru.setScreen(Screens.MANAGEMENT);
		if(e.getSource()==aboutProgram)
			guru.setScreen(Screens.ABOUT_PROGRAM);
	}

}
