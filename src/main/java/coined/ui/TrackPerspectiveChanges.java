/*
 * Shows the plug-in's action set while the main perspective is active and hides it for any other
 * perspective, by listening for perspective activations on the active workbench window.
 */
package coined.ui;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class TrackPerspectiveChanges implements IPerspectiveListener {

	private IWorkbench wb;
	
	/**
	 * Registration happens here, so constructing the object starts the tracking; an active
	 * workbench window must exist at that moment.
	 */
	public TrackPerspectiveChanges(){
		wb = PlatformUI.getWorkbench();
		wb.getActiveWorkbenchWindow().addPerspectiveListener(this);
	}
	@Override
	public void perspectiveActivated(IWorkbenchPage page,IPerspectiveDescriptor perspective) {
		IWorkbenchPage wp = wb.getActiveWorkbenchWindow().getActivePage();
		if(perspective.getId().equals("coined.ui.MainPerspective")){
			wp.showActionSet("COINEDPlugin.actionSet");
		} else {
			wp.hideActionSet("COINEDPlugin.actionSet");
		}
	}

	@Override
	public void perspectiveChanged(IWorkbenchPage page,IPerspectiveDescriptor perspective, String changeId) {
	}

}
