/*
 * Shows the objects of the currently open project in an Eclipse view: a table of name, class type
 * name and owner image, with a details control below it. The model-reset callback loads the
 * model's object map as table input and subscribes to class, object and user messages while a
 * project is open, and it clears the table and unsubscribes when none is open. Each message
 * callback passes its widget work to the UI thread, which refreshes or repaints rows. The field
 * activeObjectID marks one row with a star icon and the active colour. The context-menu and
 * pull-down actions read the single table selection, and edit and delete are enabled only when the
 * logged user owns the object's class.
 */
package coined.ui.views.objectview;

import coined.COINEDPlugin;
import coined.ClientCache;
import coined.ClientContext;
import coined.client.listener.ModelListener;
import coined.client.model.ViewModel;
import coined.messaging.listener.client.ClassListener;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.listener.client.UserListener;
import coined.messaging.msg.CoidMessage;
import coined.server.model.CClass;
import coined.server.model.CObject;
import coined.server.model.User;
import coined.ui.dialogs.EditObjectDetailsWizard;
import coined.ui.views.msgprocessing.MsgProcessingView;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

public class ObjectView extends ViewPart implements ClassListener, ObjectListener, UserListener, ModelListener
{
	public static final String ID = "coined.ui.views.objectview.ObjectView";
	
	private TableViewer 			viewer;
	private ViewerFilter   			myCoidObjectsFilter;
	private ViewerFilter 			unassignedCoidObjectsFilter;
	private Action 					unassignedCoidObjectsAction;
	private Action 					editCoidObject;
	private Action 					setActiveObject;
	private Action 					openProcessView;
	private Action 					doubleClickAction;

	private Action 					myCoidObjectsAction;
	protected CreateInititalMessageAction createInitialMessageAction;
	/**
	 * ID of the highlighted active object. The value -1 means none, and the label provider
	 * compares every row against it.
	 */
	private long					activeObjectID = -1;
	private ClientContext 			ctx = ClientContext.getInstance();
	
	
	private Color activeColor;
	private DeleteObjectAction deleteObject;

	private ObjectDetailsCtrl odc;

	

	/**
	 * True while this view is registered with the message controller, so that hooking and
	 * unhooking each happen at most once however often the model resets.
	 */
	private boolean hooked = false;
	private Action directObject;



	/*
	 * The content provider class is responsible for
	 * providing objects to the view. It can wrap
	 * existing objects in adapters or simply return
	 * objects as-is. These objects may be sensitive
	 * to the current input of the view, or ignore
	 * it and always show the same content 
	 * (like Task List, for example).
	 */
	 
	class ViewContentProvider implements IStructuredContentProvider 
	{
		public void inputChanged(Viewer v, Object oldInput, Object newInput) 
		{
		}
		public void dispose() 
		{
		}
		/**
		 * The input is the object map passed to setInput in modelReset. Its values become the
		 * rows, and a null input gives no elements.
		 */
		public Object[] getElements(Object parent) 
		{
			HashMap objHash=(HashMap)parent;
			Object[] ret = objHash != null?objHash.values().toArray():null;
			return ret;
		}
	}
	
	class ViewLabelProvider extends LabelProvider implements ITableLabelProvider, IColorProvider
	{
		public int count = 0;
		private HashMap<byte[], Image> userImages = new HashMap<byte[], Image>();
		public void dispose()
		{
			for (Image img : userImages.values())
				img.dispose();
			super.dispose();
		}
		/**
		 * Column 0 shows the object name and column 1 the model's type name for its class. Column
		 * 2 has no text because it only carries the owner image.
		 */
		public String getColumnText(Object obj, int index) 
		{
			String ret = "";
			CObject o = (CObject) obj;
			switch(index)
			{
				case 0:
					ret = o.getName();
				break;
				
				case 1:
					ret = getModel().getTypeName(o.getClassID());
				break;
				
				case 2:
				break;
				
				default:
				break;
			}
			return ret;
		}
		/**
		 * Column 0 gets the object icon and column 2 the image of the user owning the object's
		 * class. Column 1, and column 2 when the class is not in the model, fall through to null.
		 */
		public Image getColumnImage(Object obj, int index) 
		{
			CObject o = (CObject) obj;
			switch(index)
			{
				case 0:
					return getImage(obj);
					
				case 2:
					CClass role = getModel().getClass(o.getClassID());
					if(role != null)
					{
						User user = getModel().getUser(role.getUserID());
						// A default user icon is used when the class has no known user or the user
						// has no image bytes.
						if ((user == null) || (user.getImage() == null))
						{
							return COINEDPlugin.getDefault().getImage("user20px.png");
						}	
						else
						{
							Image img = userImages.get(user.getImage());
							if (img == null)
							{
								// The image bytes are decoded once per byte array and kept in
								// userImages, so repaints reuse the SWT image; all cached images
								// are released in dispose.
								img = new Image(getViewSite().getShell().getDisplay(), 
											new ImageData( new ByteArrayInputStream( user.getImage())));
								userImages.put(user.getImage(), img);
							}
							return img;
						}						
					}
				break;
				default:
				break;
			}
			return null;
		}
		/**
		 * A named-class object gets the small shadow icon and an anonymous-class object the larger
		 * one. Any exception from the cache lookup keeps the small icon. The active object gets
		 * the star, which overrides both.
		 */
		public Image getImage(Object obj) 
		{
			CObject theObject = (CObject)obj;
			
			String imgName = "obj20Shadow.png"; //$NON-NLS-1$
			try 
			{
				if (ClientCache.getInstance().
								getCClassByID(theObject.getClassID()).
									isAnonymous())
				{
					imgName = "obj30Shadow.png";
				}				
			} 
			catch (Exception e) 
			{
				
			} 
			
			if(theObject.getID() == activeObjectID)
				imgName = "starOrange20.gif";
			return COINEDPlugin.getDefault().getImage(imgName);
		}
		public Color getForeground(Object element) 
		{
			// Only the active row gets explicit colours; a null return leaves the table defaults
			// for every other row.
			if(((CObject)element).getID() == activeObjectID)
				return Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
			return null;
		}
		public Color getBackground(Object element) 
		{
			if(((CObject)element).getID() == activeObjectID)
				return activeColor;
			return null;
		}
	}
	
	/**
	 * Rows are ordered by object name, ignoring case, so "alpha" sorts before "Beta".
	 */
	class NameSorter extends ViewerSorter 
	{
		public int compare(Viewer viewer, Object e1, Object e2) 
		{
			return ((CObject)e1).getName().compareToIgnoreCase(((CObject)e2).getName());
		}				
	}
	
	/**
	 * Keeps an object only when its class's user ID equals the logged user's ID. If the class is
	 * missing, the user ID stays -1 and matches only a logged ID of -1.
	 */
	class MyCoidObjectsFilter extends ViewerFilter
	{
		public boolean select(Viewer viewer, Object parentElement, Object element) 
		{
			long loggedUserID = ClientContext.getInstance().getLoggedUserID();
			
			long roleID = ((CObject)element).getClassID(); 
			CClass role = getModel().getClass(roleID);
			
			long roleUserID = -1;
			if(role != null)
				roleUserID = role.getUserID();
			
			if (loggedUserID == roleUserID)
			{
				return true;
			}
			return false;
		}
	}	
		
	/**
	 * Keeps objects whose class has user ID 0 or is absent from the model, which leaves the ID at
	 * -1.
	 */
	class UnassignedCoidObjectsFilter extends ViewerFilter
	{
		public boolean select(Viewer viewer, Object parentElement, Object element) 
		{
			long roleUserID = -1;
			long roleID = ((CObject)element).getClassID(); 
			CClass role = getModel().getClass(roleID);
			
			if(role != null)
				roleUserID = role.getUserID();
			
			if(roleUserID == -1 || roleUserID == 0)
			{
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Adds or removes the filter belonging to the given action according to its checked state.
	 * Both filters may be installed at once, and JFace then shows only rows passing both.
	 */
	protected void updateFilter(Action action) 
	{
		if(action == myCoidObjectsAction)
		{
			if(action.isChecked())
			{
				viewer.addFilter(myCoidObjectsFilter);				
			}
			else
			{
				viewer.removeFilter(myCoidObjectsFilter);				
			}
		}
		
		if(action == unassignedCoidObjectsAction)
		{
			if(action.isChecked())
			{
				viewer.addFilter(unassignedCoidObjectsFilter);				
			}
			else
			{
				viewer.removeFilter(unassignedCoidObjectsFilter);				
			}
		}		
	}
	
	/**
	 * Registers itself on the viewer in its constructor, so it can only be built after the viewer
	 * exists.
	 */
	private final class DeleteObjectAction extends Action implements
			ISelectionChangedListener{

		public DeleteObjectAction() {
			setText("Delete Object Instance");
			setToolTipText("Deletes this object");
			setImageDescriptor(PlatformUI.getWorkbench().getSharedImages()
	    			.getImageDescriptor(
						ISharedImages.IMG_TOOL_DELETE));
	    	setDisabledImageDescriptor(PlatformUI
					.getWorkbench().getSharedImages()
					.getImageDescriptor(
						ISharedImages.IMG_TOOL_DELETE_DISABLED));
			setEnabled(false);
			viewer.addSelectionChangedListener(this);
			 
		}
		public void run() {
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if (selection.getFirstElement() instanceof CObject) 
			{
				CObject object = (CObject) selection.getFirstElement();
				deleteObject(object);

			} 
		}
		/**
		 * Enabled only if the selected object's class is found and belongs to the logged user;
		 * otherwise the action stays disabled.
		 */
		public void selectionChanged(SelectionChangedEvent event) 
		{
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if (selection.getFirstElement() instanceof CObject) 
			{
				CObject obj = (CObject) selection.getFirstElement();
				long roleID = obj.getClassID();
				CClass role = getModel().getClass(roleID);
				if (role != null && role.getUserID() == ctx.getLoggedUserID())
				{
					setEnabled(true);
				}
				else 
				{
					setEnabled(false);
				}
			}
		}
		/**
		 * Asks for confirmation first; index 0 is the "Yes" button, and "Cancel" or closing the
		 * dialog does nothing. The table is not changed here; rows disappear only through the
		 * objectDeleted callback.
		 */
		private void deleteObject(CObject object) 
		{
			MessageDialog dialog = new MessageDialog(getViewSite().getShell(), "Delete CClass", null,
								"Object " + object.getName() + "  will be deleted. Are you sure?",
												MessageDialog.INFORMATION,
												new String[]{"Yes", "Cancel"}, 0);
			int buttonPressed = dialog.open();
			if(buttonPressed == 0)
			{
				try 
				{
					ctx.getServer().deleteObject(object.getID());
				} 
				catch (RemoteException e) 
				{
					MessageDialog.openError(getViewSite().getShell(),
							"Delete Object",
							"Deleting from server failed. " + e);
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * Sends the server a request to make the selected object active. The row highlight moves only
	 * when objectActivated is received.
	 */
	private final class SetActiveObjectAction extends Action 
	{

		public SetActiveObjectAction() 
		{
			setText("Set Object Active");
			setToolTipText("Set the object active and assigns the current control of the role play to it");
			setImageDescriptor(COINEDPlugin.
								getImageDescriptor("/icons/star20.gif"));
			setEnabled(true);
		}
		public void run() 
		{
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if (selection.getFirstElement() instanceof CObject) 
			{
				CObject object = (CObject) selection.getFirstElement();
				setActiveObject(object.getID());

			} 
		}
		private void setActiveObject(long id) 
		{
			try 
			{
				ctx.getServer().setActiveObject(id);
			} 
			catch (RemoteException e) 
			{
				MessageDialog.openError(getViewSite().getShell(),
						"Set Active Object",
						"Setting the object as the activeObject failed " + e);
				e.printStackTrace();
			}
		}
		
	}

	private class OpenProcessingViewAction extends Action 
	{

		public OpenProcessingViewAction() 
		{
			
			setText("Show Message Processing Stack");
			setToolTipText("Shows the current message processing stack in MsgProcessingView");
			setImageDescriptor(COINEDPlugin.getIconDescriptor(
			"synced.gif"));
			setEnabled(true);
		}
		public void run() 
		{
			openMsgProcessingView();

		}

	}

	/**
	 * findView returns only a view already open in this page, so nothing happens if the processing
	 * view is closed. With no object selected, the view is still brought to the top without
	 * changing its selected object.
	 */
	void openMsgProcessingView()
	{
		MsgProcessingView view = (MsgProcessingView)getSite().getPage().
			                                  findView("coined.ui.views.msgprocessing.MsgProcessingView");
		if(view != null)
		{
			// make the MsgProcessingController listen to the selected obj of this view
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if (selection.getFirstElement() instanceof CObject) 
			{
				CObject object = (CObject) selection.getFirstElement();
				view.getMpc().setSelectedObj(object);
			} 
			
			getSite().getPage().bringToTop(view);
		}		
	}
	
	/**
	 * Like the delete action, it registers on the viewer in its constructor and is enabled only
	 * for objects whose class the logged user owns.
	 */
	private final class EditObjectAction extends Action implements
																	ISelectionChangedListener
	{
		public EditObjectAction() 
		{
			
			setText("Edit Object Instance");
			setToolTipText("Edits this object");
			setImageDescriptor(COINEDPlugin.getIconDescriptor(
			"edit.gif"));
			setEnabled(false);
			viewer.addSelectionChangedListener(this);
		}
		public void run() 
		{
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if (selection.getFirstElement() instanceof CObject) 
			{
				CObject object = (CObject) selection.getFirstElement();
				WizardDialog dlg = new WizardDialog(getViewSite().getShell(), 
						new EditObjectDetailsWizard(object));
				dlg.open();
			} 

		}
		public void selectionChanged(SelectionChangedEvent event) 
		{
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if (selection.getFirstElement() instanceof CObject) 
			{
				CObject obj = (CObject) selection.getFirstElement();
				long roleID = obj.getClassID();
				CClass role = getModel().getClass(roleID);
				if (role != null && role.getUserID() == ctx.getLoggedUserID())
				{
					setEnabled(true);
				}
				else 
				{
					setEnabled(false);
				}
			}

		}
		
	}

	public ObjectView() 
	{		
	}

	/**
	 * This is a callback that will allow us
	 * to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) 
	{
		// Zero margins let the sash form fill the whole view.
		GridLayout layout = new GridLayout(1, true);
		layout.marginHeight = 0;
		layout.marginWidth = 0;

		parent.setLayout(layout);
		activeColor = COINEDPlugin.getDefault().getColor("active");
		SashForm sashForm = new SashForm(parent, SWT.VERTICAL);

		// table with objects
		Table table = createTable(sashForm);
		// The viewer must exist before makeActions, because several action constructors add
		// selection listeners to it.
		viewer = new TableViewer(table);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setSorter(new NameSorter());


		// --- fancy controls below the table
		ObjectDetailsContainer detailsContainer = 
			new ObjectDetailsContainer(sashForm, SWT.NONE);
		// The details control must exist before the closing modelReset call, which forwards the
		// reset to it.
		odc = new ObjectDetailsCtrl(this, detailsContainer);

		makeActions();
		createFilter();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
		getSite().setSelectionProvider(viewer);
		ctx.addModelListener(this);
		// Loads whatever project is already open, since the model listener only hears about later
		// resets.
		modelReset(ClientContext.getInstance().getProjectID());
	}

	private void hookModelListener() 
	{
		if (!hooked)
		{
			ctx.getMsgController().addClassListener(this);
			ctx.getMsgController().addObjectListener(this);
			ctx.getMsgController().addUserListener(this);
			hooked = true;
		}
	}
	/**
	 * The controller may already be gone, and then only the flag is cleared.
	 */
	private void dehookModelListener() 
	{
		if (hooked)
		{
			if (ctx.getMsgController() != null) 
			{
				ctx.getMsgController().removeClassListener(this);
				ctx.getMsgController().removeObjectListener(this);
				ctx.getMsgController().removeUserListener(this);
			}
			hooked = false;
		}
	}

	/**
	 * SWT.SINGLE allows at most one selected row, which is why the actions only read
	 * getFirstElement. The column weights 100, 100 and 20 share the width, with the same numbers
	 * as minimum pixel widths.
	 */
	private Table createTable(Composite parent) 
	{
		Table table = new Table(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		TableLayout layout = new TableLayout();
		table.setLayout(layout);
		GridData layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		table.setLayoutData(layoutData);
		table.setLinesVisible(false);
		table.setHeaderVisible(true);

		String[] headings = new String[] 
		                               {
				"Object", 
				"Class",
				""
		                               			      
		                              };

		layout.addColumnData(new ColumnWeightData(100,100,true));
		TableColumn col0 = new TableColumn(table, SWT.LEFT);
		col0.setText(headings[0]);
		col0.setAlignment(SWT.LEFT);
		col0.setResizable(true);
		col0.setMoveable(true);

		layout.addColumnData(new ColumnWeightData(100,100,true));
		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText(headings[1]);
		col1.setAlignment(SWT.LEFT);
		col1.setResizable(true);
		col1.setMoveable(true);
		
		layout.addColumnData(new ColumnWeightData(20,20,true));
		TableColumn col2 = new TableColumn(table, SWT.LEFT);
		col2.setText(headings[2]);
		col2.setAlignment(SWT.CENTER);
		col2.setResizable(true);
		col2.setMoveable(true);
		
		table.layout();

		return table;
	}	
	private void createFilter() 
	{
		myCoidObjectsFilter = new MyCoidObjectsFilter();
        unassignedCoidObjectsFilter  = new UnassignedCoidObjectsFilter();
	}
	private void hookContextMenu() 
	{
		// With setRemoveAllWhenShown the menu is emptied and rebuilt by fillContextMenu each time
		// it opens.
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() 
		{
			public void menuAboutToShow(IMenuManager manager) 
			{
				ObjectView.this.fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu lets other plug-ins add entries to the "additions" group.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() 
	{
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalPullDown(IMenuManager manager) 
	{
		manager.add(myCoidObjectsAction); 
		manager.add(unassignedCoidObjectsAction);
	}

	/**
	 * The same action instances are reused each time, so their enabled state from the selection
	 * listeners carries over.
	 */
	private void fillContextMenu(IMenuManager manager) 
	{
		manager.add(editCoidObject); 
		manager.add(deleteObject);
		manager.add(new Separator());
		manager.add(openProcessView);
		manager.add(setActiveObject);
		manager.add(directObject);
		manager.add(createInitialMessageAction);
		
		// Other plug-ins can contribute there actions here
		manager.add(new Separator("additions"));
	}

	private void fillLocalToolBar(IToolBarManager manager) 
	{
	}

	private void makeActions() 
	{
		// This action receives selection events through the listener added here, unlike edit and
		// delete, which register themselves.
		createInitialMessageAction = new CreateInititalMessageAction();
		viewer.addSelectionChangedListener(createInitialMessageAction);

		
		setActiveObject = new SetActiveObjectAction();
		deleteObject = new DeleteObjectAction();
		editCoidObject = new EditObjectAction();
		openProcessView = new OpenProcessingViewAction();
		
		String myCoidObjectsText = "List Only My Objects";
		
		// The two filter actions start unchecked, so no filter is installed until the user turns
		// one on.
		myCoidObjectsAction = new Action(myCoidObjectsText)
		{
			public void run()
			{
				updateFilter(myCoidObjectsAction);
			}
		};
		
		myCoidObjectsAction.setText(myCoidObjectsText);
		myCoidObjectsAction.setToolTipText("Applies a filter that lists only the Objects of the logged user");
		myCoidObjectsAction.setChecked(false);
		
		
		
		String unassignedCoidObjectsText = "List Only Unassigned CoidObjects";

		unassignedCoidObjectsAction = new Action(unassignedCoidObjectsText)
		{
			public void run()
			{
				updateFilter(unassignedCoidObjectsAction);
			}
		};

		unassignedCoidObjectsAction.setText(unassignedCoidObjectsText);
		unassignedCoidObjectsAction.setToolTipText("Applies a filter that lists only the unassigned cObjects");
		unassignedCoidObjectsAction.setChecked(false);
		


		// Double-clicking a row does the same as the "Show Message Processing Stack" entry.
		doubleClickAction = new Action() 
		{
			public void run() 
			{
				openMsgProcessingView();
			}
		};
		// Makes the logged user the owner of the selected object's class and sends the changed
		// class to the server. The local user ID is set back to its old value if the remote call
		// fails.
		directObject = new Action(){
			public void run() {
				IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
				if (selection.getFirstElement() instanceof CObject) { 
					CClass role =
						getModel().getClass(((CObject)selection.getFirstElement()).getClassID());
					ClientContext ctx = ClientContext.getInstance();
					long oldUserID = role.getUserID();
					role.setUserID(ctx.getLoggedUserID());
					try {
						ctx.getServer().updateCClass(role);
					} catch (RemoteException e) {
						role.setUserID(oldUserID);
						MessageDialog.openError(getViewSite().getShell(),
								"Direct Object",
								"Updating the class on the server failed. " + e);
						e.printStackTrace();
					}
				}
			}
		};
		directObject.setImageDescriptor(COINEDPlugin.getIconDescriptor("user20px.png"));
		directObject.setText("Direct this Object and all other instances of the same class");
		directObject.setToolTipText("Become the Director of th3e object's class and " +
				"manage its object instances including the selected object");
		
	}
	private void hookDoubleClickAction() 
	{
		viewer.addDoubleClickListener(new IDoubleClickListener() 
		{
			public void doubleClick(DoubleClickEvent event) 
			{
				doubleClickAction.run();
			}
		});
	}

	public void setFocus() 
	{
		viewer.getControl().setFocus();
	}
	/**
	 * The model listener is removed before unhooking, so that no later reset can hook this view
	 * again.
	 */
	public void dispose() 
	{
		activeColor.dispose();
		ctx.removeModelListener(this);
		dehookModelListener();
		super.dispose();
		
	}
	/**
	 * The UI thread refreshes the table only if the new object is already in the model when the
	 * runnable runs. asyncExec is used because SWT widgets may only be touched on the UI thread.
	 */
	public void objectAdded(CoidMessage msg) 
	{
		final long objectID = msg.getID();
		Display.getDefault().asyncExec(new Runnable()
		{
			public void run()
			{					
				CObject object = getModel().
				                   getObject(objectID);
				
				if (object != null) 
				{
					viewer.refresh();
				}							
			}						
		});
	}
	/**
	 * An ID of 0 is ignored. The refresh drops the deleted row, and clearing the selection resets
	 * the selection-driven actions.
	 */
	public void objectDeleted(CoidMessage msg) 
	{
		final long objID = msg.getID();
		if (objID == 0) return;
		Display.getDefault().asyncExec(new Runnable()
		{
			public void run()
			{					
				viewer.refresh();
				viewer.setSelection(null);
			}						
		});
	}
	/**
	 * Only the one row is repainted, through viewer.update, instead of refreshing the whole table.
	 */
	public void objectModified(CoidMessage msg) 
	{
		final long objectID = msg.getID();
		if (objectID != 0)
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run()
				{					
					CObject o = getModel().getObject(objectID);
					if (o != null) 
					{
						viewer.update(o, null);
					}				
				}						
			});
		}
	}
	public void classAdded(CoidMessage msg) 
	{
	}
	public void classDeleted(CoidMessage msg) 
	{
	}
	/**
	 * A class change can alter type names, owner images and filter results for many rows, so the
	 * whole table is refreshed.
	 */
	public void classModified(CoidMessage msg) 
	{
		final long roleID = msg.getID();
		if (roleID != 0)
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run()
				{					
					viewer.refresh();
				}						
			});
		}
	}
	/**
	 * Order matters: activeObjectID is reset before the old row is repainted, so that row loses
	 * its highlight. For example, with 5 active and message ID 7, row 5 is repainted with -1, then
	 * the ID becomes 7 and row 7 is repainted.
	 */
	public void objectActivated(CoidMessage msg) 
	{
		final long nextID = msg.getID();
		if (nextID != 0)
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run()
				{					
					if(activeObjectID != -1)
					{
						CObject prev = getModel().getObject(activeObjectID);						
						activeObjectID = -1;
						if (prev != null)
							viewer.update(prev, null);
					}
					CObject next = getModel().getObject(nextID);
					activeObjectID = nextID;
					if (next != null)
						viewer.update(next, null);
				}						
			});
		}

	}
	/**
	 * User changes affect owner images and filter results, so every row is refreshed.
	 */
	public void userModified(CoidMessage msg) 
	{
		final long userID = msg.getID();
		if (userID != 0)
		{
			Display.getDefault().asyncExec(new Runnable()
			{
				public void run()
				{					
					viewer.refresh();
				}						
			});
		}
	}
	public void userAdded(CoidMessage msg) 
	{
	}
	public void userDeleted(CoidMessage msg) 
	{
	}

    public TableViewer getViewer()
	{
    	return viewer;
	}

    public ViewModel getModel()
	{    	
    	return ClientContext.getModel();
	}
	/**
	 * A project ID above 0 loads the model's active object and object map and subscribes to
	 * messages. Any other value clears the table, the selection and the highlight and
	 * unsubscribes. The details control is reset in both cases.
	 */
	@Override
	public void modelReset(long projectID) 
	{	
		System.out.println("modelReset in ObjectVIew, projectID: ");
		if(projectID > 0)
		{
			activeObjectID = getModel().getActiveObjectID();		
			viewer.setInput(getModel().getObjects());
			hookModelListener();
		}
		else
		{
			viewer.setInput(null);
			viewer.setSelection(null,true);
			activeObjectID = -1;
			dehookModelListener();
		}	
		odc.doModelReset(projectID);
	}
	
}
