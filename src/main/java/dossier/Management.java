package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Contains the loadBackup/saveBackup functionality.
 *
 */
public class Management extends BasePanel implements ActionListener {
	/**
	 * Management is the screen for saving the current highway system to a backup file and loading
	 * one back.
	 */
	private static final long serialVersionUID = 5847652801292694846L;

	private Guru guru;
	private JFileChooser chooser;
	private MyButton load, save, backButton;
	private MyLabel label;

	public Management(Guru guru) {
		this.guru = guru;

		// Set the FileChooser up
		chooser = new JFileChooser();
		chooser.setMultiSelectionEnabled(false);

		// Add the buttons and labels to the screen
		load = new MyButton("Load Backup", 150, 50, 220, 40, this);
		add(load);
		save = new MyButton("Save Backup", 410, 50, 220, 40, this);
		add(save);
		backButton = new MyButton("Back", 280, 120, 220, 30, this);
		add(backButton);
		label = new MyLabel("", 20, 120, 300, 30);
		add(label);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		/*
		 * Load Backup
		 */
		if (e.getSource() == load && chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// Save an emergency backup of the current system before loading the chosen file
			try {
				// An emergency copy of the current system is written before the chosen file is
				// read, so there is something to fall back on; if this save fails, the load is
				// abandoned.
				guru.fileManager.saveBackupFile("BACKUPFILE_x3sP789ortGueSS.BACKUP", guru.highwaySystem);
			} catch (Exception ex) {
				Tools.error(
						"An internal error occured while trying to save an emergency backup file.\nPlease contact me at support@helpdesk.example for further assistance.\n\n"
								+ ex.toString(),
						this);
				return;
			}
			try {
				// guru.highwaySystem is replaced only after loadBackup returns, so a read failure
				// leaves the current system assigned.
				guru.highwaySystem = guru.fileManager.loadBackup(chooser.getSelectedFile().getAbsolutePath());
				// The editor and route planner panels are rebuilt from the newly loaded system.
				guru.editor.createPanels();
				guru.routePlanner.createPanels();
				Tools.message("Backup Loaded.", this);
			} catch (Exception ex) {
				Tools.error("An error occured while reading the backupFile.\nThe backup file is wrong.", this);
				try {
					guru.highwaySystem = guru.fileManager.loadBackup("BACKUPFILE_x3sP789ortGueSS.BACKUP");
					guru.editor.createPanels();
					guru.routePlanner.createPanels();
				} catch (Exception exx) {
					Tools.error(
							"An internal error occured while trying to read an emergency backup file.\nPlease contact me at support@helpdesk.example for further assistance.\n\nThe program will now undergo a factory reset.",
							this);
					// The factory reset is used only when both the chosen file and the emergency
					// file fail to load, or the panels fail to rebuild from the emergency file.
					guru.factoryReset();
					return;
				}
			}
		}
		/*
		 * Save Backup
		 */
		if (e.getSource() == save && chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			try {
				// ".BACKUP" is always appended, so choosing "trip.BACKUP" writes
				// "trip.BACKUP.BACKUP".
				guru.fileManager.saveBackupFile(chooser.getSelectedFile().getAbsolutePath() + ".BACKUP",
						guru.highwaySystem);
				Tools.message("Backup saved.", this);
			} catch (Exception ex) {
				Tools.error("An error occured while saving the backup file. The backup file was not saved.\n\n"
						+ ex.getMessage(), this);
			}
		}
		/*
		 * Back
		 */
		if (e.getSource() == backButton) {
			guru.setScreen(Screens.MAIN_MENU);
		}
	}
}
