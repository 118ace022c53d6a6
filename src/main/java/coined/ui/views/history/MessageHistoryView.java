/*
 * Eclipse view that shows the message history as a tree with five columns, sorted by timestamp.
 * modelReset loads the model's message tree items as input when a project is open and clears it
 * otherwise. It also hooks or unhooks the view as a message, object and field-value listener on
 * the message controller. Those callbacks refresh the tree through asyncExec on the display
 * thread. createPartControl builds the viewer first, then the actions, then the menus that use
 * them, and only then loads the model and registers for model resets; dispose removes both
 * registrations.
 */
package coined.ui.views.history;

import coined.COINEDImages;
import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.listener.ModelListener;
import coined.client.model.MessageViewModel;
import coined.messaging.listener.client.FieldValueListener;
import coined.messaging.listener.client.MsgListener;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.msg.CoidMessage;
import coined.server.model.CAssignment;
import coined.server.model.CObject;
import coined.utils.AbstractInvertableSorter;
import coined.utils.TableSortSelectionListener;

import java.rmi.RemoteException;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.ViewPart;

/**
 * 
 * This view shows the Message History
 * 
 */
public class MessageHistoryView extends ViewPart implements MsgListener,
		ObjectListener, COINEDImages, FieldValueListener, ModelListener {

	private static final String FILTER_ASSIGNMENTS = "Filter Assignments";

	public static final String ID = "coined.ui.views.MessageHistoryView";

	private TreeViewer viewer;

	private Action doubleClickAction;
	/**
	 * Taken once when the view is constructed and used for every later listener registration and
	 * server call.
	 */
	private ClientContext ctx = ClientContext.getInstance();

	private DeleteMessageAction deleteObject;

	/**
	 * Stays null until objectActivated runs, and keeps its previous value if the server lookup
	 * fails.
	 */
	protected CObject activeObject;
	private AssignmentFilter assignmentFilter;
	private TimestampSorter timestampSorter;
	private Action assignmentFilterAction;

	/**
	 * Hides every CAssignment element and keeps all others, while the toolbar check action is on.
	 */
	class AssignmentFilter extends ViewerFilter {

		public boolean select(Viewer viewer, Object parentElement,
				Object element) {
			if (element instanceof CAssignment) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Constructs the Message History which shows all Messages occurred during
	 * execution.
	 * 
	 */
	public MessageHistoryView() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		layout.verticalSpacing = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 2;
		parent.setLayout(layout);

		// Viewers
		createTableViewer(parent);

		// configure toolbar
		makeActions();
		// makeActions must run before these steps because they add doubleClickAction, deleteObject
		// and assignmentFilterAction.
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();

		// Loads the current project before listening for resets, so an already open project
		// appears immediately.
		modelReset(ClientContext.getInstance().getProjectID());
		ctx.addModelListener(this);

	}

	private void hookModelListener() {
		// once, however often a project is opened: the message controller lasts the whole login
		dehookModelListener();
		ctx.getMsgController().addMsgListener(this);
		ctx.getMsgController().addObjectListener(this);
		ctx.getMsgController().addFieldValueListener(this);
	}

	private void dehookModelListener() {
		// The guard skips removal when no message controller is available.
		if (ctx.getMsgController() != null) {
			ctx.getMsgController().removeMsgListener(this);
			ctx.getMsgController().removeObjectListener(this);
			ctx.getMsgController().removeFieldValueListener(this);
		}

	}

	void createTableViewer(Composite parent) {
		// SWT.SINGLE limits selection to one row, which matches the delete action's use of the
		// first element only.
		Tree table = new Tree(parent, SWT.SINGLE | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);

		viewer = new TreeViewer(table);
		createTree(viewer);

		viewer.setContentProvider(new MsgTreeContentProvider());
		viewer.setLabelProvider(new MsgHistoryLabelProvider());

		viewer.getTree().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The same lazily created sorter instance backs the viewer and the sortable column
		// listeners.
		viewer.setSorter(getTimestampSorter());
	}

	private Tree createTree(TreeViewer viewer) {
		Tree table = viewer.getTree();

		TableLayout layout = new TableLayout();
		table.setLayout(layout);

		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		// Weights 100:20:50:50:50 share the width among the five columns created below in the same
		// order, each at least 100 pixels wide.
		layout.addColumnData(new ColumnWeightData(100, 100, true));
		layout.addColumnData(new ColumnWeightData(20, 100, true));
		layout.addColumnData(new ColumnWeightData(50, 100, true));
		layout.addColumnData(new ColumnWeightData(50, 100, true));
		layout.addColumnData(new ColumnWeightData(50, 100, true));

		createTableColumn(viewer, "", null, 0, false);
		// MsgCount and Time get the same sorter instance, so both columns drive one ordering; Time
		// is chosen as the starting sort column.
		createTableColumn(viewer, "MsgCount", getTimestampSorter(), SWT.UP,
				false);
		createTableColumn(viewer, "Time", getTimestampSorter(), SWT.UP, true)
				.chooseColumnForSorting();
		createTableColumn(viewer, "From", null, 0, false);
		createTableColumn(viewer, "To", null, 0, true);
		table.layout();
		return table;

	}

	public static TableSortSelectionListener createTableColumn(
			TreeViewer viewer, String title, AbstractInvertableSorter sorter,
			int initialDirection, boolean keepDirection) {
		TreeColumn col = new TreeColumn(viewer.getTree(), SWT.LEFT);
		col.setText(title);
		col.setAlignment(SWT.LEFT);
		col.setResizable(true);
		col.setMoveable(true);
		// Without a sorter the column is still created but has no sort listener, and the method
		// returns null.
		if (sorter != null)
			return new TableSortSelectionListener(viewer, col, sorter,
					initialDirection, keepDirection);
		return null;
	}

	public static TableSortSelectionListener createTableColumn(
			TreeViewer viewer, String text, String tooltip,
			AbstractInvertableSorter sorter, int initialDirection,
			boolean keepDirection) {
		// Unlike the other overload, this one always attaches a sort listener and leaves
		// alignment, resizing and moving at their defaults.
		TreeColumn column = new TreeColumn(viewer.getTree(), SWT.LEFT);
		column.setText(text);
		column.setToolTipText(tooltip);
		return new TableSortSelectionListener(viewer, column, sorter,
				initialDirection, keepDirection);
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied and rebuilt by fillContextMenu each time it opens.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(getViewer().getControl());
		getViewer().getControl().setMenu(menu);
		// Registering the menu with the site lets other plug-ins add to the "additions" group.
		getSite().registerContextMenu(menuMgr, getViewer());
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalToolBar(bars.getToolBarManager());
		fillLocalPullDown(bars.getMenuManager());
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(doubleClickAction);
		manager.add(deleteObject);
		// Other plug-ins can contribute their actions here
		manager.add(new Separator("additions"));
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(assignmentFilterAction);
	}
	
	private void fillLocalPullDown(IMenuManager manager) {
		
		// The same action object appears in both the toolbar and the pull-down, so its checked
		// state is shared.
		manager.add(assignmentFilterAction);
		
	}

	private void makeActions() {
		deleteObject = new DeleteMessageAction(getViewer());

		doubleClickAction = new ShowDetailsAction(this);

		// As a check-box action, its checked state has already toggled when run() executes, so
		// updateFilter reads the new state.
		assignmentFilterAction = new Action(FILTER_ASSIGNMENTS, Action.AS_CHECK_BOX) {
			public void run() {
				updateFilter(assignmentFilterAction);
			}
		};

		assignmentFilterAction.setImageDescriptor(COINEDPlugin.getIconDescriptor("FilterAssign.png"));
		assignmentFilterAction.setText(FILTER_ASSIGNMENTS);
		assignmentFilterAction.setToolTipText("Hide Assignments");
		assignmentFilterAction.setChecked(false);

	}

	/**
	 * Adding and removing the same lazily created filter instance lets removeFilter find what
	 * addFilter installed.
	 */
	protected void updateFilter(Action action) {
		if (action == assignmentFilterAction) {
			if (action.isChecked()) {
				viewer.addFilter(getAssignmentFilter());
			} else {
				viewer.removeFilter(getAssignmentFilter());
			}

		}
	}

	private void hookDoubleClickAction() {
		getViewer().addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				doubleClickAction.run();
			}
		});
	}

	void showMessage(String title, String message) {
		// A null title falls back to "Message History".
		MessageDialog.openInformation(getViewer().getControl().getShell(),
				title != null ? title : "Message History", message);
	}

	public void setFocus() {
		getViewer().getControl().setFocus();
	}

	/*
	 * Removes the registered listeners before disposing.
	 * 
	 * @see org.eclipse.ui.IWorkbenchPart#dispose()
	 */
	public void dispose() {
		// Unregisters from both the client context and the message controller before the part is
		// disposed.
		ctx.removeModelListener(this);
		dehookModelListener();
		super.dispose();
	}

	public void msgAdded(CoidMessage msg) {
		refreshViewer();
	}

	private void refreshViewer() {
		// asyncExec queues the refresh on the display thread whatever thread delivers the event,
		// and returns at once.
		Display.getDefault().asyncExec( new Runnable() {
			public void run() {
				getViewer().refresh();
			}
		});
	}

	public void msgDeleted(CoidMessage msg) {
		refreshViewer();
	}

	/**
	 * Message changes and object additions, deletions and changes don't refresh the tree.
	 */
	public void msgModified(CoidMessage msg) {
	}

	public void objectAdded(CoidMessage msg) {
	}

	public void objectDeleted(CoidMessage msg) {
	}

	public void objectModified(CoidMessage msg) {
	}

	public void objectActivated(CoidMessage msg) {
		// The ID is copied into a final local so the runnable can use it; the server lookup then
		// runs on the display thread.
		final long activeObjectID = msg.getID();
		Display.getDefault().asyncExec( new Runnable() {
		public void run() {
				try {
					activeObject = ctx.getServer().getCObjectByID(activeObjectID);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
		}
		});
	}

	public void msgParamAdded(CoidMessage msg) {
		refreshViewer();
	}

	public void msgParamDeleted(CoidMessage msg) {
		refreshViewer();
	}

	public void msgParamModified(CoidMessage msg) {
		refreshViewer();
	}
	
	private MessageViewModel getModel() {
		return ClientContext.getModel();
	}

	TreeViewer getViewer() {
		return viewer;
	}

	private TimestampSorter getTimestampSorter() {
		if (timestampSorter == null) {
			timestampSorter = new TimestampSorter();
		}
		return timestampSorter;
	}

	private AssignmentFilter getAssignmentFilter() {
		if (assignmentFilter == null) {
			assignmentFilter = new AssignmentFilter();
		}
		return assignmentFilter;
	}

	public void fieldValueModified(CoidMessage msg) {
		refreshViewer();
	}

	public void modelReset(long projectID) {
		// A project ID of 0 or less is treated as no open project: the input is cleared and the
		// controller listeners are removed.
		if (projectID > 0) {
			// initAssignment runs before the tree items are fetched and set as input.
			getModel().initAssignment();
			getViewer().setInput(getModel().getMsgTreeItems());
			hookModelListener();
		} else {
			getViewer().setInput(null);
			dehookModelListener();
		}
	}

}
