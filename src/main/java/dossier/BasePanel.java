/*
 * Panel with no layout manager, so subclasses place children by absolute bounds.
 */
package dossier;

import javax.swing.JPanel;

public class BasePanel extends JPanel
{
	private static final long serialVersionUID = -8149581661689923292L;
	
	public BasePanel() { setLayout( null ); }
}
