package coined.ui.views.diagram;

import coined.WorkbenchTestCase;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMessage;
import coined.server.model.MsgParam;
import coined.server.model.Position;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * The diagram draws the objects with their attributes, message flow and relations; a dragged
 * figure moves for the other user too and the other user's moves arrive here; filters hide
 * message flow and relations; ignoring encapsulation shows others' attributes; the cut-off hides
 * earlier messages.
 */
public class DiagramJobTest extends WorkbenchTestCase {

	private IFigure root;

	IFigure layer(int index) {
		return (IFigure) root.getChildren().get(index);
	}

	ObjectFigure figure(String name) {
		for (Object child : layer(1).getChildren())
			if (((ObjectFigure) child).getObjLabel().getObjTitle().getText().trim().startsWith(name + " :"))
				return (ObjectFigure) child;
		return null;
	}

	/** Whether a label under the figure shows this text. */
	static boolean shows(IFigure figure, String text) {
		if (figure instanceof Label && ((Label) figure).getText().trim().equals(text))
			return true;
		for (Object child : figure.getChildren())
			if (shows((IFigure) child, text))
				return true;
		return false;
	}

	public void testDiagram() throws Exception {
		User me = newUser(), buddy = newUser();
		COINED server = otherClient();
		String session = server.loginUser(buddy.getNickName(), "pw");
		Project project = createProject(server, session, "Diagram");
		long personID = createClass(server, session, "Person", server.getUserByNickname(session, me.getNickName()).getID());
		long accountID = createClass(server, session, "Account", server.getUserByNickname(session, buddy.getNickName()).getID());
		long ownerID = createField(server, session, accountID, "owner", personID, CField.SINGLE_VALUE);
		long depositID = createMethod(server, session, accountID, "deposit", -1);
		long bobID = createObject(server, session, personID, "bob");
		long acc1ID = createObject(server, session, accountID, "acc1");
		CFieldValue value = new CFieldValue();
		value.setFieldID(ownerID);
		value.setParentObj(acc1ID);
		value.setValue(String.valueOf(bobID));
		server.createFieldValue(session, value);
		CMessage call = new CMessage();
		call.setSrcID(bobID);
		call.setDestID(acc1ID);
		call.setMethod(depositID);
		call.setParams(new MsgParam[0]);
		server.createMessage(session, call);

		login(me);
		openProject(project.getName());
		DiagramView view = view(DiagramView.ID);
		root = ui(() -> widgets(window(), FigureCanvas.class).get(0).getContents());
		waitFor("the figures", () -> layer(1).getChildren().size() == 3 && figure("acc1") != null && figure("bob") != null);
		ui(() -> {
			assertTrue("message flow", shows(layer(2), "1:deposit"));
			assertFalse("relation acc1 - bob", layer(0).getChildren().isEmpty());
			assertFalse("encapsulated attributes", shows(figure("acc1"), "owner=bob"));
		});

		toolBar(view, "Hide Message Flow");
		waitFor("no message flow", () -> !layer(2).isVisible());
		toolBar(view, "Hide Object Relations");
		waitFor("no relations", () -> !layer(0).isVisible());
		toolBar(view, "Hide Object Relations");
		toolBar(view, "Hide Message Flow");
		waitFor("both again", () -> layer(0).isVisible() && layer(2).isVisible());

		toolBar(view, "Ignore Encapsulation");
		waitFor("others' attributes", () -> figure("acc1") != null && shows(figure("acc1"), "owner=bob"));
		toolBar(view, "Ignore Encapsulation");
		waitFor("encapsulation again", () -> figure("acc1") != null && !shows(figure("acc1"), "owner=bob"));

		toolBar(view, "Set Message Cut-Off");
		Shell cutoff = shell("Set lower bound for message IDs ");
		ui(() -> {
			type(cutoff, "2");
			press(cutoff, "OK");
		});
		waitFor("no message before 2", () -> ctx.getCutOff() == 2 && figure("acc1") != null && !shows(layer(2), "1:deposit"));
		ui(() -> ctx.setCutOff(0));

		Point from = ui(() -> {
			Rectangle bounds = figure("bob").getBounds();
			return widgets(window(), FigureCanvas.class).get(0).toDisplay(bounds.x + 20, bounds.y + 8);
		});
		drag(from, new Point(from.x + 120, from.y + 150));
		waitFor("bob's new place on the server", () -> {
			for (Position position : server.getPositionsByProject(session))
				if (position.getObjID() == bobID && position.getY() > 100)
					return true;
			return false;
		});

		server.updatePositions(session, new Position[] { new Position(acc1ID, 420, 260) });
		waitFor("acc1 where the other user put it", () -> figure("acc1").getBounds().x == 420
				&& figure("acc1").getBounds().y == 260);
	}
}
