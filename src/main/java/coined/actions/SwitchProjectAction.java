/*
 * Workbench menu action that lets the user pick an existing project by name, or type a new name to
 * create one, then switches the client to it and shows the main perspective. It is enabled through
 * connection notifications applied to the proxy IAction received in selectionChanged.
 */
package coined.actions;

import coined.COINEDServer;
import coined.ClientContext;
import coined.client.listener.ConnectionListener;
import coined.server.model.Project;
import coined.ui.dialogs.SelectProjectDialog;

import java.rmi.RemoteException;
import java.util.HashMap;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;

public class SwitchProjectAction extends Action implements IWorkbenchWindowActionDelegate, ConnectionListener {

	private IAction action;
	
	public SwitchProjectAction() {
		ClientContext ctx = ClientContext.getInstance();
		ctx.addConnectionListener(this);
		
		setEnabled(ctx.isConnected());
	}
	
	public void run(IAction action) {
		if (this.action == null || !this.action.isEnabled()) {
			return;
		}
			
		COINEDServer server 	= 	ClientContext.getInstance().getServer();
		Project[] projects 		=	null;
		try {
			projects = server.getProjects();
			
			// Names map to projects; if two projects share a name the later one in the server's
			// list wins and only one entry is offered.
			HashMap<String, Project> projByName = new HashMap<String, Project>();
			
			if (projects != null && projects.length > 0)
				for (Project p : projects)
					projByName.put(p.getName(), p);

			SelectProjectDialog dialog = 
				new SelectProjectDialog(null,
						projByName.keySet().toArray(new String[0]));
			
			if (dialog.open() == Window.OK) {
				long newProjectID = -1;
				String projName = dialog.getResult();
				
				// A name not in the list is treated as a new project: it is created on the server
				// and its returned ID is used.
				if (!projByName.containsKey(projName)) {
					Project tmp = new Project();
					tmp.setName(projName);
					Project newProject = server.createProject(tmp);
					
					newProjectID = newProject.getID();
				}
				else {
					newProjectID = projByName.get(projName).getID();
				}
				
				// switchProject handles its own server and JMS errors, so the perspective below is
				// shown even if the switch did not take effect.
				ClientContext.getInstance().switchProject(newProjectID);
			} else {
				// Cancelling leaves the current project and perspective unchanged.
				return;
			}
			try {
				// switch to correct perspective
				IWorkbench workbench = PlatformUI.getWorkbench();
				workbench.showPerspective(
							"coined.ui.MainPerspective",
							workbench.getActiveWorkbenchWindow());
			} catch (WorkbenchException e) {
				System.out.println("Couldn't get a reference to the workbench"+e);
			}
		} catch (RemoteException e1) {
			e1.printStackTrace();
			MessageDialog.openError(null, "Switch Project",
					"Communication with the server failed: " + e1.getMessage());
		}
			
	}

	public void selectionChanged(IAction action, ISelection selection) {
		this.action = action;		
	}
	
	public void dispose() {
		ClientContext ctx = ClientContext.getInstance();
		ctx.removeConnectionListener(this);
	}

	public void init(IWorkbenchWindow window) {
		setEnabled(false);
	}

	public void isConnected(boolean connected) {
			action.setEnabled(connected);
	}
}
