/*
 * Shows the objects of the current project as draw2d figures on a canvas, with message connections
 * and object relation arrows in two separate connection layers, and keeps them in step with the
 * shared client model. modelReset is the central entry point: it clears everything through reset,
 * adds or removes this view as listener at the message controller depending on whether the project
 * id is positive, and rebuilds all figures from the model through initialize. Listener callbacks
 * hand their drawing work to the SWT display thread with asyncExec and update three maps:
 * objDataHash from object id to controller, msgConnectionsHash keyed by an order-independent id
 * pair, and relationConnectionsHash from source id to target id to arrow. Toolbar and context-menu
 * actions hide layers, change the encapsulation or cut-off settings (both followed by a full
 * modelReset), open other views for selectedObj, or create objects on the server.
 */
package coined.ui.views.diagram;

import coined.COINEDPlugin;
import coined.COINEDServer;
import coined.ClientContext;
import coined.client.listener.ModelListener;
import coined.client.model.MessageStack;
import coined.client.model.MessageViewModel;
import coined.messaging.listener.client.FieldListener;
import coined.messaging.listener.client.FieldValueListener;
import coined.messaging.listener.client.MsgListener;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.listener.client.PosListener;
import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.FieldMessage;
import coined.messaging.msg.FieldValueMessage;
import coined.server.model.CClass;
import coined.server.model.CMessage;
import coined.server.model.CObject;
import coined.server.model.Position;
import coined.server.model.User;
import coined.ui.views.msgprocessing.MsgProcessingView;
import coined.ui.views.objectview.CreateInititalMessageAction;
import coined.ui.views.objectview.ObjectView;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionLayer;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.FlowLayout;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.LayeredPane;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.ShortestPathConnectionRouter;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;

/**
 * The DiagramView allows users to perfrom various actions on objects (setting the initial message, opening the corresponding ObjectView or MsgStack view).
 * It also visualizes the structure of the project by applying different Eclipse draw2d layouts.
 */

public class DiagramView extends ViewPart implements ObjectListener, MsgListener, FieldValueListener, FieldListener, PosListener, ModelListener {

	public static final String ID = "coined.ui.views.diagram.DiagramView";
	
	/**
	 * Action labels and tooltip texts used by makeActions and the filter actions; the HIDE_ texts,
	 * IGNORE_ENCAPSULATION and SET_CUT_OFF are shown as tooltips.
	 */
	private static final String FILTER_MSG_CONNECTIONS = "Filter Message Connections";
	private static final String FILTER_OBJ_RELATIONS = "Filter Object Relations";
	private static final String HIDE_MSG_CONNECTIONS = "Hide Message Flow";
	private static final String HIDE_KNOWN_OBJS = "Hide Object Relations";
	private static final String IGNORE_ENCAPSULATION = "Ignore Encapsulation";
	private static final String SET_CUT_OFF = "Set Message Cut-Off";

	private FigureCanvas canvas;
	private Action refreshAction = null;
	private Action msgConnectionFilterAction = null;

	private CreateInititalMessageAction sendInitialMessageTo;
	private CreateAnonymousObjectAction anonymousObjectAction;
	
	/**
	 * Cached context singleton; several methods and inner classes still call
	 * ClientContext.getInstance() directly, which yields the same instance.
	 */
	private ClientContext ctx = ClientContext.getInstance();

	/**
	 * Id of the object currently shown as active; -1 means none is known, and objectActivated also
	 * treats 0 as none.
	 */
	private long activeObjectID = -1;
	/**
	 * Id of the newest message seen; its connection is the only one flagged as last. -1 means no
	 * message yet.
	 */
	private long lastMessageID = -1;

	/**
	 * Set from outside through setSelectedObj and read by the context menu actions, which are
	 * disabled while it is null; reset clears it.
	 */
	private CObject selectedObj = null;
	/**
	 * One controller per object id, owning that object's figure; filled by initialize and
	 * objectAdded and emptied by reset.
	 */
	private HashMap<Long, ObjectController> objDataHash = new HashMap<>();
	/**
	 * One ConnectionData per unordered object pair, so messages in both directions share a
	 * connection: a message 7 to 3 and one 3 to 7 both use key "3+7".
	 */
	private HashMap<String, ConnectionData> msgConnectionsHash = new HashMap<>();
	/**
	 * Outer key is the object whose field values relate it to others, inner key the related object
	 * id, value the arrow drawn in relationConnections.
	 */
	private HashMap<Long, HashMap<Long, PolylineConnection>> relationConnectionsHash = new HashMap<>();

	private OpenMsgProcViewAction openMsgProcView;
	private OpenObjDetailsAction openObjDetails;

	/**
	 * Holds only ObjectFigure children (refreshAction casts every child); the shortest path router
	 * uses it as the set of obstacles.
	 */
	private Layer figures;
	private ConnectionLayer msgConnections;
	private ConnectionLayer relationConnections;
	private MsgConnectionFilter relationConnectionFilterAction;

	/**
	 * Becomes true once any stored position has x or y above 0; setInitialFigures then switches to
	 * an XYLayout and places figures at those positions.
	 */
	protected boolean posHaveBeenSet = false;
	/**
	 * Set to true whenever the flow layout is applied (refreshAction, reset) and to false when a
	 * position change arrives.
	 */
	protected boolean setFlowLayout = false;
	/**
	 * Keeps hookListener idempotent, so listeners are registered at most once and removed only
	 * when registered.
	 */
	private boolean hooked = false;
	private EncapsulationFilter encapsulationFilterAction;
	private CutOffMessages cutoffAction;

	/**
	 * Toggles the visibility of either the message connection layer or the object relation layer.
	 */
	private final class MsgConnectionFilter extends Action {

		/**
		 * Selects the layer this action controls: true for object relation arrows, false for
		 * message connections.
		 */
		boolean hideKnownObjConnections = false;

		public MsgConnectionFilter(String text, String tooltip, int style, boolean hideKnownObjConnections) {
			super(text, style);

			this.hideKnownObjConnections = hideKnownObjConnections;
			setImageDescriptor(COINEDPlugin.getIconDescriptor(hideKnownObjConnections ? "FilterRelation.png" : "FilterMsg.png"));
			setToolTipText(tooltip);
			setChecked(false);
		}

		/**
		 * Runs after a toolbar toggle, so isChecked already holds the new state; checked hides the
		 * layer, unchecked shows it again.
		 */
		@Override
		public void run() {
			if (hideKnownObjConnections) {
				relationConnections.setVisible(!isChecked());
			} else {
				msgConnections.setVisible(!isChecked());
			}
		}
	}

	/**
	 * Toolbar toggle mirroring the context's ignore-encapsulation flag, which isShown uses to
	 * decide which message connections to draw.
	 */
	private final class EncapsulationFilter extends Action {
		public EncapsulationFilter(int style) {
			super("E", style);

			setImageDescriptor(COINEDPlugin.getIconDescriptor("FilterRelation.png"));
			setToolTipText(IGNORE_ENCAPSULATION);
			setChecked(ClientContext.getInstance().ignoresEncapsulation());
		}

		@Override
		public void run() {
			// The checked state is taken from toggleEncapsulation's result so the button follows
			// the context; a full rebuild follows because already drawn connections were filtered
			// under the old flag.
			setChecked(ctx.toggleEncapsulation());
			modelReset(ctx.getProjectID());
		}
	}

	/**
	 * Asks for a lower bound for message ids, stores it in the context and redraws the whole
	 * diagram.
	 */
	private final class CutOffMessages extends Action {
		public CutOffMessages() {
			super("CutOff");
			setImageDescriptor(COINEDPlugin.getIconDescriptor("cut.gif"));
			setToolTipText(SET_CUT_OFF);
			setChecked(ClientContext.getInstance().ignoresEncapsulation());
		}

		@Override
		public void run() {
			// Returning null marks input valid and lets the dialog enable OK; any other string is
			// shown as error. Examples: "12" passes, "0" passes, "-1" gives the range message,
			// "abc" gives "Invalid value".
			IInputValidator validator = new IInputValidator() {
				@Override
				public String isValid(String newText) {
					try {
						int number = Integer.parseInt(newText);
						if (number >= 0) {
							return null;
						}
						return "Number must be > 0";
					} catch (NumberFormatException e) {
						return "Invalid value";
					}
				}
			};

			// The field is prefilled with the current cut-off converted to text.
			InputDialog dialog = new InputDialog(getViewSite().getShell(), "Set lower bound for message IDs ", "Please enter a number", ClientContext.getInstance().getCutOff() + "",
					validator);

			if (dialog.open() == Window.OK) {
				String enteredText = dialog.getValue();
				System.out.println("entered cutoff number: " + enteredText);
				// Parsing cannot throw here, since OK is only enabled while the validator accepts
				// the text; the reset then rebuilds the diagram after the new value is stored.
				ctx.setCutOff(Integer.parseInt(enteredText));
				
				modelReset(ctx.getProjectID());
			}

		}

	}

	/**
	 * Shows an open button in the right-click menu which activates the MsgProcView and
	 * selects the corresponding selectedObj instance
	 */
	public final class OpenMsgProcViewAction extends Action {

		@Override
		public void run() {
			// Only an already open view is used; findView returns null for a view that is not
			// open, and then nothing happens.
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

			if (page != null) {
				MsgProcessingView view = (MsgProcessingView) page.findView("coined.ui.views.msgprocessing.MsgProcessingView");

				// Both the view and a selected object are required; otherwise the action silently
				// does nothing.
				if (view != null && selectedObj != null) {
					view.getMpc().setSelectedObj(selectedObj);
					page.bringToTop(view);
				}
			}
		}

	}

	/**
	 * Shows a plus button in the right-click menu which opens up a dialog to enter the name of the anonymous object
	 * and creates a new anonymous class and the new object on the server.
	 */
	public final class CreateAnonymousObjectAction extends Action {

		@Override
		public void run() {
			// No validator is given, so an empty name is accepted as well.
			InputDialog dialog = new InputDialog(
				getSite().getShell(),
				"Create anonymous object",
				"Please name your new object.",
				"",
			null);
			
			if (dialog.open() == Window.OK) {
				// The class is created first because the object needs its id; its name combines a
				// fixed prefix, the current time in milliseconds and the user id, e.g.
				// "_Anonymous_" + time + "_" + 4 for user 4.
				CClass newAnonymousClass = new CClass();
				newAnonymousClass.setName("_Anonymous_" + System.currentTimeMillis() + "_" + ClientContext.getInstance().getLoggedUserID());
				newAnonymousClass.setProjectID(ClientContext.getInstance().getProjectID());
				newAnonymousClass.setUserID(ClientContext.getInstance().getLoggedUserID());
				
				try {
					// The server returns the new class id; on a remote failure the action stops
					// and no object is created.
					newAnonymousClass.setID(ClientContext.getInstance().getServer().createCClass(newAnonymousClass));
				} catch (RemoteException e) {
					return;
				}
				
				CObject newObject = new CObject();
				newObject.setName(dialog.getValue());
				newObject.setClassID(newAnonymousClass.getID());
				
				try {
					// Only the server is told; no figure is added here, the object appears when
					// objectAdded is called for it.
					ClientContext.getInstance().getServer().createObject(newObject);
				} catch (RemoteException e) {
					return;
				}
			}
		}

	}

	/**
	 * Shows an open button in the right-click menu which activates the ObjectView
	 * and selects the corresponding selectedObj instance
	 */
	public final class OpenObjDetailsAction extends Action {

		@Override
		public void run() {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();

			if (page != null) {
				ObjectView view = (ObjectView) page.findView("coined.ui.views.objectview.ObjectView");

				if (view != null && selectedObj != null) {
					// The second argument asks the viewer to reveal the selected object.
					view.getViewer().setSelection(new StructuredSelection(selectedObj), true);
					page.bringToTop(view);
				}
			}
		}

	}

	/**
	 * Setting layouts for the CanvasViewer. Objects are drawn using a FlowLayout or XYLayout.
	 */
	public void createPartControl(Composite parent) {
		// create figure canvas
		IFigure root = new LayeredPane();
		// Layers are stacked in the order added, later ones painted on top: relation arrows lie
		// under the object figures, message connections above them.
		figures = new Layer();
		msgConnections = new ConnectionLayer();
		relationConnections = new ConnectionLayer();
		root.add(relationConnections);
		root.add(figures);
		root.add(msgConnections);

		// One router instance is shared by both connection layers, routing lines around the
		// figures in the figures layer.
		ConnectionRouter router = new ShortestPathConnectionRouter(figures);
		msgConnections.setConnectionRouter(router);
		relationConnections.setConnectionRouter(router);

		canvas = new FigureCanvas(parent, SWT.NONE);
		canvas.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		// Default arrangement with 100 pixel gaps, used until stored positions are found in
		// initialize.
		FlowLayout contentsLayout = new FlowLayout();
		contentsLayout.setMinorSpacing(100);
		contentsLayout.setMajorSpacing(100);
		figures.setLayoutManager(contentsLayout);

		// The root figure is sized to the viewport in both directions instead of growing past it.
		canvas.getViewport().setContentsTracksHeight(true);
		canvas.getViewport().setContentsTracksWidth(true);

		canvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		canvas.setContents(root);

		// Drawing starts before the actions exist, which works because the reset and initialize
		// paths never touch them.
		modelReset(ctx.getProjectID());
		ctx.addModelListener(this);

		// Actions must exist before the toolbar and context menu add them, or null entries would
		// be contributed.
		makeActions();
		contributeToActionBars();
		hookContextMenu();

	}

	/**
	 * Only applies if a project is opened or changed.
	 * @param hook Adds or removes this view as listener at the message controller.
	 */
	private void hookListener(boolean hook) {
		// Registration happens only if not yet hooked, so repeated resets with a valid project add
		// no duplicate listeners.
		if (hook) {
			if (!hooked) {
				ctx.getMsgController().addObjectListener(this);
				ctx.getMsgController().addMsgListener(this);
				ctx.getMsgController().addFieldValueListener(this);
				ctx.getMsgController().addFieldListener(this);
				ctx.getMsgController().addPosListener(this);
				hooked = true;
			}
		} else {
			if (hooked) {
				// The controller may already be gone when the view is disposed or the project is
				// closed; hooked is cleared in either case.
				if (ctx.getMsgController() != null) {
					ctx.getMsgController().removeObjectListener(this);
					ctx.getMsgController().removeMsgListener(this);
					ctx.getMsgController().removeFieldListener(this);
					ctx.getMsgController().removeFieldValueListener(this);
					ctx.getMsgController().removePosListener(this);
				}
				hooked = false;
			}
		}
	}

	private void makeActions() {
		// Its object id is filled in each time the context menu is shown with an object selected.
		sendInitialMessageTo = new CreateInititalMessageAction();

		refreshAction = new Action() {

			public void run() {
				// Switches the figures layer back to a flow arrangement and sends the figure
				// locations to the server.
				FlowLayout flowLayout = new FlowLayout();
				flowLayout.setMinorSpacing(100);
				flowLayout.setMajorSpacing(100);
				figures.setLayoutManager(flowLayout);
				setFlowLayout = true;

				List<Position> positions = new ArrayList<Position>();

				// Each child's current location is paired with its object id; the cast assumes
				// only ObjectFigures are in the layer.
				for (Object child : figures.getChildren()) {
					ObjectFigure fig = (ObjectFigure) child;
					Point loc = fig.getLocation();
					positions.add(new Position(fig.objID, loc.x, loc.y));
				}

				updatePositions(positions.toArray(new Position[positions.size()]));
			}

			private void updatePositions(Position[] positions) {
				ClientContext ctx = ClientContext.getInstance();
				COINEDServer server = ctx.getServer();

				// An empty array skips the remote call; remote failures are only printed.
				if (positions.length > 0) {
					try {
						server.updatePositions(positions);
					} catch (RemoteException e1) {
						e1.printStackTrace();
					}
				}
			}
		};

		refreshAction.setImageDescriptor(COINEDPlugin.getIconDescriptor("layout.gif"));
		refreshAction.setText("FlowLayout");
		refreshAction.setToolTipText("FlowLayout");

		openMsgProcView = new OpenMsgProcViewAction();
		openMsgProcView.setText("Open MsgStack");
		openMsgProcView.setImageDescriptor(COINEDPlugin.getIconDescriptor("synced.gif"));

		openObjDetails = new OpenObjDetailsAction();
		openObjDetails.setText("Open Object Details");
		openObjDetails.setImageDescriptor(COINEDPlugin.getIconDescriptor("obj20Shadow.png"));

		anonymousObjectAction = new CreateAnonymousObjectAction();
		anonymousObjectAction.setText("Create anonymous Object");
		anonymousObjectAction.setImageDescriptor(COINEDPlugin.getIconDescriptor("plus.gif"));

		// Both filters share one class; the last argument picks the message layer (false) or the
		// relation layer (true).
		msgConnectionFilterAction = new MsgConnectionFilter(FILTER_MSG_CONNECTIONS, HIDE_MSG_CONNECTIONS, SWT.TOGGLE, false);
		relationConnectionFilterAction = new MsgConnectionFilter(FILTER_OBJ_RELATIONS, HIDE_KNOWN_OBJS, SWT.TOGGLE, true);
		encapsulationFilterAction = new EncapsulationFilter(SWT.TOGGLE);
		cutoffAction = new CutOffMessages();
	}

	/**
	 * Builds the context menu and enables its actions depending on the selected object
	 * and the current project.
	 */
	private void hookContextMenu() {
		// The menu is emptied before every showing and refilled by fillContextMenu, so the enabled
		// states below are computed fresh each time.
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				DiagramView.this.fillContextMenu(manager);

				// Actions that need a selected object are disabled without one; with one, the
				// initial message action gets that object's id first.
				if (selectedObj == null) {
					openMsgProcView.setEnabled(false);
					openObjDetails.setEnabled(false);
					sendInitialMessageTo.setEnabled(false);
				} else {
					openMsgProcView.setEnabled(true);
					openObjDetails.setEnabled(true);
					sendInitialMessageTo.setObjID(selectedObj.getID());
					sendInitialMessageTo.setEnabled(true);
				}
				
				// Creating an anonymous object needs an open project for the new class's project
				// id.
				if (ClientContext.getModel().getCurProject() == null) {
					anonymousObjectAction.setEnabled(false);
				} else {
					anonymousObjectAction.setEnabled(true);
				}
			}
		});
		// The menu is attached to the canvas, so right-clicking anywhere on the diagram opens it.
		Menu menu = menuMgr.createContextMenu(canvas);
		canvas.setMenu(menu);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * Toolbar order: relation filter, message filter, encapsulation toggle, cut-off dialog.
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(relationConnectionFilterAction);
		manager.add(msgConnectionFilterAction);
		manager.add(encapsulationFilterAction);
		manager.add(cutoffAction);
	}

	/**
	 * Adds the context menu actions.
	 */
	protected void fillContextMenu(IMenuManager manager) {
		// Menu order matches the enabling done in hookContextMenu; the separator provides the
		// standard additions group.
		manager.add(anonymousObjectAction);
		manager.add(openObjDetails);
		manager.add(openMsgProcView);
		manager.add(sendInitialMessageTo);
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
	}

	/**
	 * Creates a controller for each object with its role and directing user and applies the stored positions.
	 * The default layout is deactivated if positions of objects exist. Afterwards, the figures, message
	 * connections and relation connections are drawn.
	 */
	private void initialize() {
		// Nothing is drawn without a model; the caller has already emptied all maps and layers.
		if (getModel() != null) {
			// Objects are copied into an array so iteration works on a snapshot of the model's
			// map.
			CObject[] cObjects = getModel().getObjects().values().toArray(new CObject[0]);
			ClientContext ctx = ClientContext.getInstance();
			Position[] positions = null;
			activeObjectID = getModel().getActiveObjectID();

			if (cObjects != null) {
				for (CObject o : cObjects) {

					// Each controller gets the object's field values, its class as role, its
					// directing user and its waiting state before any figure is built.
					ObjectController oData = new ObjectController(o, getModel());
					oData.setValuesByFields(getModel().getFieldValues(o.getID()));

					// set role reference
					CClass role = getModel().getClass(o.getClassID());
					oData.setRole(role);

					// A class user id of 0 means no directing user, so no user lookup is done.
					if (role.getUserID() != 0) {
						User user = getModel().getUser(role.getUserID());
						oData.setDirectingUser(user);
					}

					oData.setWaitingStatus(getModel().getMessageStack(o.getID()).isWaiting());

					objDataHash.put(o.getID(), oData);
				}

				// receive positions of the objects
				try {
					// On a remote failure positions stay null and the figures keep the flow
					// layout.
					positions = ctx.getServer().getPositionByProject();
				} catch (RemoteException e) {
					e.printStackTrace();
				}

				if (positions != null) {
					for (Position p : positions) {
						// A position counts as stored if either coordinate is above 0: (0,40) sets
						// the flag, (0,0) does not. Positions of objects not in the hash are
						// ignored.
						if (p.getX() > 0 || p.getY() > 0) {
							posHaveBeenSet = true;
						}

						if (objDataHash.containsKey(p.getObjID())) {
							objDataHash.get(p.getObjID()).setPos(p);
						}
					}
				}

				// add objectFigures to canvas
				setInitialFigures();
				// add messages between objs to canvas
				setInitialMsgConnections();
				// add connections between related objs
				setInitialRelationConnections();
			}
		}
	}

	private void setInitialFigures() {
		// With stored positions the flow layout is replaced, so each figure's constraint rectangle
		// decides its place.
		if (posHaveBeenSet) {
			figures.setLayoutManager(new XYLayout());
		}

		for (long objectID : objDataHash.keySet()) {

			ObjectController oData = objDataHash.get(objectID);
			// The figure is built or refreshed before it is added to the layer.
			oData.updateFigure();

			if (objectID == activeObjectID) {
				oData.setActiveStatus(true);
			}
			
			figures.add(oData.getObjFigure());

			if (posHaveBeenSet) {
				// Width and height of -1 let the XYLayout use the figure's preferred size.
				Rectangle rect = new Rectangle(oData.getPos().getX(), oData.getPos().getY(), -1, -1);
				figures.setConstraint(oData.getObjFigure(), rect);
			}
		}
	}

	private void setInitialRelationConnections() {
		// Relation arrows are drawn after all figures exist, because each arrow anchors on two
		// figures.
		for (ObjectController oData : objDataHash.values()) {
			long objID = oData.getObj().getID();
			Set<Long> objs = getModel().getRelatedObjects(objID);

			for (long id : objs) {
				PolylineConnection c = createRelationPolyline(oData.getObjFigure(), objDataHash.get(id).getObjFigure());
				// createRelationPolyline returns null when a figure is missing; such null entries
				// are stored and skipped on removal in objectDeleted.
				addRelationConnection(objID, id, c);
			}
		}
	}

	/**
	 * After an update to an object, we need to re-check which other objects are known by this object.
	 * @param objID
	 */
	private void updateRelationConnections(long objID) {
		// Compares the model's current related set with the stored arrows: old {2,3} and new {3,4}
		// keeps the arrow to 3, creates one to 4 and removes the one to 2.
		final Set<Long> objs = getModel().getRelatedObjects(objID);
		final HashMap<Long, PolylineConnection> newTargetObjs = new HashMap<Long, PolylineConnection>();
		final HashMap<Long, PolylineConnection> oldtargetObjs = getObjectRelationConnections(objID);

		for (long id : objs) {
			// Moving a kept arrow out of the old map leaves only stale arrows there for removal
			// below.
			if (oldtargetObjs.containsKey(id)) {
				newTargetObjs.put(id, oldtargetObjs.get(id));
				oldtargetObjs.remove(id);
			} else {
				ObjectController oData = objDataHash.get(objID);

				if (oData != null) {
					PolylineConnection c = createRelationPolyline(oData.getObjFigure(), objDataHash.get(id).getObjFigure());
					newTargetObjs.put(id, c);
				}
			}
		}

		for (PolylineConnection c : oldtargetObjs.values()) {
			relationConnections.remove(c);
		}

		oldtargetObjs.clear();

		// The newly built map replaces the old inner map for this object.
		relationConnectionsHash.put(objID, newTargetObjs);
	}

	/**
	 * Chopbox anchors attach the line at the edge of each figure's box toward the other figure;
	 * the blue arrow with a triangle tip points at the related object. If either figure is null
	 * nothing is added and null is returned.
	 */
	private PolylineConnection createRelationPolyline(final ObjectFigure srcFigure, final ObjectFigure destFigure) {
		if (srcFigure != null && destFigure != null) {
			final PolylineConnection c = new PolylineConnection();
			final ChopboxAnchor sourceAnchor = new ChopboxAnchor(srcFigure);
			final ChopboxAnchor targetAnchor = new ChopboxAnchor(destFigure);
			c.setSourceAnchor(sourceAnchor);
			c.setTargetAnchor(targetAnchor);
			c.setForegroundColor(Display.getDefault().getSystemColor(SWT.COLOR_BLUE));
			final PolygonDecoration decoration = new PolygonDecoration();
			decoration.setTemplate(PolygonDecoration.TRIANGLE_TIP);
			decoration.setForegroundColor(Display.getDefault().getSystemColor(SWT.COLOR_BLUE));
			c.setTargetDecoration(decoration);
			relationConnections.add(c);

			return c;
		}

		return null;
	}

	/**
	 * Rebuilds message connections from all message ids in the order the model sorts them.
	 */
	private void setInitialMsgConnections() {

		List<Long> msgIDs = getModel().getSortedMsgIDs();

		if (msgIDs.size() > 0) {
			// The last id in the sorted list is treated as the newest message.
			lastMessageID = msgIDs.get(msgIDs.size() - 1);

			for (int i = 0; i < msgIDs.size(); i++) {
				CMessage msg = getModel().getMessage(msgIDs.get(i));

				// Each pair gets a connection for its first shown message; later messages of the
				// same pair only add labels to it.
				if (msg != null && isShown(msg)) {
					ConnectionData cData = msgConnectionsHash.get(createSrcDestKey(msg.getSrcID(), msg.getDestID()));

					if (cData == null) {
						cData = createConnection(msg);
					} else {
						cData = msgConnectionsHash.get(createSrcDestKey(msg.getSrcID(), msg.getDestID()));
						cData.addMsgLabel(msg);
					}
					
					// Only the connection carrying the newest message is flagged; if that message
					// is hidden, no connection is flagged.
					if (msg.getID() == lastMessageID) {
						cData.setLastMsg(msg.getID(), true);
					} 
				}
			}
		}
	}

	/**
	 * Messages whose source or destination is 0 get no connection. Any other message is shown only
	 * if encapsulation is ignored or the logged-in user directs its source or destination object.
	 */
	private boolean isShown(CMessage msg) {
		return msg.getSrcID() != 0 && msg.getDestID() != 0
				&& (ClientContext.getInstance().ignoresEncapsulation() || getModel().loggedUserIsObjectDirector(msg.getSrcID())
						|| getModel().loggedUserIsObjectDirector(msg.getDestID()));
	}

	/**
	 * The connection is built between the two objects' controllers and registered under the pair
	 * key so later messages between them reuse it.
	 */
	private ConnectionData createConnection(CMessage msg) {
		ConnectionData cData = new ConnectionData(msgConnections, objDataHash.get(msg.getSrcID()), objDataHash.get(msg.getDestID()));
		cData.addMsgLabel(msg);
		msgConnectionsHash.put(createSrcDestKey(msg.getSrcID(), msg.getDestID()), cData);

		return cData;
	}

	public void setFocus() {
		canvas.setFocus();
	}

	@Override
	public void dispose() {
		ctx.removeModelListener(this);
		hookListener(false);
		super.dispose();
	}

	/**
	 * @see coined.messaging.listener.client.ObjectListener 
	 */
	public void objectAdded(CoidMessage msg) {

		// Listener calls are not assumed to come on the display thread, so figure changes are
		// queued with asyncExec; the model lookups happen when the runnable runs.
		final long objID = msg.getID();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				CObject o = getModel().getObject(objID);
				CClass role = getModel().getClass(o.getClassID());
				User user = getModel().getUser(role.getUserID());

				final ObjectController oData = new ObjectController(o, getModel());
				oData.setValuesByFields(getModel().getFieldValues(o.getID()));
				oData.setRole(role);
				oData.setDirectingUser(user);
				objDataHash.put(objID, oData);

				oData.updateFigure();
				Figure fig = oData.getObjFigure();
				if (fig != null) {
					figures.add(fig);
					Point location = fig.getLocation();
					// The new figure keeps its current location and takes its preferred size once
					// the layer uses an XYLayout.
					figures.setConstraint(fig, new Rectangle(location.x, location.y, -1, -1));
				}
			}
		});
	}

	public void objectDeleted(CoidMessage msg) {

		final long objID = msg.getID();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (objDataHash.containsKey(objID)) {
					// The figure, its own outgoing relation arrows, arrows from other objects
					// pointing at it, and every message connection touching it are removed.
					figures.remove(objDataHash.get(objID).getObjFigure());

					HashMap<Long, PolylineConnection> ownLines = relationConnectionsHash.remove(objID);
					if (ownLines != null) {
						for (PolylineConnection c : ownLines.values()) {
							if (c != null) {
								relationConnections.remove(c);
							}
						}
					}
					for (HashMap<Long, PolylineConnection> targets : relationConnectionsHash.values()) {
						PolylineConnection c = targets.remove(objID);
						if (c != null) {
							relationConnections.remove(c);
						}
					}

					// The key is split on "+", escaped because split takes a regular expression:
					// deleting object 7 matches key "3+7" through its second part.
					Iterator<Map.Entry<String, ConnectionData>> it = msgConnectionsHash.entrySet().iterator();
					while (it.hasNext()) {
						Map.Entry<String, ConnectionData> entry = it.next();
						String[] ids = entry.getKey().split("\\+");
						if (ids[0].equals(Long.toString(objID)) || ids[1].equals(Long.toString(objID))) {
							msgConnections.remove(entry.getValue().getC());
							// Removing through the iterator avoids a
							// ConcurrentModificationException while looping over the map.
							it.remove();
						}
					}
				}
			}
		});
	}

	public void objectModified(CoidMessage msg) {
		final long objID = msg.getID();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// The object's label is refreshed from the model's current object.
				if (objDataHash.containsKey(objID)) {
					final ObjectController oData = objDataHash.get(objID);
					CObject obj = getModel().getObject(objID);
					oData.setObj(obj);
					oData.updateObjLabel();
				}

				// Objects that the model reports as referring to this object through field values
				// reload and redraw their field values.
				Set<Long> objsToUpdate = getModel().searchFieldValuesForObjRef(objID, false);
				for (long id : objsToUpdate) {
					if (objDataHash.containsKey(id)) {
						ObjectController oData = objDataHash.get(id);
						oData.setValuesByFields(getModel().getFieldValues(id));
						oData.updateFieldValues();
					}
				}

			}
		});
	}

	public void objectActivated(CoidMessage msg) {
		final long nextActiveID = msg.getID();
		
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// Ids of 0 or below are ignored; the previous active object is unmarked unless
				// none was set (-1 or 0).
				if (nextActiveID > 0) {
					if (activeObjectID != -1 && activeObjectID != 0) {
						objDataHash.get(activeObjectID).setActiveStatus(false);
					}

					ObjectController oCtrl = objDataHash.get(nextActiveID);
					oCtrl.setActiveStatus(true);
					// The new active object is repainted so its changed state shows at once.
					oCtrl.getObjFigure().repaint();
					activeObjectID = nextActiveID;
				}
			}
		});
	}

	/**
	 * @see coined.messaging.listener.client.MsgListener
	 */
	public void msgAdded(CoidMessage msg) {

		final long msgID = msg.getID();
		
		Display.getDefault().asyncExec(new Runnable() {

			public void run() {
				CMessage msg = null;
				msg = getModel().getMessage(msgID);

				if (msg != null) {
					boolean shown = isShown(msg);
					// Hidden messages get no connection but still update the waiting states and
					// lastMessageID below.
					ConnectionData cData = shown ? msgConnectionsHash.get(createSrcDestKey(msg)) : null;

					if (cData != null) {
						cData.addMsgLabel(msg);
					} else if (shown) {
						// create new connection with message label
						cData = createConnection(msg);
					}

					// Sending or receiving a message can change both objects' message stacks, so
					// both waiting states are refreshed.
					updateWaitingStatus(msg.getSrcID());
					updateWaitingStatus(msg.getDestID());

					// The previous newest message loses its last flag; if the model no longer has
					// it, the key is null and the map lookup finds nothing.
					if (lastMessageID != -1 && lastMessageID != 0) {
						ConnectionData prevLast = msgConnectionsHash.get(createSrcDestKey(getModel().getMessage(lastMessageID)));

						if (prevLast != null) {
							prevLast.setLastMsg(lastMessageID, false);
						}
					}

					if (cData != null) {
						cData.setLastMsg(msgID, true);
					}
					// Updated even for hidden messages, so after a hidden newest message no
					// connection is flagged.
					lastMessageID = msgID;
				}
			}

			// Objects without a message stack are skipped.
			private void updateWaitingStatus(long objID) {
				MessageStack stack = getModel().getMessageStack(objID);

				if (stack != null) {
					objDataHash.get(objID).setWaitingStatus(stack.isWaiting());
				}
			}
		});
	}

	/**
	 * Removes the message label; the connection figure is removed once no message labels are left.
	 */
	public void msgDeleted(CoidMessage msg) {

		final long msgID = msg.getID();
		
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				final CMessage msg = getModel().getMessage(msgID, true);

				final ConnectionData cData = msgConnectionsHash.get(createSrcDestKey(msg.getSrcID(), msg.getDestID()));

				if (cData != null) {
					// Once the last label is gone the connection and its key are dropped, so the
					// next message between the pair creates a fresh connection.
					cData.removeMsgLabel(msgID);

					if (cData.msgLabelContainer.getChildren().isEmpty()) {
						msgConnections.remove(cData.getC());
						msgConnectionsHash.remove(createSrcDestKey(msg.getSrcID(), msg.getDestID()));
					}
				}
			}
		});
	}

	/**
	 * These message events change nothing in the diagram.
	 */
	public void msgModified(CoidMessage msg) {
	}

	public void msgParamAdded(CoidMessage msg) {
	}

	public void msgParamDeleted(CoidMessage msg) {
	}

	public void msgParamModified(CoidMessage msg) {
	}

	/**
	 * Orders the two ids so direction doesn't matter: (7,3) and (3,7) both give "3+7", (5,5) gives
	 * "5+5".
	 */
	private String createSrcDestKey(long src, long dest) {
		return (src <= dest) ? src + "+" + dest : dest + "+" + src;
	}

	/**
	 * A null message gives a null key, which HashMap lookups accept and find nothing for.
	 */
	private String createSrcDestKey(CMessage msg) {
		return (msg != null) ? createSrcDestKey(msg.getSrcID(), msg.getDestID()) : null;
	}

	/**
	 * @see coined.messaging.listener.client.FieldValueListener
	 */
	public void fieldValueModified(CoidMessage msg) {
		// Values whose parent id is 0 or whose object has no controller are ignored.
		final FieldValueMessage fvMsg = (FieldValueMessage) msg;
		final long objID = fvMsg.getParentID();

		if (objID != 0) {
			if (objDataHash.containsKey(objID)) {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						ObjectController oData = objDataHash.get(objID);
						oData.setValuesByFields(getModel().getFieldValues(objID));
						oData.updateFieldValues();

						// Relations are recomputed as well, because the model derives related
						// objects from field values.
						updateRelationConnections(objID);
					}
				});
			}
		}
	}

	/**
	 * @see coined.messaging.listener.client.FieldListener
	 */
	public void fieldAdded(CoidMessage msg) {
		// Adding, deleting and modifying a field all refresh the same way.
		handleFieldChanged(msg);
	}

	/**
	 * @see coined.messaging.listener.client.FieldListener
	 */
	public void fieldDeleted(CoidMessage msg) {
		handleFieldChanged(msg);
	}

	/**
	 * @see coined.messaging.listener.client.FieldListener
	 */
	public void fieldModified(CoidMessage msg) {
		handleFieldChanged(msg);
	}

	/**
	 * A field belongs to a class, so every object of that class is refreshed; the list is fetched
	 * on the calling thread and the figures are updated later on the display thread.
	 */
	private void handleFieldChanged(CoidMessage msg) {
		final FieldMessage fMsg = (FieldMessage) msg;
		final long typeID = fMsg.getParentClassID();
		final List<CObject> affectedObjs = getModel().getObjectsByType(typeID);

		if (affectedObjs != null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					for (CObject o : affectedObjs) {
						final ObjectController oData = objDataHash.get(o.getID());
						oData.updateFieldValues();
					}
				}
			});
		}
	}

	public OpenMsgProcViewAction getOpenMsgProcView() {
		return openMsgProcView;
	}

	/**
	 * Called from outside this view; the value is read when the context menu is shown and by its
	 * open actions.
	 */
	public void setSelectedObj(CObject obj) {
		selectedObj = obj;
	}

	/**
	 * Creates an empty inner map on first access, so callers always get a map they can read and
	 * fill.
	 */
	private HashMap<Long, PolylineConnection> getObjectRelationConnections(long objID) {
		if (!relationConnectionsHash.containsKey(objID)) {
			relationConnectionsHash.put(objID, new HashMap<Long, PolylineConnection>());
		}

		return relationConnectionsHash.get(objID);
	}

	private void addRelationConnection(long objID, long knownObjID, PolylineConnection c) {
		getObjectRelationConnections(objID).put(knownObjID, c);
	}

	/**
	 * @see coined.messaging.listener.client.PosListener
	 */
	@Override
	public void positionChanged(CoidMessage msg) {
		// Cleared for every position message, including those sent by the logged-in user, which
		// are skipped before any drawing.
		setFlowLayout = false;

		if (msg.getUserID() == ClientContext.getInstance().getLoggedUserID()) {
			return;
		}

		// Text holds comma-separated "id:x:y" entries: "12:40:80,13:200:80" moves object 12 to
		// (40,80) and object 13 to (200,80).
		final String[] posStrArray = msg.getText().split(",");

		if (posStrArray != null && posStrArray.length > 0) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// Constraints only place figures under an XYLayout, so a flow layout is
					// replaced first.
					if (figures.getLayoutManager() instanceof FlowLayout) {
						figures.setLayoutManager(new XYLayout());
					}

					for (String posAsStr : posStrArray) {
						String[] posDetails = posAsStr.split(":");
						// Entries without exactly three parts are skipped; unparsable numbers
						// become 0 through the helpers below.
						if (posDetails != null && posDetails.length == 3) {

							long objID = parseLong(posDetails[0]);

							if (objDataHash.containsKey(objID)) {

								ObjectController odata = objDataHash.get(objID);
								int x = parseInt(posDetails[1]);
								int y = parseInt(posDetails[2]);

								odata.setPos(x, y);
								ObjectFigure f = odata.getObjFigure();
								// The figure keeps its current width and height at the new
								// location.
								figures.setConstraint(f, new Rectangle(x, y, f.getBounds().width, f.getBounds().height));
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Returns 0 for text that is not an int, after printing the exception to standard error.
	 */
	private int parseInt(String intStr) {
		int ret = 0;

		try {
			ret = Integer.parseInt(intStr);
		} catch (Exception e) {
			System.err.println(e);
		}

		return ret;
	}

	/**
	 * Returns 0 for text that is not a long, after printing the exception to standard error.
	 */
	private long parseLong(String longStr) {
		long ret = 0;

		try {
			ret = Long.parseLong(longStr);
		} catch (Exception e) {
			System.err.println(e);
		}

		return ret;
	}
	
	/**
	 * All internal data references are removed, the canvas is cleared.
	 */
	private void reset() {
		// Layers and maps are cleared together so no map entry points at a figure that is no
		// longer drawn.
		figures.removeAll();
		msgConnections.removeAll();
		relationConnections.removeAll();
		objDataHash.clear();
		msgConnectionsHash.clear();
		relationConnectionsHash.clear();

		// Restores the same 100 pixel flow arrangement as createPartControl; initialize may switch
		// it to an XYLayout again.
		FlowLayout contentsLayout = new FlowLayout();
		contentsLayout.setMinorSpacing(100);
		contentsLayout.setMajorSpacing(100);
		figures.setLayoutManager(contentsLayout);

		setFlowLayout = true;

		activeObjectID = -1;
		lastMessageID = -1;

		posHaveBeenSet = false;
		selectedObj = null;
	}
	
	/**
	 * @see coined.client.listener.ModelListener
	 */
	@Override
	public void modelReset(long projectID) {
		// Always clears the diagram; a project id of 0 or below unhooks the listeners and leaves
		// the canvas empty.
		reset();
		hookListener(projectID > 0);

		if (projectID > 0 && getModel() != null) {
			initialize();
		}
	}

	/**
	 * Reads the model from the context on every call instead of caching it, so callers see
	 * whichever model the context currently holds.
	 */
	private MessageViewModel getModel() {
		return ClientContext.getModel();
	}

}
