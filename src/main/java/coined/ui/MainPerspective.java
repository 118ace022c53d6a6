/*
 * Builds the starting layout of the main perspective: the editor area is hidden and serves only as
 * the anchor around which the view folders are placed.
 */
package coined.ui;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class MainPerspective implements IPerspectiveFactory {

	public static final String ID = "coined.ui.MainPerspective";
	@Override
	public void createInitialLayout(IPageLayout layout) {
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(false);
		layout.addPerspectiveShortcut(ID);
		
		// Later folders name "right" and "top" as their reference, so those folders must be
		// created first. With RIGHT and 0.7, the editor area keeps 70% of the width and this
		// folder takes the remaining 30%.
		IFolderLayout right = layout.createFolder("right",IPageLayout.RIGHT, (float)0.7, editorArea);
		right.addView("coined.ui.views.classview.ClassView");
		right.addView("coined.ui.views.objectview.ObjectView");
		
		IFolderLayout rightB = layout.createFolder("rightB",IPageLayout.BOTTOM, (float)0.5, "right");
		rightB.addView("coined.ui.views.msgprocessing.MsgProcessingView");
		rightB.addView("coined.ui.views.MessageHistoryView");
		
		IFolderLayout top = layout.createFolder("top",IPageLayout.TOP, (float)0.8, editorArea);
		top.addView("coined.ui.views.buddylist.BuddyListView");
		
		IFolderLayout middleL = layout.createFolder("middleL",IPageLayout.BOTTOM, (float)0.2, "top");
		middleL.addView("coined.ui.views.diagram.DiagramView");
		
		IFolderLayout bottom = layout.createFolder("bottom",IPageLayout.BOTTOM, (float)0.18, editorArea);
		bottom.addView("coined.ui.views.ChatView");
	}
}
