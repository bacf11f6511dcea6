package dossier;

import javax.swing.JTable;

/** A JTable whose cells the user cannot edit. */
public class MyTable extends JTable {
	private static final long serialVersionUID = -2583160425021340866L;

	public MyTable() {
		super();
	}

	public MyTable(Object[][] data, Object[] columns) {
		super(data, columns);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
