package coined.ui.views.diagram;

import coined.ClientContext;
import coined.WorkbenchTestCase;
import coined.server.model.CField;
import coined.server.model.CMessage;
import coined.server.model.MsgParam;
import coined.server.model.Position;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.imageio.ImageIO;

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
 * earlier messages. A deleted message takes its label, and with the last label its line; a
 * deleted object takes its lines.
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
	public static boolean shows(IFigure figure, String text) {
		return count(figure, text) > 0;
	}

	/** How many labels under the figure show this text. */
	public static int count(IFigure figure, String text) {
		int found = figure instanceof Label && ((Label) figure).getText().trim().equals(text) ? 1 : 0;
		for (Object child : figure.getChildren())
			found += count((IFigure) child, text);
		return found;
	}

	/** How opaque the picture of the object's directing user is drawn, or -1 without one. */
	static int pictureAlpha(IFigure figure) {
		if (figure instanceof Label && ((Label) figure).getIcon() != null
				&& ((Label) figure).getIcon().getBounds().width == 25)
			return ((Label) figure).getIcon().getImageData().getAlpha(12, 12);
		for (Object child : figure.getChildren()) {
			int alpha = pictureAlpha((IFigure) child);
			if (alpha >= 0)
				return alpha;
		}
		return -1;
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
		createFieldValue(server, session, ownerID, acc1ID, String.valueOf(bobID));
		CMessage call = new CMessage();
		call.setSrcID(bobID);
		call.setDestID(acc1ID);
		call.setMethod(depositID);
		call.setParams(new MsgParam[0]);
		long callID = server.createMessage(session, call);

		User mine = server.getUserByNickname(session, me.getNickName());
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
		mine.setImage(picture.toByteArray());
		server.updateUser(session, mine);

		List<String> errors = loggedErrors();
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

		// a local variable reloads the message; the figures are then built again, with one label per message
		MsgParam local = new MsgParam("note", "x");
		local.setLocal(true);
		local.setMsgID(callID);
		server.createMsgParam(session, local);
		waitFor("the reloaded message", () -> ClientContext.getModel().getMessage(callID).getParams().length == 1);
		toolBar(view, "Ignore Encapsulation");
		waitFor("others' attributes", () -> figure("acc1") != null && shows(figure("acc1"), "owner=bob"));

		// a deleted message leaves its line to the others on it, a new one joins them there, and a
		// line goes with its last message
		long secondID = server.createMessage(session, call);
		waitFor("the second label", () -> shows(layer(2), "2:deposit"));
		server.deleteMessage(session, secondID);
		waitFor("the first label alone", () -> !shows(layer(2), "2:deposit") && shows(layer(2), "1:deposit"));
		long thirdID = server.createMessage(session, call);
		waitFor("both labels on one line", () -> shows(layer(2), "2:deposit") && layer(2).getChildren().size() == 1);
		call.setSrcID(project.getActorObjID());
		long initialID = server.createMessage(session, call);
		waitFor("a second line", () -> layer(2).getChildren().size() == 2);
		server.deleteMessage(session, thirdID);
		server.deleteMessage(session, initialID);
		waitFor("the first line alone", () -> layer(2).getChildren().size() == 1 && !shows(layer(2), "2:deposit")
				&& shows(layer(2), "1:deposit"));
		toolBar(view, "Ignore Encapsulation");
		waitFor("encapsulation again", () -> figure("acc1") != null && !shows(figure("acc1"), "owner=bob"));
		ui(() -> assertEquals(1, count(layer(2), "1:deposit")));

		toolBar(view, "Set Message Cut-Off");
		Shell cutoff = shell("Set lower bound for message IDs ");
		ui(() -> {
			type(cutoff, "2");
			press(cutoff, "OK");
		});
		waitFor("no message before 2", () -> ctx.getCutOff() == 2 && figure("acc1") != null && !shows(layer(2), "1:deposit"));
		ui(() -> ctx.setCutOff(0));
		// the figures were painted without error
		assertTrue(errors.toString(), errors.isEmpty());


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

		// a deleted object takes its message line and its relation with it
		server.deleteCObject(session, bobID);
		waitFor("bob and his lines gone", () -> figure("bob") == null && layer(2).getChildren().isEmpty()
				&& layer(0).getChildren().isEmpty());

		// a new object's director's picture is half transparent, and opaque while it waits for an answer
		long carlID = createObject(server, session, personID, "carl");
		waitFor("carl idle", () -> ui(() -> figure("carl") != null && pictureAlpha(figure("carl")) == 128));
		call.setSrcID(carlID);
		server.createMessage(session, call);
		waitFor("carl waiting", () -> ui(() -> pictureAlpha(figure("carl")) == 255));
	}
}
