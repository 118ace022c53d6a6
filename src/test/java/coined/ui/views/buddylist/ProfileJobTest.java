/*
 * Drives the profile entries of the buddy list's context menu. openProfile waits for a buddy's
 * entry, fires the menu's Show event, reads the entry's text and clicks it through later. The
 * first test checks that a remote name change reaches the model, edits one's own profile and
 * password, then opens another member's profile. The second writes a blue JPEG and picks it in the
 * GTK file dialog by driving xdotool. It then checks the stored thumbnail and the pixel the buddy
 * list shows.
 */
package coined.ui.views.buddylist;

import coined.ClientContext;
import coined.WorkbenchTestCase;
import coined.server.model.Project;
import coined.server.model.User;
import coined.server.transport.COINED;
import coined.ui.dialogs.EditUserProfileImagePage;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * The buddy list's context menu edits one's own profile (personal data, password, photo) and
 * shows another member's profile.
 */
public class ProfileJobTest extends WorkbenchTestCase {

	/** Chooses the profile entry of a buddy's context menu. */
	static String openProfile(String nickName) throws Exception {
		waitFor("the entry of " + nickName, () -> widgets(window(), BuddyComposite.class).stream()
				.anyMatch(buddy -> buddy.getUserName().equals(nickName)));
		MenuItem item = ui(() -> {
			for (BuddyComposite buddy : widgets(window(), BuddyComposite.class))
				if (buddy.getUserName().equals(nickName)) {
					// The Show event lets the menu's listeners set up its items before the entry
					// is read; the checks below expect "Edit User Profile" for oneself and "Show
					// User Profile" for another member.
					buddy.getItemShowProfil().getParent().notifyListeners(SWT.Show, new Event());
					return buddy.getItemShowProfil();
				}
			return null;
		});
		String text = ui(() -> item.getText());
		later(() -> click(item));
		return text;
	}

	public void testEditOwnProfileAndShowAnother() throws Exception {
		User me = newUser();
		User buddy = newUser();
		COINED other = otherClient();
		String session = other.loginUser(buddy.getNickName(), "pw");
		Project project = createProject(other, session, "Profiles");
		login(me);
		openProject(project.getName());
		view(BuddyListView.ID);
		waitFor("the buddies", () -> widgets(window(), BuddyComposite.class).size() == 2);
		// the model hears of a change to a member it already holds
		User known = other.getUserByNickname(session, buddy.getNickName());
		// The name must not be Bea yet, so the wait below proves the change arrived.
		assertFalse("Bea".equals(ClientContext.getModel().getUser(known.getID()).getFirstName()));
		known.setFirstName("Bea");
		other.updateUser(session, known);
		waitFor("the buddy's new name in the model", () -> "Bea".equals(ClientContext.getModel().getUser(known.getID()).getFirstName()));

		assertEquals("Edit User Profile", openProfile(me.getNickName()));
		Shell wizard = shell("Edit User Profile");
		// an empty nickname keeps Finish off, whichever field is edited after it
		ui(() -> type(wizard, "", null, "Mia"));
		Button finish = ui(() -> widgets(wizard, Button.class).stream()
				.filter(button -> button.getText().replace("&", "").equals("Finish")).findFirst().get());
		assertFalse(ui(() -> finish.isEnabled()));
		ui(() -> type(wizard, me.getNickName(), "me@example.org", "Mia", "Moe"));
		later(() -> press(wizard, "Change Password..."));
		Shell password = shell("Change Password");
		ui(() -> {
			type(password, "pw", "new", "new");
			press(password, "OK");
		});
		ui(() -> press(wizard, "Finish"));
		waitFor("the wizard to close", () -> wizard.isDisposed());
		User stored = other.getUserByNickname(session, me.getNickName());
		assertEquals("Mia", stored.getFirstName());
		assertEquals("me@example.org", stored.getEmail());
		// The new password now works on the other client.
		assertNotNull(other.loginUser(me.getNickName(), "new"));

		assertEquals("Show User Profile", openProfile(buddy.getNickName()));
		Shell profile = shell("User Profile");
		List<String> labels = ui(() -> widgets(profile, Label.class).stream().map(Label::getText)
				.collect(Collectors.toList()));
		assertTrue(labels.contains(buddy.getNickName()));
		ui(() -> press(profile, "Close"));
	}

	/** The number of windows on the screen. */
	static int windows() throws Exception {
		// xdotool prints one visible window per line, and the line count is taken as the window
		// count; with no output at all, split still yields one element.
		Process search = new ProcessBuilder("xdotool", "search", "--onlyvisible", "--name", ".").start();
		return new String(search.getInputStream().readAllBytes()).split("\n").length;
	}

	/** Opens the GTK file dialog with the given job and chooses the file, as a user types its path. */
	static void chooseFile(Runnable openDialog, File file) throws Exception {
		// The count before opening lets the loop below see the dialog appear.
		int before = windows();
		later(openDialog);
		// Waits up to 15 seconds for a new window, checking every 200 ms.
		long end = System.currentTimeMillis() + 15000;
		while (windows() <= before && System.currentTimeMillis() < end)
			Thread.sleep(200);
		Thread.sleep(1000);
		// A click at screen point 600,300 comes before the keys, which go to the focused window.
		xdotool("mousemove", "600", "300", "click", "1");
		// Ctrl+L opens the GTK file chooser's location field, where the path is typed.
		xdotool("key", "ctrl+l");
		Thread.sleep(500);
		// Types the path at 50 ms per key.
		xdotool("type", "--delay", "50", file.getPath());
		Thread.sleep(300);
		xdotool("key", "Return");
		// a dialog left open would stand in the way of every later test
		for (end = System.currentTimeMillis() + 5000; windows() > before && System.currentTimeMillis() < end;)
			Thread.sleep(200);
		// Escape closes a dialog still open after the 5 seconds.
		if (windows() > before)
			xdotool("key", "Escape");
	}

	public void testPhotoFromProfileWizard() throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		// A 100 by 80 solid blue picture: scaled so its longer side is 40, the thumbnail is 40 by
		// 32, as checked below.
		BufferedImage picture = new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 100, 80);
		g.dispose();
		ImageIO.write(picture, "jpeg", photo);
		User me = newUser();
		login(me);
		openProject("Photo " + System.nanoTime());
		view(BuddyListView.ID);
		// A project with only this user shows one buddy.
		waitFor("my entry", () -> widgets(window(), BuddyComposite.class).size() == 1);

		openProfile(me.getNickName());
		Shell wizard = shell("Edit User Profile");
		// The photo is chosen on the wizard's second page.
		ui(() -> press(wizard, "Next >"));
		chooseFile(() -> press(wizard, "Select..."), photo);
		waitFor("the chosen photo", () -> photo.getPath().equals(
				((EditUserProfileImagePage) ((WizardDialog) wizard.getData()).getCurrentPage()).getFileName()));
		ui(() -> press(wizard, "Finish"));
		waitFor("the wizard to close", () -> wizard.isDisposed());

		COINED other = otherClient();
		byte[] stored = other.getUserByNickname(other.loginUser(me.getNickName(), "pw"), me.getNickName()).getImage();
		BufferedImage thumb = ImageIO.read(new ByteArrayInputStream(stored));
		assertEquals(40, Math.max(thumb.getWidth(), thumb.getHeight()));
		assertEquals(32, Math.min(thumb.getWidth(), thumb.getHeight()));

		waitFor("the photo in the buddy list", () -> {
			Canvas canvas = widgets(widgets(window(), BuddyComposite.class).get(0), Canvas.class).get(0);
			// A 40 by 40 image takes the canvas area from its top left corner, and its pixel 20,20
			// is read back through the palette.
			Image shown = new Image(canvas.getDisplay(), 40, 40);
			GC gc = new GC(canvas);
			gc.copyArea(shown, 0, 0);
			gc.dispose();
			RGB center = shown.getImageData().palette.getRGB(shown.getImageData().getPixel(20, 20));
			shown.dispose();
			// The thresholds leave room for JPEG compression and scaling of the blue.
			return center.blue > 200 && center.red < 80;
		});
	}
}
