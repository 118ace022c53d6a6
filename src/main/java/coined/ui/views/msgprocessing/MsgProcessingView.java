package coined.ui.views.msgprocessing;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.listener.ModelListener;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.ViewPart;

/**
 * Eclipse view that hosts the message composite and its controller. Both are rebuilt whenever the
 * model is reset.
 */
public class MsgProcessingView extends ViewPart implements ModelListener 
{
    public static final String ID = "coined.ui.views.msgprocessing.MsgProcessingView";
    private MsgProcessingController mpController = null;
    private Action createNewMessage = null, refreshAction;
	private MsgProcessingComposite mpComposite = null;
	private Composite parent;
  
	
	/**This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent)
	{
	    this.parent = parent;

	    parent.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	    parent.setLayout(new FillLayout()); 

	    // The composite and controller exist only while a project ID is positive. Until then
	    // mpController stays null, and modelReset creates it later.
	    if (ClientContext.getInstance().getProjectID() > 0)
	    {
	        init();
	    }
	    
	    makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
		// Removed again in dispose, so resets stop reaching a closed view.
		ClientContext.getInstance().addModelListener(this);
	}

	private void init()
	{
	    parent.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	    mpComposite = new MsgProcessingComposite(parent, SWT.NONE);
	    mpController = new MsgProcessingController(this, mpComposite);
	}
	
	private void hookContextMenu()
	{
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager)
			{
				fillContextMenu(manager);
			}
		});
	}

	private void contributeToActionBars()
	{
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalPullDown(IMenuManager manager)
	{
		//not used
	}

	private void fillContextMenu(IMenuManager manager)
	{
	    //not used
	}

	private void fillLocalToolBar(IToolBarManager manager)
	{
		manager.add(refreshAction);
		manager.add(createNewMessage);
	}

	private void makeActions()
	{
		createNewMessage = new Action(){
		    @Override
            public void run()
		    {
		        // Does nothing without an open project, when mpController is null.
		        if (mpController != null)
		            mpController.clearForNewMessage();
		    }
		};
		createNewMessage.setImageDescriptor(COINEDPlugin.getIconDescriptor("plus.gif"));
		createNewMessage.setText("Create A New Message");
		createNewMessage.setToolTipText("Create A New Message");
		
		refreshAction = new Action()
        {
            @Override
            public void run()
            {
                // Does nothing without an open project, when mpController is null.
                if (mpController != null)
                    mpController.update();
            }
        };
		refreshAction.setImageDescriptor(COINEDPlugin.getIconDescriptor("refresh.gif"));
		refreshAction.setText("Refresh View");
	}

	private void hookDoubleClickAction()
	{
	    //currently not used
	}
	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus()
	{
	    // The composite is missing without a project and is disposed during a reset, hence both
	    // checks.
	    if (mpComposite != null && !mpComposite.isDisposed())
	    {
	        mpComposite.setFocus();
	    }
	}

	public MsgProcessingController getMpc()
    {
        return mpController;
    }
	
	public void setContentDescription(String description)
    {
        super.setContentDescription(description);
    }

    
    public void modelReset(long projectID)
    {
        // The old controller and composite are dropped on every reset. A new pair is built only
        // for a positive project ID, and parent.layout() lets the FillLayout size the new
        // composite. The old controller stops listening first.
        if (mpController != null)
            mpController.unhookListeners();
        mpController = null;
        if (mpComposite !=null)
        {
            mpComposite.dispose();
            mpComposite=null;
        }
        
        if (projectID > 0)
        {
            init();
            parent.layout();
        }
    }
    
    @Override
    public void dispose()
    {
        ClientContext.getInstance().removeModelListener(this);
        super.dispose();
    }


}
