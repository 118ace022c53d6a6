package coined;

import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMethod;
import coined.server.model.CObject;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;
import coined.server.transport.COINEDServiceLocator;
import coined.ui.dialogs.RegistrationController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import junit.framework.TestCase;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Base of the job tests, which run inside the workbench (WorkbenchTestRunner) against the
 * stand-in server that workbench/jobtests.sh starts: the test thread works the UI as a user
 * does, through the display thread, and acts as a second user over its own SOAP session.
 */
public abstract class WorkbenchTestCase extends TestCase {
	protected static final String SERVER = System.getProperty("coined.test.server", "localhost:8080");
	private static int users = 0;

	protected ClientContext ctx = ClientContext.getInstance();

	public interface UIRunnable {
		void run() throws Exception;
	}

	@Override
	protected void setUp() throws Exception {
		ctx.setMqPort(System.getProperty("coined.test.jms", "61616"));
	}

	/** Closes what a failed test left open and logs out. */
	@Override
	protected void tearDown() throws Exception {
		ui(() -> {
			for (Shell shell : Display.getDefault().getShells())
				if (shell != window() && shell.isVisible())
					shell.close();
			for (IViewReference view : page().getViewReferences())
				page().setPartState(view, IWorkbenchPage.STATE_RESTORED);
			if (ctx.isConnected())
				ctx.disconnect();
		});
		new ConfigurationScope().getNode("coined.COINEDPlugin").clear();
	}

	// ==== the display thread ====

	protected static <T> T ui(Callable<T> job) throws Exception {
		Object[] result = new Object[1];
		Throwable[] failure = new Throwable[1];
		Display.getDefault().syncExec(() -> {
			try {
				result[0] = job.call();
			} catch (Throwable e) {
				failure[0] = e;
			}
		});
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw (Exception) failure[0];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	protected static void ui(UIRunnable job) throws Exception {
		ui(() -> {
			job.run();
			return null;
		});
	}

	/** For what opens a dialog: the display thread runs it while the test goes on. */
	protected static void later(Runnable job) {
		Display.getDefault().asyncExec(job);
	}

	/** Waits up to 15 s for a condition, read on the display thread. */
	protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!ui(condition)) {
			if (System.currentTimeMillis() > end)
				fail("waited in vain for " + what);
			Thread.sleep(100);
		}
	}

	/** The errors the workbench logs from now on, such as a closed view's "Widget is disposed". */
	protected static List<String> loggedErrors() {
		List<String> errors = new CopyOnWriteArrayList<String>();
		Platform.addLogListener((status, plugin) -> {
			if (status.getSeverity() == IStatus.ERROR)
				errors.add(status.getMessage() + " " + status.getException());
		});
		return errors;
	}

	// ==== widgets ====

	protected static Shell window() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
	}

	protected static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage();
	}

	protected static <T extends IViewPart> T view(String id) throws Exception {
		@SuppressWarnings("unchecked")
		T view = (T) ui(() -> page().showView(id));
		return view;
	}

	/** The visible dialog with this title (or this text on a label), once it is open. */
	protected static Shell shell(String title) throws Exception {
		Shell[] found = new Shell[1];
		waitFor("the dialog " + title, () -> {
			for (Shell shell : Display.getDefault().getShells())
				if (shell != window() && shell.isVisible() && (title.equals(shell.getText())
						|| widgets(shell, Label.class).stream().anyMatch(l -> title.equals(l.getText()))))
					found[0] = shell;
			return found[0] != null;
		});
		return found[0];
	}

	protected static <T extends Widget> List<T> widgets(Composite root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : root.getChildren()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Composite)
				found.addAll(widgets((Composite) child, type));
		}
		return found;
	}

	/** The first control of the given type after the label with this text, in the label's composite. */
	protected static <T extends Control> T after(Composite root, String labelText, Class<T> type) {
		for (Label label : widgets(root, Label.class))
			if (labelText.equals(label.getText())) {
				List<Control> siblings = List.of(label.getParent().getChildren());
				for (Control sibling : siblings.subList(siblings.indexOf(label), siblings.size()))
					if (type.isInstance(sibling))
						return type.cast(sibling);
			}
		throw new AssertionError("no " + type.getSimpleName() + " after " + labelText);
	}

	/** Types into the text fields of a dialog, in their order. */
	protected static void type(Shell shell, String... texts) {
		List<Text> fields = widgets(shell, Text.class);
		for (int i = 0; i < texts.length; i++)
			if (texts[i] != null)
				fields.get(i).setText(texts[i]);
	}

	protected static void click(Widget widget) {
		widget.notifyListeners(SWT.Selection, new Event());
	}

	protected static void press(Composite root, String label) {
		for (Button button : widgets(root, Button.class))
			if (label.equals(button.getText().replace("&", ""))) {
				click(button);
				return;
			}
		fail("no button " + label);
	}

	/** The entries of a menu of the workbench's menu bar, as it shows them. */
	protected static List<MenuItem> menuItems(String menuText) {
		List<MenuItem> items = new ArrayList<MenuItem>();
		for (MenuItem bar : window().getMenuBar().getItems())
			if (bar.getText().replace("&", "").equals(menuText)) {
				bar.getMenu().notifyListeners(SWT.Show, new Event());
				items.addAll(List.of(bar.getMenu().getItems()));
			}
		return items;
	}

	/** Chooses an entry of the workbench's menu bar, as a click does. */
	protected static void menu(String menuText, String itemText) throws Exception {
		MenuItem item = ui(() -> menuItems(menuText).stream()
				.filter(i -> i.getText().replace("&", "").startsWith(itemText)).findFirst().get());
		later(() -> click(item));
	}

	/** Chooses an entry of a control's context menu, as a right click and a click do. */
	protected static void contextMenu(Control control, String itemText) throws Exception {
		MenuItem item = ui(() -> {
			control.getMenu().notifyListeners(SWT.Show, new Event());
			for (MenuItem entry : control.getMenu().getItems())
				if (entry.getText().replace("&", "").startsWith(itemText))
					return entry;
			throw new AssertionError("no context menu entry " + itemText);
		});
		later(() -> click(item));
	}

	/** Runs the action of a view's tool bar that has this tool tip, as a click does. */
	protected static void toolBar(IViewPart view, String toolTip) throws Exception {
		IAction action = ui(() -> {
			for (IContributionItem item : view.getViewSite().getActionBars().getToolBarManager().getItems())
				if (item instanceof ActionContributionItem
						&& toolTip.equals(((ActionContributionItem) item).getAction().getToolTipText()))
					return ((ActionContributionItem) item).getAction();
			throw new AssertionError("no tool bar entry " + toolTip);
		});
		later(() -> {
			if (action.getStyle() == IAction.AS_CHECK_BOX)
				action.setChecked(!action.isChecked());
			action.run();
		});
	}

	/** Runs xdotool, which works the X server as a user's mouse and keyboard do. */
	protected static void xdotool(String... arguments) throws Exception {
		List<String> command = new ArrayList<String>(List.of("xdotool"));
		command.addAll(List.of(arguments));
		assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
		Thread.sleep(200);
	}

	/** Drags with the mouse from one point of the screen to another. */
	protected static void drag(Point from, Point to) throws Exception {
		xdotool("mousemove", "" + from.x, "" + from.y, "mousedown", "1");
		for (int step = 1; step <= 5; step++)
			xdotool("mousemove", "" + (from.x + (to.x - from.x) * step / 5), "" + (from.y + (to.y - from.y) * step / 5));
		xdotool("mouseup", "1");
	}

	/**
	 * Drags with the mouse between the points the display thread gives, until the drop has had
	 * its effect; like a user, it tries again when the window system missed a drag.
	 */
	protected static void dragUntil(String what, Callable<Point[]> fromTo, Callable<Boolean> done) throws Exception {
		for (int attempt = 0; attempt < 3; attempt++) {
			Point[] points = ui(fromTo);
			drag(points[0], points[1]);
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(200))
				if (ui(done))
					return;
		}
		fail("dragged in vain for " + what);
	}

	/** Whether a dialog with this title is open. */
	protected static boolean open(String title) {
		for (Shell shell : Display.getDefault().getShells())
			if (shell.isVisible() && title.equals(shell.getText()))
				return true;
		return false;
	}

	/** Selects an element in a viewer as a click does, telling its listeners. */
	protected static void select(StructuredViewer viewer, Object element) throws Exception {
		ui(() -> viewer.setSelection(new StructuredSelection(element), true));
	}

	// ==== users, projects and the server ====

	protected static String endpoint() {
		return "http://" + SERVER + "/COINEDServer/services/COINED";
	}

	/** A new account with the password "pw", made as the account dialog makes it. */
	protected static User newUser() throws Exception {
		return newUser(endpoint());
	}

	/** A new account on the server at this endpoint, as the account dialog makes it. */
	public static User newUser(String endpoint) throws Exception {
		User user = new User();
		user.setNickName("user" + (++users) + "_" + System.nanoTime() % 100000);
		user.setPassword("pw");
		new RegistrationController().addUser(user, endpoint);
		return user;
	}

	/** Somebody else's connection to the server. */
	protected static COINED otherClient() throws Exception {
		return otherClient(endpoint());
	}

	/** Somebody else's connection to the server at this endpoint. */
	public static COINED otherClient(String endpoint) throws Exception {
		COINEDServiceLocator locator = new COINEDServiceLocator();
		locator.setCOINEDEndpointAddress(endpoint);
		return locator.getCOINED();
	}

	/** Logs the user in through the Login action and its dialog. */
	protected void login(User user) throws Exception {
		menu("COINED", "Login");
		Shell dialog = shell("Login Dialog");
		ui(() -> {
			type(dialog, user.getNickName(), user.getPassword(), SERVER);
			press(dialog, "Login");
		});
		waitFor("the login", () -> ctx.isConnected());
	}

	/** Opens the project, creating it if it is new, through the Switch Project action. */
	protected long openProject(String name) throws Exception {
		menu("COINED", "Switch Project");
		Shell dialog = shell("Select Project");
		ui(() -> {
			widgets(dialog, org.eclipse.swt.widgets.Combo.class).get(0).setText(name);
			press(dialog, "OK");
		});
		waitFor("the project " + name, () -> ClientContext.getModel() != null
				&& name.equals(ClientContext.getModel().getCurProject().getName()));
		return ctx.getProjectID();
	}

	/** A new project of the session's user, opened by it. */
	public static Project createProject(COINED server, String session, String name) throws Exception {
		Project project = new Project();
		project.setName(name + " " + System.nanoTime());
		project = server.createProject(session, project);
		server.doUserOpenedProject(session, project.getID());
		return project;
	}

	public static long createClass(COINED server, String session, String name, long userID) throws Exception {
		CClass c = new CClass();
		c.setName(name);
		c.setUserID(userID);
		return server.createCClass(session, c);
	}

	public static long createField(COINED server, String session, long classID, String name, long type, int cardinality)
			throws Exception {
		CField field = new CField();
		field.setName(name);
		field.setType(type);
		field.setParentClass(classID);
		field.setCardinality(cardinality);
		return server.createCField(session, field);
	}

	public static long createMethod(COINED server, String session, long classID, String name, long retType) throws Exception {
		CMethod method = new CMethod();
		method.setName(name);
		method.setParentClass(classID);
		method.setRetType(retType);
		return server.createCMethod(session, method);
	}

	public static long createObject(COINED server, String session, long classID, String name) throws Exception {
		CObject object = new CObject();
		object.setName(name);
		object.setClassID(classID);
		return server.createCObject(session, object);
	}

	/** The object's value of the field, as stored, with its ID. */
	public static CFieldValue createFieldValue(COINED server, String session, long fieldID, long objectID, String value)
			throws Exception {
		CFieldValue fieldValue = new CFieldValue();
		fieldValue.setFieldID(fieldID);
		fieldValue.setParentObj(objectID);
		fieldValue.setValue(value);
		fieldValue.setID(server.createFieldValue(session, fieldValue));
		return fieldValue;
	}

	/** The other user's session, member of the project. */
	protected static String otherUserIn(COINED other, User user, long projectID) throws Exception {
		String session = other.loginUser(user.getNickName(), "pw");
		other.doUserOpenedProject(session, projectID);
		return session;
	}
}
