/*
 * Shows the current project's chat as a three-column table (sender with avatar, message text,
 * time) with a wrapping input field and a Send button beneath it. When the view is built, and on
 * every model reset, initHashes reloads all messages and project members from the server into two
 * ID-keyed maps. The content and label providers read those maps. Live messages arrive through
 * chatMsgAdded and are inserted on the UI thread, while typed text goes to the server through
 * sendChatText. dispose unregisters the view as both a chat listener and a model listener.
 */
package coined.ui.views;

import coined.COINEDPlugin;
import coined.COINEDServer;
import coined.ClientContext;
import coined.client.listener.ModelListener;
import coined.messaging.MessageController;
import coined.messaging.listener.client.ChatListener;
import coined.messaging.msg.ChatMessage;
import coined.messaging.msg.CoidMessage;
import coined.server.model.CObject;
import coined.server.model.ChatMsg;
import coined.server.model.User;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.ViewPart;

public class ChatView extends ViewPart implements ChatListener,
		ModelListener {

	public static final String ID = "coined.ui.views.ChatView";

	private TableViewer viewer;

	private Text inputField;

	/**
	 * Project members keyed by user ID, used to resolve each message's sender. Filled by
	 * initHashes and extended one user at a time by chatMsgAdded.
	 */
	private HashMap<Long, User> userHash = new HashMap<Long, User>();

	/**
	 * Loaded messages keyed by message ID, so an ID listed twice by the server shows once. Its
	 * values are the content provider's whole element list, so a refresh shows exactly what this
	 * map holds.
	 */
	private HashMap<Long, ChatMsg> chatMsgHash = new HashMap<Long, ChatMsg>();

	private ClientContext ctx = ClientContext.getInstance();

	protected CObject activeObject;

	public ChatMsg[] msgs;

	private Button sendButton;

	/**
	 * True while this view is registered with the message controller as a chat listener; it stops
	 * repeated model resets from registering it twice.
	 */
	private boolean isHooked = false;

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.viewers.ViewerSorter
	 */
	public class MsgSorter extends ViewerSorter {

		/**
		 * Orders rows by creation time, oldest first. For example, 1000 against 2000 gives a
		 * negative result, so the 1000 message sits above.
		 */
		public int compare(Viewer viewer, Object e1, Object e2) {
			return Long.compare(((ChatMsg) e1).getCreationTime(),
					((ChatMsg) e2).getCreationTime());
		}
	}

	/**
	 * Content provider for the ChatView.
	 */
	class ViewContentProvider implements IStructuredContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}

		public void dispose() {
		}

		/**
		 * Ignores the viewer input and returns the message map's values; their order does not
		 * matter because MsgSorter orders them.
		 */
		public Object[] getElements(Object parent) {
			return chatMsgHash != null ? chatMsgHash.values().toArray() : null;
		}
	}

	/**
	 * Label provider for the ChatView
	 */
	class ViewLabelProvider extends LabelProvider implements
			ITableLabelProvider, ITableFontProvider {

		private SimpleDateFormat timeFormatter = new SimpleDateFormat();

		/**
		 * Java arrays hash by identity, so a cached image is reused only while User.getImage
		 * returns the same array object.
		 */
		private HashMap<byte[], Image> avatarImages = new HashMap<byte[], Image>();

		public ViewLabelProvider() {
			// Times show as 24-hour hours and minutes in local time, e.g. 14:05.
			timeFormatter.applyPattern("HH:mm");
		}

		public String getColumnText(Object obj, int index) {
			String colText = "";
			ChatMsg msg = (ChatMsg) obj;
			// A sender missing from userHash, or stored as null, is shown as "NoName".
			User user = userHash.get(msg.getUserID());
			switch (index) {
			case 0:
				colText = user != null ? user.getNickName() : "NoName";
				break;
			case 1:
				colText = msg.getText();
				break;
			case 2:
				// Wraps the formatted time in brackets, e.g. a message created at 14:05 reads
				// "[14:05]".
				colText = new StringBuilder("[").append(
						timeFormatter.format(msg.getCreationTime())).append("]")
						.toString();
				break;
			default:
				colText = "not set";
				break;
			}
			return colText;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java
		 * .lang.Object, int)
		 */
		public Image getColumnImage(Object obj, int index) {
			switch (index) {
			case 0:
				return getImage(obj);
			default:
				return null;
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object
		 * )
		 */
		public Image getImage(Object obj) {
			ChatMsg msg = (ChatMsg) obj;
			User user = userHash.get(msg.getUserID());
			if (user != null && user.getImage() != null) {
				// Builds the image once per stored picture of the user, scaled to 20x20 to match
				// the size of the default icon.
				Image img = avatarImages.get(user.getImage());
				if (img == null) {
					// The image belongs to this provider and is released in dispose, so it must
					// not be handed elsewhere to keep.
					img = new Image(
						getViewSite().getShell().getDisplay(),
						new ImageData(new ByteArrayInputStream(user.getImage()))
								.scaledTo(20, 20));
					avatarImages.put(user.getImage(), img);
				}
				return img;
			}
			// The default icon comes from the plugin and is not added to avatarImages, so this
			// provider never disposes it.
			return COINEDPlugin.getDefault().getImage("user20px.png");
		}

		public Font getFont(Object element, int columnIndex) {
			// Only the sender column is bold; null keeps the table's own font for the text and
			// time columns.
			return columnIndex == 0 ? JFaceResources.getFontRegistry().getBold(
					JFaceResources.DIALOG_FONT) : null;
		}

		public void dispose() {
			// Each avatar was created here from user picture bytes, so the label provider must
			// free it. The viewer disposes its label provider when the table is disposed.
			for (Image img : avatarImages.values()) {
				img.dispose();
			}
			avatarImages.clear();
			super.dispose();
		}
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.verticalSpacing = 2;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		parent.setLayout(layout);

		Table table = createTable(parent);
		viewer = new TableViewer(table);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		// The sorter must be set before rows are added, so that viewer.add in chatMsgAdded inserts
		// each new message at its time-ordered place.
		viewer.setSorter(new MsgSorter());

		createFilterAndSorter();
		// The maps are still empty at this point; the messages first appear through the refresh
		// after initHashes below.
		viewer.setInput(getViewSite());

		GridData layoutData = new GridData();
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.grabExcessVerticalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.verticalAlignment = GridData.FILL;
		layoutData.horizontalSpan = 2;
		table.setLayoutData(layoutData);

		layoutData = new GridData();
		layoutData.grabExcessVerticalSpace = true;
		layoutData.grabExcessHorizontalSpace = true;
		layoutData.horizontalAlignment = GridData.FILL;
		layoutData.horizontalIndent = 3;
		inputField = new Text(parent, SWT.BORDER | SWT.WRAP);
		inputField.setText("");
		inputField.setLayoutData(layoutData);
		// Registered after setText(""), so that call fires no event here. The Send button
		// therefore starts enabled, and the listener refers to sendButton only on later edits,
		// after the button exists.
		inputField.addModifyListener(new ModifyListener() {

			public void modifyText(ModifyEvent e) {
				sendButton.setEnabled(!inputField.getText().equals(""));
			}
		});
		inputField.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
				// Enter sends immediately and clears the field. CR and LF are both checked because
				// platforms report Enter differently. The field wraps, so Enter also leaves a line
				// break in it: a text of only blanks is not sent.
				if ((e.keyCode == SWT.LF || e.keyCode == SWT.CR)
						&& !inputField.getText().trim().equals("")) {
					sendChatText();
					inputField.setText("");
				}

			}

			public void keyReleased(KeyEvent e) {
			}
		});

		layoutData = new GridData();
		layoutData.horizontalAlignment = GridData.END;
		sendButton = new Button(parent, SWT.PUSH);
		sendButton.setText("Send");
		sendButton.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Sends the trimmed text, then clears the field, which in turn disables the button
				// through the modify listener.
				sendChatText();
				inputField.setText("");
			}
		});
		sendButton.setLayoutData(layoutData);

		hookContextMenu();
		contributeToActionBars();

		// The model listener is added before the first load so later project changes reach
		// modelReset.
		hookListeners();

		initHashes(ctx.getProjectID());

		viewer.refresh();
	}

	private void initHashes(long projectID) {
		// Cleared first, so a project with no messages, or a project ID of 0 or less, leaves an
		// empty table with no leftover rows.
		chatMsgHash.clear();
		userHash.clear();

		// Only a positive project ID counts as an open project. Otherwise the view stops listening
		// for chat messages.
		if (projectID > 0) {
			COINEDServer server = ctx.getServer();
			try {
				ChatMsg[] msgs = server.getChatByProject(projectID);
				if (msgs != null) {
					for (ChatMsg m : msgs) {
						chatMsgHash.put(m.getID(), m);
					}
				}
				User[] users = server.getProjectMembers(projectID);
				if (users != null) {
					for (User u : users) {
						userHash.put(u.getID(), u);
					}
				}
				hookModelListeners(true);
			} catch (RemoteException e1) {
				// On failure the maps may hold only part of the data, e.g. messages without
				// members, which shows senders as "NoName". The chat listener is then not
				// registered.
				e1.printStackTrace();
			}
		} else {
			hookModelListeners(false);
		}

	}

	private void hookModelListeners(boolean hook) {
		// register or unregister this as a chat listener
		MessageController mc = ctx.getMsgController();
		// The controller is used without a null check when registering, but checked when
		// unregistering.
		if (hook) {
			if (!isHooked) {
				mc.addChatListener(this);
				isHooked = true;
			}
		} else {
			if (isHooked) {
				if (mc != null) {
					mc.removeChatListener(this);
				}
				isHooked = false;
			}
		}
	}

	private void hookListeners() {
		// add this as a client model listener
		ctx.addModelListener(this);
	}

	/**
	 * The view does not add the sent message to its table; rows only appear through chatMsgAdded
	 * or a reload in initHashes.
	 */
	private void sendChatText() {
		ChatMsg msg = new ChatMsg();
		msg.setUserID(ctx.getLoggedUserID());
		msg.setText(inputField.getText().trim());
		// The creation time comes from the client clock and drives both the row order and the
		// shown "[HH:mm]".
		msg.setCreationTime(System.currentTimeMillis());
		try {
			COINEDServer server = ctx.getServer();
			server.createChatMsg(msg);
		} catch (RemoteException e) {
			showMessage(new StringBuilder("Server Call failed").append(
					e.toString()).toString());
		}
	}

	private Table createTable(Composite parent) {
		int style = SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL
				| SWT.FULL_SELECTION;
		Table table = new Table(parent, style);
		TableLayout layout = new TableLayout();
		table.setLayout(layout);
		table.setLinesVisible(false);
		table.setHeaderVisible(false);
		String[] headings = { "User", "Time", "Message" };

		// Create first column
		layout.addColumnData(new ColumnWeightData(1, 5, true));
		TableColumn col0 = new TableColumn(table, SWT.LEFT);
		col0.setText(headings[0]);
		col0.setAlignment(SWT.LEFT);
		col0.setResizable(true);
		col0.setWidth(5);

		// Create second column
		layout.addColumnData(new ColumnWeightData(8, 20, true));
		TableColumn col1 = new TableColumn(table, SWT.LEFT);
		col1.setText(headings[1]);
		col1.setAlignment(SWT.LEFT);
		col1.setResizable(true);

		// Create third column
		layout.addColumnData(new ColumnWeightData(1, 5, true));
		TableColumn col2 = new TableColumn(table, SWT.RIGHT);
		col2.setText(headings[2]);
		col2.setAlignment(SWT.RIGHT);
		col2.setResizable(true);
		table.layout();

		return table;
	}

	private void createFilterAndSorter() {
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// With setRemoveAllWhenShown the menu is emptied and rebuilt by fillContextMenu each time
		// it opens.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillContextMenu(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu lets other plugins contribute entries at the "additions" separator.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalPullDown(bars.getMenuManager());
	}

	private void fillLocalPullDown(IMenuManager manager) {
	}

	private void fillContextMenu(IMenuManager manager) {
		manager.add(new Separator("additions"));
	}

	private void showMessage(String message) {
		MessageDialog.openInformation(viewer.getControl().getShell(),
				"ChatView", message);
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		// The chat listener is removed even if it was never registered; isHooked is not consulted
		// here.
		if (ctx.getMsgController() != null) {
			ctx.getMsgController().removeChatListener(this);
		}
		ctx.removeModelListener(this);
		super.dispose();
	}

	/**
	 * Converts an incoming chat message and appends it to the viewer on the UI
	 * thread.
	 * 
	 * @param msg
	 */
	public void chatMsgAdded(CoidMessage msg) {
		// Copies the incoming message into a model object before switching threads, so the
		// runnable uses only this copy.
		final ChatMsg cMsg = new ChatMsg();
		cMsg.setID(msg.getID());
		cMsg.setText(msg.getText());
		cMsg.setUserID(msg.getUserID());
		// Assumes every message passed in is a ChatMessage; any other CoidMessage type throws a
		// ClassCastException here.
		cMsg.setCreationTime(((ChatMessage) msg).getCreationTime());
		cMsg.setObjID(((ChatMessage) msg).getObjID());
		cMsg.setProjectID(((ChatMessage) msg).getProjectID());

		// The listener may be called off the UI thread, and SWT widgets may only be touched on the
		// display thread, so the update is queued there.
		getSite().getShell().getDisplay().asyncExec(new Runnable() {

			public void run() {
				// The view may be closed before the queued runnable runs; a disposed table must
				// not be touched.
				if (viewer == null || viewer.getTable().isDisposed())
					return;

				// A member who joined after the project opened here is looked up once.
				if (!userHash.containsKey(cMsg.getUserID())) {
					try {
						// This remote call runs on the UI thread. If it returns null, null is
						// stored and the user is not looked up again. If it throws, nothing is
						// stored and the next message from that user retries.
						userHash.put(cMsg.getUserID(), ctx.getServer().getUserByID(cMsg.getUserID()));
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				// The message goes only into the viewer, not into chatMsgHash; it stays visible
				// until the next initHashes reloads from the server.
				viewer.add(cMsg);
				viewer.reveal(cMsg);
				viewer.getTable().layout();
			}
		});
	}

	private void refreshViewer() {
		// Queued on the default display because modelReset may arrive off the UI thread.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (viewer == null || viewer.getTable().isDisposed())
					return;

				viewer.refresh();
			}
		});
	}

	/**
	 * Called on project changes: reloads both maps for the new project, then redraws the table on
	 * the UI thread.
	 */
	public void modelReset(long projectID) {
		initHashes(projectID);
		refreshViewer();
	}

}
