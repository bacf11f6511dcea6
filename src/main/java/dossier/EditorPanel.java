/*
 * Shows one highway's obstacles or branches in a table next to a column of editing buttons, and
 * hands each button press to the owning Editor with the selected row as the position. The panel
 * registers itself with the highway. updatePanels rebuilds both tables from the highway's linked
 * lists and stacks their scrollers at the same bounds. validateScreen then shows only the scroller
 * for the current mode and sets the buttons to match. Presses never change the highway here; they
 * only read items from it and call the Editor.
 */
package dossier;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class EditorPanel extends JPanel implements ActionListener{

	private static final long serialVersionUID = 7226173943668242551L;
	
	private MyButton switcher, addBefore, addAfter, edit, delete, addFirst, moveUp, moveDown;
	private MyLabel title;
	private JScrollPane obstacleScroller, branchScroller;
	private MyTable branchTable, obstacleTable;
	private Highway highway;
	private Editor parent;
	/**
	 * Read by validateScreen, validateButtons and actionPerformed to choose which table, which
	 * button states and which Editor call apply.
	 */
	private boolean mode;
	
	/**
	 * Must run before updatePanels: the empty placeholder tables and scrollers made at the end
	 * give updatePanels something to remove and hide on its first call, where null fields would
	 * fail.
	 */
	public EditorPanel(Highway highway, Editor parent){
		// With no layout manager, each child stays where its bounds put it, which is why the
		// scrollers get setBounds in updatePanels.
		setLayout(null);
	this.highway = highway;
	// Registers this panel with the highway, so the highway holds a reference back to it.
	highway.setEditorPanel(this);
	this.parent=parent;
	//true = obstacle mode, false = branch mode
	mode=true;
	
	title = new MyLabel("<html><h1>OBSTACLES</h1></html>", 550, 20, 170, 50);
	add(title);
	
	switcher = new MyButton("Go to Branches", 550, 90, 170, 40, this);
	add(switcher);
	
	moveUp = new MyButton("UP", 550, 170, 80, 30, this);
	add(moveUp);
	
	moveDown = new MyButton("DOWN", 640, 170, 80, 30, this);
	add(moveDown);
	
	addBefore = new MyButton("Add before", 550, 210, 170, 30, this);
	add(addBefore);
	
	addAfter = new MyButton("Add after", 550, 250, 170, 30, this);
	add(addAfter);
	
	edit = new MyButton("Edit", 550, 290, 170, 30, this);
	add(edit);
	
	delete = new MyButton("Delete", 550, 330, 170, 30, this);
	add(delete);
	
	addFirst = new MyButton("Add First", 550, 370, 170, 30, this);
	add(addFirst);
	
	obstacleScroller = new JScrollPane();
	obstacleTable = new MyTable();

	branchScroller = new JScrollPane();
	branchTable = new MyTable();
	
	}
	
	public void updatePanels(){
		// The row count comes from the obstacle count, while the loop walks the linked list from
		// the first obstacle, so row i holds the i-th obstacle in list order; that row number is
		// what the button handlers later pass to getObstacle.
		Object[][] data = new Object[highway.getObstacles()][3];
		Object[] columns = {"Description", "Left Lane", "Right Lane"};
		
		Obstacle temp = highway.getFirstObstacle();
		
		for(int loop = 0; temp != null; loop++){
			data[loop][0] = "<html>" + temp.getType() + "<br>" + temp.getDescription() + "<br>Kilometer: " + Tools.toText(temp.getKm()) + "<br>Index: " + temp.getIndex() + "<br><br><br><html>";
			data[loop][1] = temp.getLeft().toHTMLString();
			data[loop][2] = temp.getRight().toHTMLString();
			temp = (Obstacle)temp.getNext();
		}
		
		// The old scroller is removed from the panel, so it does not paint under the new one, which
		// gets the same bounds.
		remove(obstacleScroller);
		obstacleTable.setVisible(false);
		obstacleTable = new MyTable(data, columns);
		// Auto resize is off so the preferred widths below hold: 260 + 120 + 120 = 500 pixels,
		// within the 520-pixel-wide scroller.
		obstacleTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		obstacleTable.getColumnModel().getColumn(0).setPreferredWidth(260);
		obstacleTable.getColumnModel().getColumn(1).setPreferredWidth(120);
		obstacleTable.getColumnModel().getColumn(2).setPreferredWidth(120);
		obstacleTable.setRowHeight(100);
		// Single selection makes getSelectedRow name the one row every button acts on.
		obstacleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		
		obstacleScroller = new JScrollPane(obstacleTable);
		obstacleScroller.setBounds(20, 20, 520, 400);
			add(obstacleScroller);

		// The branch table is built the same way with two columns, 300 + 200 = 500 pixels wide.
		data = new Object[highway.getBranches()][2];
		Object[] columns2 = {"Description", "Limitations"};
		Branch temp2 = highway.getFirstBranch();
		
		for(int loop = 0; temp2 != null; loop++){
			data[loop][0] =	"<html>" + temp2.getDescription() + "<br>Kilometer: " + Tools.toText(temp2.getKm()) + "<br>Index: " + temp2.getIndex() + "<br><br><br><br><html>";		
			data[loop][1] = temp2.getRestriction().toHTMLString();
			temp2 = (Branch)temp2.getNext();
			}	
		
		remove(branchScroller);
		branchTable.setVisible(false);
		branchTable = new MyTable(data, columns2);
		branchTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		branchTable.getColumnModel().getColumn(0).setPreferredWidth(300);
		branchTable.getColumnModel().getColumn(1).setPreferredWidth(200);
		branchTable.setRowHeight(100);
		branchTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		branchScroller = new JScrollPane(branchTable);
		// Same bounds as the obstacle scroller; the two overlap and validateScreen hides one of
		// them.
		branchScroller.setBounds(20, 20, 520, 400);
		add(branchScroller);

		
		// Runs last so the new scrollers get the visibility of the current mode and the buttons
		// follow the new row counts.
		validateScreen();
		}
	
	private void validateScreen(){
		if(mode){
			branchScroller.setVisible(false);
			obstacleScroller.setVisible(true);
			switcher.setText("Go to Branches");
			title.setText("<html><h1>OBSTACLES</h1></html>");
		}
		else{
			branchScroller.setVisible(true);
			obstacleScroller.setVisible(false);
			switcher.setText("Go to Obstacles");
			title.setText("<html><h1>BRANCHES</h1></html>");
		}
		validateButtons();
	}
	
	/**
	 * With an empty table only Add First is enabled, since every other action works relative to a
	 * row; once rows exist Add First is disabled and the rest enabled. Enabling does not depend on
	 * a selection, which actionPerformed checks itself.
	 */
	private void validateButtons(){
		if(mode){
			if(obstacleTable.getRowCount()==0){
				addFirst.setEnabled(true);
				addBefore.setEnabled(false);
				addAfter.setEnabled(false);
				moveDown.setEnabled(false);
				moveUp.setEnabled(false);
				edit.setEnabled(false);
				delete.setEnabled(false);
			}
			else{
				addFirst.setEnabled(false);
				addBefore.setEnabled(true);
				addAfter.setEnabled(true);
				moveDown.setEnabled(true);
				moveUp.setEnabled(true);
				edit.setEnabled(true);
				delete.setEnabled(true);
			}
		}
		else{
			if(branchTable.getRowCount()==0){
				addFirst.setEnabled(true);
				addBefore.setEnabled(false);
				addAfter.setEnabled(false);
				moveDown.setEnabled(false);
				moveUp.setEnabled(false);
				edit.setEnabled(false);
				delete.setEnabled(false);
			}
			else{
				addFirst.setEnabled(false);
				addBefore.setEnabled(true);
				addAfter.setEnabled(true);
				moveDown.setEnabled(true);
				moveUp.setEnabled(true);
				edit.setEnabled(true);
				delete.setEnabled(true);
			}
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==switcher){
			// Only flips the view; both tables are already built, so nothing is reloaded.
			mode=!mode;
			validateScreen();
			}
		if(e.getSource()==addFirst){
			// Position 0 puts the new item at the head of the list, the only place available when
			// the table is empty.
			if(mode) parent.addObstacle(highway, 0);
			else parent.addBranch(highway, 0);
			}
	// Every action below needs a selected row in the table of the current mode; with none, the
	// press does nothing.
	if(obstacleTable.getSelectedRow()!=-1&&mode || branchTable.getSelectedRow()!=-1&&!mode){
		if(e.getSource()==edit){
			if(mode) parent.edit(highway, highway.getObstacle(obstacleTable.getSelectedRow()));
			else parent.edit(highway, highway.getBranch(branchTable.getSelectedRow()));
			}
		// Add before passes the selected row itself and Add after the row after it, so with row 2
		// selected they pass 2 and 3.
		if(e.getSource()==addBefore){
			if(mode)parent.addObstacle(highway, obstacleTable.getSelectedRow());
			else parent.addBranch(highway, branchTable.getSelectedRow());
			}
		if(e.getSource()==addAfter){
			if(mode)parent.addObstacle(highway, obstacleTable.getSelectedRow()+1);
			else parent.addBranch(highway, branchTable.getSelectedRow()+1);
			}
		if(e.getSource()==delete){
			if(mode) parent.deleteObstacle(highway, highway.getObstacle(obstacleTable.getSelectedRow()));
			else parent.deleteBranch(highway, highway.getBranch(branchTable.getSelectedRow()));
			}
		if(e.getSource()==moveUp){
			if(mode){
				// Row 0 has nothing above it and gets an error; otherwise the item swaps with the
				// one above and row num-1 is selected, where the moved item now sits.
				int num = obstacleTable.getSelectedRow();
				if(num>0){
					parent.swap(highway.getObstacle(num-1), highway.getObstacle(num), highway);
					obstacleTable.getSelectionModel().setSelectionInterval(num-1, num-1);
					}
				else Tools.error("Incorrect obstacle selected for this operation.", this);
			}
			else{
				int num = branchTable.getSelectedRow();
				if(num>0){
					parent.swap(highway.getBranch(num-1), highway.getBranch(num), highway);
					branchTable.getSelectionModel().setSelectionInterval(num-1, num-1);
					}
				else Tools.error("Incorrect obstacle selected for this operation.", this);
				}
			}
		if(e.getSource()==moveDown){
			if(mode){
				int num=obstacleTable.getSelectedRow();
				// With 5 obstacles, rows 0 to 3 can move down; row 4 is the last and gets the
				// error message.
				if(num>=0&&num<highway.getObstacles()-1){
					parent.swap(highway.getObstacle(num), highway.getObstacle(num+1), highway);
					obstacleTable.getSelectionModel().setSelectionInterval(num+1, num+1);
					}
				else Tools.error("Incorrect obstacle selected for this operation.", this);}
			else{
				int num=branchTable.getSelectedRow();
				if(num>=0&&num<highway.getBranches()-1){
					parent.swap(highway.getBranch(num), highway.getBranch(num+1), highway);
					branchTable.getSelectionModel().setSelectionInterval(num+1, num+1);
					}
				else Tools.error("Incorrect obstacle selected for this operation.", this);
			}
		}
}
}
}
