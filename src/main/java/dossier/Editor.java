/*
 * Lets the user edit the highway system, with one tab per highway and buttons to create, delete
 * and reorder highways. It also has methods to add, edit, delete and swap obstacles and branches.
 * Add and edit calls load an item into the Prompt window, store the highway and mode, and hide the
 * main window; exitPrompt then checks the fields and saves. Each change is written through
 * guru.fileManager and applied to the in-memory highways, then the affected panels are refreshed.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

public class Editor extends BasePanel implements ActionListener
{
	private static final long serialVersionUID = 5318197131248269378L;
	/**
	 * Shared application object giving the highway list, file manager, route planner and screen
	 * switching.
	 */
	private Guru guru;
	/**
	 * Single dialog reused for every add and edit; exitPrompt reads its fields and its current
	 * obstacle or branch.
	 */
	private Prompt prompt;
	/**
	 * One panel per highway, in the same order as the tabs and the highway list.
	 */
	private EditorPanel[] editorPanels;
	/**
	 * Set together with mode by the edit and add methods and read by exitPrompt, so one of them
	 * must run before saving.
	 */
	private Highway highway;
	private EditTypes mode;
	private MyButton createHighway, deleteHighway, moveRight, moveLeft, mainMenu;
	private JTabbedPane tabbedPane;
	
	/**
	 * The tab area stays empty until createPanels runs.
	 */
	public Editor(Guru guru)
	{
		this.guru = guru;
		prompt = new Prompt(this);
		tabbedPane = new JTabbedPane();
		tabbedPane.setBounds(20, 60, 740, 480);
		add(tabbedPane);
		createHighway = new MyButton("Create a new Highway", 20, 20, 170, 30, this);
		add(createHighway);
		deleteHighway = new MyButton("Delete the Highway", 210, 20, 170, 30, this);
		add(deleteHighway);
		moveLeft = new MyButton("LEFT", 400, 20, 80, 30, this);
		add(moveLeft);
		moveRight = new MyButton("RIGHT", 490, 20, 80, 30, this);
		add(moveRight);
		mainMenu = new MyButton("Main Menu", 590, 20, 170, 30, this);
		add(mainMenu);
	}
	
	/**
	 * The array is sized by getHighways() and filled by walking getFirst/getNext, so that count
	 * must equal the list's length.
	 */
	public void createPanels()
	{
		tabbedPane.removeAll();
		editorPanels = new EditorPanel[guru.highwaySystem.getHighways()];
		Highway temp = (Highway)guru.highwaySystem.getFirst();
		int loop = 0;
		while(temp != null)
		{
			editorPanels[loop] = new EditorPanel(temp, this);
			tabbedPane.add(editorPanels[loop], temp.getName());
			temp = (Highway)temp.getNext();
			++loop;
		}
		updatePanels();
	}
	
	/**
	 * Needs createPanels to have run first, since editorPanels is null until then.
	 */
	public void updatePanels() { for(int i=0;i<editorPanels.length;i++) editorPanels[i].updatePanels(); }
	
	/**
	 * attempt counts retries: a first call with 0 may re-ask up to 20 times, so at most 21
	 * prompts. Returns true only when the highway was added and saved; a null input returns false
	 * with no change.
	 */
	public boolean addHighway(int attempt)
	{
		String name = Tools.userInput("Enter the name of the new Highway", "");
		if(name != null)
		{
			// Trimming first makes a name of only spaces count as blank.
			name = name.trim();
			if(!name.equals(""))
			{
				if(guru.highwaySystem.isNameFree(name))
				{
					Highway h = new Highway(name);
					// The new highway goes last, which actionPerformed relies on when it selects
					// the final tab.
					guru.highwaySystem.addToEnd(h);
					try
					{
						// The base file is rewritten from the whole list, then both views rebuild
						// so the new tab appears in each.
						guru.fileManager.updateBaseFile(guru.highwaySystem);
						guru.fileManager.nullify(h.getName());
						createPanels();
						guru.routePlanner.createPanels();
						return true;
					}catch(Exception ex)
					{
						Tools.error("An error occured and the highway could not be saved.\n" + ex.toString(), this);
						return false;
					}
				}else if(attempt < 20)
				{
					Tools.error("A highway with that name already exists. Enter a different name.", this);
					return addHighway(attempt + 1);
				}else
				{
					Tools.error("To many failed attempts.", this);
					return false;
				}
			}else if(attempt < 20)
			{
				Tools.error("Please enter a highway name", this);
				return addHighway(attempt + 1);
			}
			else
			{
				Tools.error("To many failed attempts.", this);
				return false;
			}
		}
		else
			return false;
	}
	
	/**
	 * Tab index and list position agree because createPanels builds tabs in list order.
	 */
	private void deleteHighway()
	{
		if(Tools.confirm("Are you sure you wish to delete the selected highway?\nThis process cannot be undone!", this))
		{
			Highway highway = guru.highwaySystem.getHighway(tabbedPane.getSelectedIndex());
			if(highway != null)
			{
				try
				{
					guru.highwaySystem.delete(highway);
					guru.fileManager.updateBaseFile(guru.highwaySystem);
					guru.fileManager.nullify(highway.getName());
				}catch(Exception ex)
				{
					Tools.error("An error has occured and the highway could not be deleted.\n\n"
							+ ex.toString(), this);
				}
				// Panels are rebuilt even after a file error, so the tabs follow the in-memory
				// list.
				createPanels();
				guru.routePlanner.createPanels();
			}
		}
	}
	
	/**
	 * toPrompt runs first, so if it throws, mode and highway keep their old values and the main
	 * window stays shown.
	 */
	public void edit(Highway highway, Obstacle obstacle)
	{
		try
		{
			prompt.toPrompt(obstacle);
			mode = EditTypes.EDIT_OBSTACLE;
			this.highway = highway;
			prompt.setVisible(true);
			guru.setVisible(false);
		}catch(Exception ex)
		{
			Tools.error("An error occured.\n\n" + ex.toString(), this);
		}
	}
	
	public void edit(Highway highway, Branch branch)
	{
		try
		{
			prompt.toPrompt(branch);
			mode = EditTypes.EDIT_BRANCH;
			this.highway = highway;
			prompt.setVisible(true);
			guru.setVisible(false);
		}catch(Exception ex)
		{
			Tools.error("An error occured.\n\n" + ex.toString(), this);
		}
	}
	
	/**
	 * A null type choice ends without opening the prompt. The new obstacle starts with -1 and an
	 * empty description until exitPrompt fills them in.
	 */
	public void addObstacle(Highway highway, int index)
	{
		try
		{
			String s = Tools.select(Tools.options, "MOST", "Choose the obstacle type");
			if(s != null)
			{
				prompt.toPrompt( new Obstacle(index, s, -1, "", new Restriction(), new Restriction()) );
				this.highway = highway;
				mode = EditTypes.ADD_OBSTACLE_TO;
				prompt.setVisible(true);
				guru.setVisible(false);
			}
		}catch(Exception ex)
		{
			Tools.error("An error occured.\n\n" + ex.getMessage(), this);
		}
	}
	
	/**
	 * Like addObstacle, but the type is always VETVA and none is asked for.
	 */
	public void addBranch(Highway highway, int index)
	{
		try
		{
			prompt.toPrompt(new Branch(index, "VETVA", -1, "", new Restriction()));
			this.highway = highway;
			mode = EditTypes.ADD_BRANCH_TO;
			prompt.setVisible(true);
			guru.setVisible(false);
		}catch(Exception e)
		{
			Tools.error("An error occured.\n\n" + e.getMessage(), this);
		}
	}
	
	/**
	 * The file record is deleted before the in-memory obstacle, so a failing file delete leaves
	 * the highway and panels unchanged.
	 */
	public void deleteObstacle(Highway highway, Obstacle obstacle)
	{
		if(Tools.confirm("Are you sure you wish to delete the selected thing?", this))
		{
			try
			{
				guru.fileManager.deleteObstacle(highway.getName(), obstacle.getIndex());
				highway.delete(obstacle);
				updatePanelsOf(highway);
				Tools.message("Delete complete.", this);
			}catch(Exception ex)
			{
				Tools.error("An error occured.\n\n" + ex.toString(), this);
			}
		}
	}
	
	/**
	 * Same order as deleteObstacle: file, then memory, then panel refresh.
	 */
	public void deleteBranch(Highway highway, Branch branch)
	{
		if(Tools.confirm("Are you sure you wish to delete the selected thing?", this))
		{
			try
			{
				guru.fileManager.deleteBranch(highway.getName(), branch.getIndex());
				highway.delete(branch);
				updatePanelsOf(highway);
				Tools.message("Delete complete.", this);
			}catch(Exception ex)
			{
				Tools.error("An error occured.\n\n" + ex.toString(), this);
			}
		}
	}
	
	/**
	 * With saveChanges false the prompt closes with nothing written. When saving, a message
	 * replaces the save if the text is too long or a restriction is null, or if the write fails,
	 * and the prompt stays open.
	 */
	public void exitPrompt(boolean saveChanges)
	{
		if(saveChanges)
		{
			Restriction left, right;
			boolean change = false;
			switch(mode)
			{
				case EDIT_OBSTACLE:
					// The UTF length of all prompt texts plus 50 must be below
					// FileManager.recordLength; for example, 30 bytes of text needs a recordLength
					// above 80.
					if(Tools.getUTFLength(prompt.left.getTotalText() + prompt.right.getTotalText() +
							prompt.getTotalText()) + 50 < FileManager.recordLength)
					{
						left = prompt.left.getRestriction();
						right = prompt.right.getRestriction();
						// A null restriction from either side blocks saving with the warning
						// below.
						if(left == null || right == null)
						{
							Tools.warning("Please enter only valid values into the fields. Watch out for the following:\n\n" +
									"- Note that a decimal point is a dot, not a comma.\n" +
									"- The three weight limits must be in order from smallest value to largest value.", this);
						}
						else
						{
							try
							{
								// The record is written first, so a failed write leaves the obstacle as it was.
								guru.fileManager.updateObstacle(highway.getName(), Tools.toRecord(new Obstacle(prompt.obstacle.getIndex(),
										prompt.obstacle.getType(), prompt.getKmDouble(), prompt.description.getText(), left, right)),
										prompt.obstacle.getIndex());
								prompt.obstacle.setup(prompt.obstacle.getIndex(), prompt.obstacle.getType(),
										prompt.getKmDouble(), prompt.description.getText(), left, right);
								change = true;
							}catch(Exception ex)
							{
								Tools.error("An error occured.\n\n" + ex.toString(), this);
							}
						}
					}
					else
					{
						Tools.error("The information provided is too long. Please shorten it.", this);
					}
					break;
				case EDIT_BRANCH:
					// Branches have one restriction, so only the single field counts toward the
					// length and validity checks.
					if(Tools.getUTFLength(prompt.single.getTotalText() + prompt.getTotalText()) + 50 < FileManager.recordLength)
					{
						left = prompt.single.getRestriction();
						if(left == null)
						{
							Tools.warning("Please enter only valid values into the fields. Watch out for the following:\n\n" +
									"- Note that a decimal point is a dot, not a comma.\n" +
									"- The three weight limits must be in order from smallest value to largest value.", this);
						}
						else
						{
							try
							{
								guru.fileManager.updateBranch(highway.getName(), Tools.toRecord(new Branch(prompt.branch.getIndex(),
										prompt.branch.getType(), prompt.getKmDouble(), prompt.description.getText(), left)),
										prompt.branch.getIndex());
								prompt.branch.setup(prompt.branch.getIndex(), prompt.branch.getType(),
										prompt.getKmDouble(), prompt.description.getText(), left);
								change = true;
							}catch(Exception ex)
							{
								Tools.error("An error occured.\n\n" + ex.toString(), this);
							}
						}
					}
					else
					{
						Tools.error("The information provided is too long. Please shorten it.", this);
					}
					break;
				case ADD_OBSTACLE_TO:
					if(Tools.getUTFLength(prompt.left.getTotalText() + prompt.right.getTotalText() +
							prompt.getTotalText()) + 50 < FileManager.recordLength)
					{
						left = prompt.left.getRestriction();
						right = prompt.right.getRestriction();
						if(left == null || right == null)
						{
							Tools.warning("Please enter only valid values into the fields. Watch out for the following:\n\n" +
									"- Note that a decimal point is a dot, not a comma.\n" +
									"- The three weight limits must be in order from smallest value to largest value.", this);
						}
						else
						{
							try
							{
								// The prompt's own new obstacle is filled in first, so the record
								// and the in-memory item carry the same values.
								prompt.obstacle.setup(prompt.obstacle.getIndex(), prompt.obstacle.getType(),
										prompt.getKmDouble(), prompt.description.getText(), left, right);
								// The record goes into the file first, then the item into the in-memory
								// highway at the same index, so a failed write leaves the highway as it was.
								guru.fileManager.insertObstacle(highway.getName(), Tools.toRecord(prompt.obstacle),
										prompt.obstacle.getIndex());
								highway.addToPos(prompt.obstacle, prompt.obstacle.getIndex());
								change = true;
							}catch(Exception ex)
							{
								Tools.error("An error occured.\n\n" + ex.toString(), this);
							}
						}
					}
					else
					{
						Tools.error("The information provided is too long. Please shorten it.", this);
					}
					break;
				case ADD_BRANCH_TO:
					if(Tools.getUTFLength(prompt.single.getTotalText() + prompt.getTotalText()) + 50 < FileManager.recordLength)
					{
						left = prompt.single.getRestriction();
						if(left == null)
						{
							Tools.warning("Please enter only valid values into the fields." +
									"Watch out for the following:\n\n" +
									"- Note that a decimal point is a dot, not a comma.\n" +
									"- The three weight limits must be in order from smallest value to largest value.", this);
						}
						else
						{
							try
							{
								// The type is set to VETVA here rather than read back from the
								// prompt's branch.
								prompt.branch.setup(prompt.branch.getIndex(), "VETVA", prompt.getKmDouble(),
										prompt.description.getText(), left);
								guru.fileManager.insertBranch(highway.getName(), Tools.toRecord(prompt.branch),
										prompt.branch.getIndex());
								highway.addToPos(prompt.branch, prompt.branch.getIndex());
								change = true;
							}catch(Exception ex)
							{
								Tools.error("An error occured.\n\n" + ex.toString(), this);
							}
						}
					}
					else
					{
						Tools.error("The information provided is too long. Please shorten it.", this);
					}
					break;
			}
			// change stays false after any check or write failure, which keeps the prompt open for
			// correction.
			if(change)
			{
				updatePanelsOf(highway);
				prompt.setVisible(false);
				guru.setVisible(true);
			}
		}else
		{
			prompt.setVisible(false);
			guru.setVisible(true);
		}
	}
	
	/**
	 * Refreshes both views of one highway through the panels the highway holds.
	 */
	private void updatePanelsOf(Highway highway)
	{
		highway.getEditorPanel().updatePanels();
		highway.getRoutePlannerPanel().updatePanel();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == mainMenu) guru.setScreen(Screens.MAIN_MENU);
		// After a successful add, the new highway's tab is at getHighways()-1.
		if(e.getSource() == createHighway)
			if(addHighway(0))
				tabbedPane.setSelectedIndex(guru.highwaySystem.getHighways()-1);
		if(e.getSource() == deleteHighway) deleteHighway();
		// With tab 1 selected, highways 1 and 2 trade places and tab 2 becomes selected, so the
		// selection follows the moved highway.
		if(e.getSource() == moveRight)
		{
			int num = tabbedPane.getSelectedIndex();
			if(num < guru.highwaySystem.getHighways() - 1)
			{
				swap(guru.highwaySystem.getHighway(num), num, guru.highwaySystem.getHighway(num + 1), num + 1);
				tabbedPane.setSelectedIndex(num + 1);
			}
			else
				Tools.error("Incorrect highway selected for this operation.", this);
		}
		if(e.getSource() == moveLeft)
		{
			int num = tabbedPane.getSelectedIndex();
			// num > 0 means the first tab cannot move left.
			if(num > 0)
			{
				swap(guru.highwaySystem.getHighway(num-1), num-1, guru.highwaySystem.getHighway(num), num);
				tabbedPane.setSelectedIndex(num - 1);
			}
			else
				Tools.error("Incorrect highway selected for this operation.", this);
		}
	}
	
	/**
	 * Both obstacles leave the list, trade indices and go back in at each other's positions, then
	 * each record is rewritten at its new index. The indices stored on the objects change too, so
	 * each record's index and its position keep matching.
	 */
	public void swap(Obstacle o1, Obstacle o2, Highway highway)
	{
		int i1 = o1.getIndex(), i2 = o2.getIndex();
		try
		{
			highway.delete(o1);
			highway.delete(o2);
			o1.setIndex(i2);
			o2.setIndex(i1);
			highway.addToPos(o2, i1);
			highway.addToPos(o1, i2);
			guru.fileManager.updateObstacle(highway.getName(), Tools.toRecord(o2), i1);
			guru.fileManager.updateObstacle(highway.getName(), Tools.toRecord(o1), i2);
			updatePanelsOf(highway);
		}catch(Exception ex)
		{
			Tools.error("An error occured while moving the obstacle.\n\n" + ex.toString(), this);
		}
	}
	
	/**
	 * Same steps as the obstacle swap, using branch records.
	 */
	public void swap(Branch b1, Branch b2, Highway highway)
	{
		int i1 = b1.getIndex(), i2 = b2.getIndex();
		try
		{
			highway.delete(b1);
			highway.delete(b2);
			b1.setIndex(i2);
			b2.setIndex(i1);
			highway.addToPos(b2, i1);
			highway.addToPos(b1, i2);
			guru.fileManager.updateBranch(highway.getName(), Tools.toRecord(b2), i1);
			guru.fileManager.updateBranch(highway.getName(), Tools.toRecord(b1), i2);
			updatePanelsOf(highway);
		}catch(Exception ex)
		{
			Tools.error("An error occured while moving the obstacle.\n\n" + ex.toString(), this);
		}
	}
	
	/**
	 * h2 goes to i1 and h1 to i2, then the base file is rewritten in the new order and both views
	 * rebuild their tabs. Callers pass each highway with its current index, for example
	 * getHighway(1) with 1.
	 */
	public void swap(Highway h1, int i1, Highway h2, int i2)
	{
		try
		{
			guru.highwaySystem.delete(h1);
			guru.highwaySystem.delete(h2);
			guru.highwaySystem.addToPos(h2, i1);
			guru.highwaySystem.addToPos(h1, i2);
			guru.fileManager.updateBaseFile(guru.highwaySystem);
			createPanels();
			guru.routePlanner.createPanels();
		}catch(Exception ex)
		{
			Tools.error("An error occured while moving the highway\n\n" + ex.toString(), this);
		}
	}
}
