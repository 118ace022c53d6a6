package coined;

import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

/**
 * The workbench has loaded the plug-in: its bundle is active, the COINED perspective shows the
 * seven views, and the action set offers Login, Logout and Switch Project.
 */
public class StartJobTest extends WorkbenchTestCase {

	public void testPluginStartsWithItsPerspective() throws Exception {
		assertEquals(Bundle.ACTIVE, COINEDPlugin.getDefault().getBundle().getState());
		ui(() -> {
			assertEquals("coined.ui.MainPerspective", page().getPerspective().getId());
			for (String id : new String[] { "coined.ui.views.buddylist.BuddyListView",
					"coined.ui.views.classview.ClassView", "coined.ui.views.objectview.ObjectView",
					"coined.ui.views.msgprocessing.MsgProcessingView", "coined.ui.views.MessageHistoryView",
					"coined.ui.views.diagram.DiagramView", "coined.ui.views.ChatView" })
				assertNotNull(id, page().findView(id));
			assertEquals(List.of("Login", "Logout", "Switch Project"), menuItems("COINED").stream()
					.map(item -> item.getText().replace("&", "")).collect(Collectors.toList()));
		});
		menu("COINED", "Login");
		Shell login = shell("Login Dialog");
		ui(() -> login.close());
	}
}
