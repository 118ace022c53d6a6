/*
 * Base wizard page with layout helpers for a panel that uses a GridLayout: spacer labels above and
 * below the content and a label/text row style. Its own createControl builds nothing, so
 * subclasses must build the page. They should call topSpace first, then setRow for each field, and
 * bottomSpace last, because bottomSpace registers the panel as the page's control.
 */
package coined.ui.dialogs;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class EditUserProfilePage extends WizardPage {

	protected EditUserProfilePage(String pageName) {
		super(pageName);
	}

	
	public void createControl(Composite parent) {
	}
	
	/**
	 * Adds two empty labels after the rows; the second fills and grabs spare width and height, so
	 * leftover space collects below the rows. It ends by setting the panel as the page control, so
	 * it must run after every row is added.
	 */
	protected void bottomSpace(Composite panel) {
		Label l = new Label(panel, SWT.NONE);
		GridData gd = new GridData();
		gd.verticalAlignment = GridData.BEGINNING;
		
		l = new Label(panel, SWT.NONE);
		gd = new GridData(GridData.FILL, GridData.BEGINNING, true, true);
		l.setLayoutData(gd);
		
		setControl(panel);
	}

	/**
	 * Adds two empty labels before the rows; the second fills and grabs spare width and height
	 * while aligning to the bottom of its cell, so extra space collects above the rows.
	 */
	protected void topSpace(Composite panel) {
		Label l = new Label(panel, SWT.NONE);
		GridData gd = new GridData();
		gd.verticalAlignment = GridData.END;
		l.setLayoutData(gd);
		
		l = new Label(panel, SWT.NONE);
		gd = new GridData(GridData.FILL, GridData.END, true, true);
		l.setLayoutData(gd);
	}

	/**
	 * Gives the label a vertically centred cell, and gives the text field a centred cell that
	 * fills its width, so the field lines up with its caption.
	 */
	protected void setRow(Label l, Text text) {
		GridData gd = new GridData();
		gd.verticalAlignment = GridData.CENTER;
		l.setLayoutData(gd);
		gd = new GridData();
		gd.verticalAlignment = GridData.CENTER;
		gd.horizontalAlignment = GridData.FILL;
		text.setLayoutData(gd);
	}

}
