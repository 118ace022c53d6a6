package coined.ui.views.buddylist;

import coined.ClientContext;
import coined.client.listener.ModelListener;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.part.ViewPart;

/**
 * This view displays the members of the current project.
 * This view works with a scrolled composite as base composite.
 * Within the scrolled composite a composite is located that
 * holds all buddies.
 * 
 */
public class BuddyListView extends ViewPart implements ModelListener {

	/** The represented view's ID */
	public static final String ID = "coined.ui.views.buddylist.BuddyListView";	//$NON-NLS-1$

	/** Composite to work with */
	private BuddyListComposite listComposite = null;
	
	/** Controller and listener for buddy list composite */
	private BuddyListController controller = null;
	
	/** This view's parent composite */
	private Composite parent = null;
	
	/**
	 * This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) {
		this.parent = parent;
		parent.setBackground(Display.getCurrent().getSystemColor(
				SWT.COLOR_WHITE));		
		parent.setLayoutData(new GridData(SWT.FILL, 
				SWT.FILL, true, true));
		parent.setLayout(new FillLayout());
		
		// The list exists only while a project is open (ID above 0); otherwise the view stays
		// empty until modelReset.
		if(ClientContext.getInstance().getProjectID() > 0) {
			init();
		}
		
		// Registered on every creation, so later project changes rebuild the list through
		// modelReset.
		ClientContext.getInstance().addModelListener(this);
	}
	
	/**
	 * Fills the list composite with buddies and
	 * initializes the controller for this list composite.
	 */
	private void init() {
		// Create list composite and hook it
		listComposite = new BuddyListComposite(parent, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		controller = new BuddyListController(listComposite);
	}
	
	public void setFocus() {
		if(listComposite != null) {
			listComposite.setFocus();
		}
	}

	public BuddyListController getController() {
		return controller;
	}

	/**
	 * The old list is disposed and, when a project is open, a new one is built for it. A project
	 * ID of 0 or below leaves the view empty.
	 */
	public void modelReset(long projectID) {
		// The old controller stops listening before its list goes.
		if(controller != null) {
			controller.removeListeners();
		}
		controller = null;
		if(listComposite != null) {
			listComposite.dispose();
			listComposite = null;
		}
		
		if(projectID > 0) {
			init();
			// The parent was laid out before the new composite existed, so it must be laid out
			// again to show it.
			parent.layout();
		}
	}

	public void dispose() {
		ClientContext.getInstance().removeModelListener(this);
		if(controller != null) {
			controller.removeListeners();
			controller = null;
		}
		super.dispose();
	}
}
