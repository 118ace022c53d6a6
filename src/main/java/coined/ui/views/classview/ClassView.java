/*
 * Shows the open project's classes in a two-column table, name with icon and the directing user's
 * picture, above a class detail pane in a vertical sash. Data enters through modelReset, which
 * sets the model's class map as viewer input and registers for class and object messages. Those
 * messages are posted to the UI thread with asyncExec and refresh or relabel rows. The shared
 * field activeObjectRoleID holds the class of the active object, which the label provider
 * highlights. initView must build the viewer before the actions that attach to it, and the detail
 * control before the first modelReset, which resets it.
 */
package coined.ui.views.classview;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.actions.DeleteRoleAction;
import coined.client.listener.ModelListener;
import coined.client.model.MessageViewModel;
import coined.client.model.ViewModel;
import coined.codegen.CodeGenerationAction;
import coined.messaging.listener.client.ClassListener;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.msg.CoidMessage;
import coined.server.model.CClass;
import coined.server.model.CObject;
import coined.server.model.User;
import coined.ui.dialogs.EditObjectDetailsWizard;
import coined.ui.dialogs.EditRoleDetailsWizard;
import coined.utils.ImageUtils;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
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
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * Is itself the listener for class messages, object messages and model resets. The model listener
 * is added in initView, the other two in hookModelListeners, and all are removed in dispose.
 */
public class ClassView extends ViewPart implements ClassListener, ObjectListener, ModelListener {
	
	/**
	 * Identifier the workbench uses for this view; it equals the class's fully qualified name.
	 */
	public static final String ID = "coined.ui.views.classview.ClassView";
	
	private TableViewer viewer;
	private Action editRole;
	private Action addRole;
	private Action addObject;
	
	
	private Action myRolesAction;
	private Action unassignedRolesAction;
	
	private DeleteRoleAction deleteRole;
	
	private ViewerFilter myRolesFilter;
	private ViewerFilter unassignedRolesFilter;

	/**
	 * Class ID of the active object's class, or -1 when there is none; rows whose ID matches get
	 * the star icon and highlight colors.
	 */
	private long activeObjectRoleID = -1;

	/**
	 * Null while no project is open; modelReset replaces it on each reset.
	 */
	private MessageViewModel model;

	private Action directClass;
	private ClassDetailsCtrl cdc;

	private CodeGenerationAction generateCode;
	

    /**
     * Added in initView and never removed, so classes flagged anonymous are never listed.
     */
    private AnonymousClassFilter anonymousClassFilter;

	class ViewContentProvider implements IStructuredContentProvider {
		
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
	
		public void dispose() {
		}
	
		/**
		 * The input is the class HashMap from the model; only its values become rows, and null
		 * input yields null.
		 */
		public Object[] getElements(Object parent) {
			HashMap classHash = (HashMap) parent;
			return (classHash != null ? classHash.values().toArray() : null);
		}
	}
	
	class ViewLabelProvider extends LabelProvider implements ITableLabelProvider, IColorProvider {

		/**
		 * One decoded SWT image per user picture, created lazily and disposed with the provider.
		 * Byte array keys compare by identity, so a cached image is found only when the same array
		 * instance is returned.
		 */
		private final HashMap<byte[], Image> userImages = new HashMap<byte[], Image>();

		@Override
		public void dispose() {
			for (Image img : userImages.values()) img.dispose();
			super.dispose();
		}
	
		/**
		 * Only column 0 has text; column 1 shows just the user's picture, so null is returned for
		 * it.
		 */
		public String getColumnText(Object obj, int index) {
			String colText = null;
			CClass c = (CClass) obj;
			switch (index) {
			case 0:
				colText = c.getReadableName();
				break;
			default:
			}
			return colText;
		}
		
		public Image getColumnImage(Object obj, int index) {
			CClass c = ((CClass) obj);
			switch (index) {
			case 0:
				return getImage(c);
			// Looks up the directing user through the model; with no model, no user or no picture
			// the generic user icon is used instead.
			case 1:
				
				User user = null;
				if (ClassView.this.model != null) {
					user = ClassView.this.model.getUser(c.getUserID());
				}
				if ((user != null) && (user.getImage() != null)) {
					Image img = userImages.get(user.getImage());
					if (img == null) {
						img = new Image(getViewSite().getShell().getDisplay(), new 
							ImageData(new ByteArrayInputStream(user.getImage())));
						userImages.put(user.getImage(), img);
					}
					return img;
				} else {																
					return COINEDPlugin.getDefault().getImage("user20px.png");
				}
			default:
				return null;
			}
		}
		
		/**
		 * Example: with activeObjectRoleID 7, the row with ID 7 gets starOrange20.gif and every
		 * other row gets class20.gif.
		 */
		public Image getImage(CClass c) {
			String imgName = "class20.gif";
			if (c.getID() == activeObjectRoleID) {
				imgName = "starOrange20.gif";
			}
			return COINEDPlugin.getDefault().getImage(imgName);
		}

		/**
		 * Returning null keeps the table's default colors; only the active class row gets black
		 * text here and the "active" color in getBackground.
		 */
		public Color getForeground(Object element) {
			if (( (CClass) element).getID() == activeObjectRoleID) {
				return Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
			}
			return null;
		}

		public Color getBackground(Object element) {
			if (( (CClass) element).getID() == activeObjectRoleID) {
				return COINEDPlugin.getDefault().getColor("active");
			}
			return null;
		}
	}
	
	class NameSorter extends ViewerSorter {
		
		/**
		 * Uses the sorter's collator on readable names, so ordering follows locale rules rather
		 * than raw character order.
		 */
		public int compare(Viewer viewer, Object e1, Object e2) {
			return collator.compare(((CClass) e1).getReadableName(), ((CClass) e2).getReadableName());
		}
	}
	
    /**
     * Treats two CClass instances with the same ID as the same element; two nulls are equal and a
     * non-CClass is never equal to anything. hashCode uses the ID's Long hash so it agrees with
     * equals.
     */
    public class ViewElementComparer implements IElementComparer {
        public boolean equals(Object a, Object b) {
        	if (a == null) {
        		if (b == null) return true;
        		return false;
        	} else if (a instanceof CClass && b instanceof CClass) {
	            if (((CClass) a).getID() == ((CClass) b).getID()) {
	                return true;
	            }
	            return false;
        	}
        	return false; 
        }

        public int hashCode(Object element) {
        	if (element instanceof CClass) {
	            return new Long(((CClass) element).getID()).hashCode();
            }
            return element.hashCode();
        }
    }
	
	/**
	 * Keeps only rows whose user ID equals the logged user's ID.
	 */
	class MyRolesFilter extends ViewerFilter {
		 public boolean select(Viewer viewer, Object parentElement, Object element) {
			 long loggedUserID = ClientContext.getInstance().getLoggedUserID();
			 long roleUserID = ((CClass) element).getUserID();
			 if (loggedUserID == roleUserID) {
				 return true;
			 } else {
		      return false;
			 }
		 }
	}
	class AnonymousClassFilter extends ViewerFilter  { 
		 public boolean select(Viewer viewer, Object parentElement, Object element) {
			  return !((CClass) element).isAnonymous();
		 }
	}
	
	/**
	 * Both -1 and 0 count as "no user", so either value keeps the row.
	 */
	class UnassignedRolesFilter extends ViewerFilter {
		 public boolean select(Viewer viewer, Object parentElement, Object element) {
			 long roleUserID = ((CClass) element).getUserID();
			 if (roleUserID == -1 || roleUserID == 0) {
				 return true;
			 } else {
		      return false;
			 }
		 }
	}
	
	/**
	 * The action's checked state decides whether its filter is added or removed. Filters combine,
	 * so with both checked a row must pass both, besides the anonymous filter.
	 */
	protected void updateFilter(Action action) {
		if (action == myRolesAction) {
			if (action.isChecked()) {
				viewer.addFilter(myRolesFilter);
			} else {
				viewer.removeFilter(myRolesFilter);
			}
		}
		if (action == unassignedRolesAction) {
			if (action.isChecked()) {
				viewer.addFilter(unassignedRolesFilter);
			} else {
				viewer.removeFilter(unassignedRolesFilter);
			}
		}
	}
	
	@Override
	public void createPartControl(Composite parent) {
		initView(parent);
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	private void initView(Composite parent) {
		// Zero margins let the sash fill the whole view.
		GridLayout layout = new GridLayout(1, true);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		parent.setLayout(layout);
		
		SashForm sashForm = new SashForm(parent, SWT.VERTICAL);
		
		// Created first inside the sash, so the table is the upper pane and the details container
		// made later is the lower one.
		Table table = createTable(sashForm);
		
		viewer = new TableViewer(table);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setSorter(new NameSorter());
		
		PlatformUI.getWorkbench().getHelpSystem().setHelp(viewer.getControl(), "coined.ui.CoidPlugin.classlist_context");
		
		// Must follow viewer creation: AddObjectAction and DeleteRoleAction attach to the viewer.
		// createFilter must precede addFilter, since the filter field is null until then.
		makeActions();
		createFilter();
		viewer.addFilter(anonymousClassFilter);
		hookContextMenu();
		contributeToActionBars();
		
		ClientContext ctx = ClientContext.getInstance();
		ctx.addModelListener(this);
		
		ClassDetailsContainer detailsContainer = new ClassDetailsContainer(sashForm, 0);
		// Must exist before modelReset, which calls cdc.doModelReset.
		cdc = new ClassDetailsCtrl(this,detailsContainer);
		
		// Loads whatever project the context already holds, so a view opened after login shows its
		// classes at once.
		modelReset(ctx.getProjectID());
	}
	
	/**
	 * Called on every modelReset with a positive project ID.
	 */
	private void hookModelListeners() {
		ClientContext ctx = ClientContext.getInstance();
		// once, however often a project is opened: the message controller lasts the whole login
		dehookModelListeners();
		ctx.getMsgController().addClassListener(this);
		ctx.getMsgController().addObjectListener(this);
	}

	/**
	 * Skips removal when the context has no message controller.
	 */
	private void dehookModelListeners() {
		ClientContext ctx = ClientContext.getInstance();
		if (ctx.getMsgController() != null) {
			ctx.getMsgController().removeClassListener(this);
			ctx.getMsgController().removeObjectListener(this);
		}
	}

	private Table createTable(Composite parent) {
		// SWT.SINGLE allows at most one selected row, which matches the actions that read only the
		// first selected element.
		Table table = new Table(parent, SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.BORDER);
		TableLayout layout = new TableLayout();
		table.setLayout(layout);
		GridData layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = SWT.FILL;
		layoutData.verticalAlignment = SWT.FILL;
		table.setLayoutData(layoutData);
		
		table.setLinesVisible(false);
		table.setHeaderVisible(true);
		
		// The second column has an empty header; it holds only the user picture.
		String[] headings = {"Class", ""};
		
		// Both columns get weight 100 with a 100-pixel minimum, so the width is split evenly.
		layout.addColumnData(new ColumnWeightData(100, 100, true));
		TableColumn col0 = new TableColumn(table, SWT.LEFT);
		col0.setText(headings[0]);
		col0.setAlignment(SWT.LEFT);
		col0.setResizable(true);
	
		layout.addColumnData(new ColumnWeightData(100, 100, true));
		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText(headings[1]);
		col1.setAlignment(SWT.LEFT);
		col1.setResizable(true);
		
		table.layout();
		return table;
	}

	private void createFilter() {
		myRolesFilter = new MyRolesFilter();
		unassignedRolesFilter = new UnassignedRolesFilter();
		anonymousClassFilter = new AnonymousClassFilter();
	}

	private void hookContextMenu() {
		// The menu is emptied and refilled by fillContextMenu each time it opens.
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering lets other plug-ins add items at the "additions" separator.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalPullDown(IMenuManager manager) {
		manager.add(myRolesAction);
		manager.add(unassignedRolesAction);
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(addObject);
		manager.add(new Separator());
		manager.add(editRole);
		manager.add(addRole);
		manager.add(deleteRole);
		manager.add(new Separator());
		manager.add(directClass);
		
		// Other plug-ins can contribute their actions here
		manager.add(new Separator("additions"));
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(addRole);
		manager.add(generateCode);

	}
	
	private final class EditRoleAction extends Action {
		public EditRoleAction(){
			setText("Edit CClass");
			setToolTipText("Open \"Edit CClass\"-Dialog");
			setImageDescriptor(ImageUtils.createImageDescriptor("icons/edit.gif"));
		}
		@Override
		public void run() {
			// Does nothing when the selection is empty or not a CClass.
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if (selection.getFirstElement() instanceof CClass) {
				CClass role = (CClass) selection.getFirstElement();
				WizardDialog dlg = new WizardDialog(getViewSite().getShell(), 
						new EditRoleDetailsWizard(role));
			    dlg.open();
			}
		}
	}

	/**
	 * Enabled only while the selected class is directed by the logged user. It starts disabled and
	 * registers itself on the viewer in its constructor, so the viewer must already exist.
	 */
	private final class AddObjectAction extends Action implements ISelectionChangedListener {
		public AddObjectAction(){
			setText("Add Object Instance");
			setToolTipText("Adds an additional object instance of this role");
			setImageDescriptor(COINEDPlugin.getIconDescriptor("obj20Shadow.png"));
			setEnabled(false);
			viewer.addSelectionChangedListener(this);
		}
		
		@Override
		public void run() {
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			if (selection.getFirstElement() instanceof CClass) {
				CClass role = (CClass) selection.getFirstElement();
				WizardDialog dlg = new WizardDialog(getViewSite().getShell(), 
						new EditObjectDetailsWizard(role));
			    dlg.open();
			}
		}
		
		public void selectionChanged(SelectionChangedEvent event) {
			IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
			// An empty or non-class selection leaves the enabled state as it was.
			if (selection.getFirstElement() instanceof CClass) {
				CClass role = (CClass) selection.getFirstElement();
				long rolePlayerID = role.getUserID();
				ClientContext ctx = ClientContext.getInstance();
				if (rolePlayerID == ctx.getLoggedUserID()) {
					setEnabled(true);
				} else {
					setEnabled(false);
				}
			}
		}
	}

	private void makeActions() {
		editRole = new EditRoleAction();
		addObject = new AddObjectAction();
		
		deleteRole = new DeleteRoleAction(viewer);
			
		// The new class is bound to the current project and added to the viewer only when the
		// wizard ends with OK; it is then scrolled into view and selected. On cancel nothing
		// changes.
		addRole = new Action() {
			public void run() {
				CClass c = new CClass();
				c.setProjectID(ClientContext.getInstance().getProjectID());
				
				WizardDialog dlg = new WizardDialog(getViewSite().getShell(), new EditRoleDetailsWizard(c));
			    if (dlg.open() == WizardDialog.OK) {
			    	viewer.add(c);
					viewer.reveal(c);
					viewer.setSelection(new StructuredSelection(c), true);
			    }
				
			}
		};
		
		addRole.setText("Add A New Class");
		addRole.setToolTipText("Add A New Class");
		addRole.setImageDescriptor(ImageUtils.createImageDescriptor("icons/newclass_wiz.gif"));
		
		// Sets the logged user as director locally, then sends the class to the server. On
		// RemoteException the previous user ID is restored so the local object matches what the
		// server holds.
		directClass = new Action() {
			@Override
			public void run() {
				IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
				if (selection.getFirstElement() instanceof CClass) {
					CClass role = (CClass) selection.getFirstElement();
					ClientContext ctx = ClientContext.getInstance();
					long previousUserID = role.getUserID();
					role.setUserID(ctx.getLoggedUserID());
					try {
						ctx.getServer().updateCClass(role);
					} catch (RemoteException e) {
						role.setUserID(previousUserID);
						e.printStackTrace();
					}
				}
			}
		};
		directClass.setImageDescriptor(COINEDPlugin.getIconDescriptor("user20px.png"));
		directClass.setText("Direct this Class");
		directClass.setToolTipText("Become the Director of this class and manage its object instances");
		
		// Supplies the view's model and at most one selected class, since the table is
		// single-select; with nothing selected the vector is empty.
		generateCode = new CodeGenerationAction(getSite()) {
			@Override
			public MessageViewModel getViewModel() {
				return ClassView.this.model;
			}
			@Override
			public Vector<CClass> getSelectedClasses() {
				Vector<CClass> result = new Vector<CClass>();
				IStructuredSelection selection = (IStructuredSelection) viewer.getSelection();
				if (selection.getFirstElement() instanceof CClass) {
					result.add((CClass) selection.getFirstElement());
				}
				return result;
			}
			
		};
		generateCode.setImageDescriptor(ImageUtils.createImageDescriptor("icons/wizard.gif"));
		generateCode.setText("Generate Java Code");
		generateCode.setToolTipText("Generate java classes that provide all methods and attributes defined so far.");

		// Both filter actions start unchecked, so only the anonymous filter applies at first; run
		// reads the checked state through updateFilter.
		String myRolesText = "List Only My Roles";
		myRolesAction = new Action("Add A New Class") {
			@Override
			public void run() {
				updateFilter(myRolesAction);				
			}
		};
		myRolesAction.setText(myRolesText);
		myRolesAction.setToolTipText("Applies a filter that lists only the roles of the logged user");
		myRolesAction.setChecked(false);
		
		String unassignedRolesText = "List Only Unassigned Roles";
		unassignedRolesAction = new Action(unassignedRolesText) {
			@Override
			public void run() {
				updateFilter(unassignedRolesAction);				
			}
		};
		unassignedRolesAction.setText(unassignedRolesText);
		unassignedRolesAction.setToolTipText("Applies a filter that lists only the unassigned roles");
		unassignedRolesAction.setChecked(false);
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Messages may arrive off the UI thread, so the refresh is posted with asyncExec; it rereads
	 * the same map input.
	 */
	public void classAdded(CoidMessage msg) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				viewer.refresh();
			}
		});
	}

	/**
	 * The selection is cleared after the refresh.
	 */
	public void classDeleted(CoidMessage msg) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				viewer.refresh();
				viewer.setSelection(null);
			}
		});
	}

	/**
	 * The ID is copied into a final local before posting, and only that class's row is relabeled.
	 */
	public void classModified(CoidMessage msg) {
		final long roleID = msg.getID();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				viewer.update(model.getClass(roleID), null);
			}
		});
	}
	
	/**
	 * Drops the model listener and the class and object listeners before the part is disposed.
	 */
	public void dispose() {
		ClientContext ctx = ClientContext.getInstance();
		ctx.removeModelListener(this);
		dehookModelListeners();
		super.dispose();
	}
	

	/**
	 * Object additions, deletions and edits are ignored; only activation changes this view.
	 */
	public void objectAdded(CoidMessage msg) {

	}

	public void objectDeleted(CoidMessage msg) {

	}

	public void objectModified(CoidMessage msg) {

	}

	public void objectActivated(CoidMessage msg) {
		
		// Example: class 3 active and an object of class 5 activated. activeObjectRoleID is set to
		// -1 before row 3 is updated, so it loses the star and colors. Then it becomes 5 and row 5
		// is updated. Resetting before the update is what makes the old row lose its highlight.
		final long nextObjID = msg.getID();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				//First update the class of the previously active object 
				if (activeObjectRoleID != -1) {
					CClass prev = model.getClass(activeObjectRoleID);
					activeObjectRoleID = -1;
					viewer.update(prev, null);
				}
				
				//Then update the current class
				CObject next = model.getObject(nextObjID);
				activeObjectRoleID = next.getClassID();
				viewer.update(model.getClass(activeObjectRoleID), null);
			}
		});
	}

	public TableViewer getViewer() {
		return viewer;
	}

	public ViewModel getModel() {
		return model;
	}

	/**
	 * A positive project ID means a project is open: the active object may be absent, giving -1,
	 * then the class map becomes input and listeners are hooked. Otherwise input, selection and
	 * active ID are cleared, and the listeners stay registered. Either way the detail control is
	 * reset last.
	 */
	public void modelReset(long projectID) {
			
		model = null;
		
		if (projectID > 0) {
			model = ClientContext.getModel();
			CObject activeObj = model.getObject(model.getActiveObjectID());
			activeObjectRoleID = (activeObj != null ? activeObj.getClassID(): -1);
			viewer.setInput(model.getClasses());
			hookModelListeners();
		} else {
			model = null;
			viewer.setInput(null);
			viewer.setSelection(null, true);
			activeObjectRoleID = -1;
		}
		cdc.doModelReset(projectID);
	}
}
