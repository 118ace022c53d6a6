package coined.ui.views.objectview;

import coined.COINEDPlugin;
import coined.COINEDServer;
import coined.ClientContext;
import coined.client.model.ViewModel;
import coined.server.model.CClass;
import coined.server.model.CObject;

import java.rmi.RemoteException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Display;

/**
 * Sends the first message to the object last selected in a table, with the actor object as the
 * sender.
 */
public class CreateInititalMessageAction extends CreateNewMessageAction
        implements ISelectionChangedListener {
    private long objID = -1;
    private TableViewer viewer = null;

    public CreateInititalMessageAction() {
        super();
        setImageDescriptor(COINEDPlugin.getIconDescriptor("forward_nav.gif"));
        setText("Send Initial Message To");
        setToolTipText("Send Initial Message To");
    }

    public void run() {
        // Does nothing until a selection or setObjID has given a positive id. It also stops early
        // if the model has no actor class or actor object.
        if (objID > 0) {
            CClass actorClass = getModel().getActorClass();
            CObject actorObj = getModel().getActorObject();
            if (actorClass == null || actorObj == null) {
                return;
            }
            // The actor is assigned to the user and made active on the server before the view is
            // filled. The view is filled with initialMessage true, so the actor becomes its
            // selected object.
            setDirector(actorClass);
            if (actorClass.getUserID() != ClientContext.getInstance().getLoggedUserID()) {
                return;
            }
            setActiveObject(actorObj.getID());
            fillMsgProcessingView(objID, true);
            // The viewer is known only after a selection event that came from a TableViewer.
            if (viewer != null) {
                viewer.setSelection(new StructuredSelection(actorObj), true);
            }
        }
    }

    /**
     * Assigns the given class to the logged in user and stores it on the server
     * if it belongs to another user.
     * @param c the class to update
     */
    private void setDirector(CClass c) {
        if (c == null) {
            return;
        }
        ClientContext ctx = ClientContext.getInstance();
        COINEDServer server = ctx.getServer();
        long loggedUserID = ctx.getLoggedUserID();
        if (c.getUserID() != loggedUserID) {
            // The local class takes the new user ID before the server call and gets its previous
            // ID back if the update fails.
            long oldUserID = c.getUserID();
            c.setUserID(loggedUserID);
            try {
                server.updateCClass(c);
            } catch (RemoteException e) {
                // A failed update restores the previous user ID, so run stops.
                c.setUserID(oldUserID);
                MessageDialog.openError(Display.getDefault().getActiveShell(),
                        "Set Director", "Updating the actor class failed " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates the action, when the selection changes.
     * Stores the current selected object id.
     * @param event the selection event
     */
    public void selectionChanged(SelectionChangedEvent event) {
        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
        // Selections from other providers keep the previous viewer.
        if (event.getSelectionProvider() instanceof TableViewer) {
            viewer = (TableViewer) event.getSelectionProvider();
        }
        // If the first element is not a CObject, objID keeps its earlier value, so run still
        // targets the previously selected object.
        if (selection.getFirstElement() instanceof CObject) {
            CObject obj = (CObject) selection.getFirstElement();
            objID = obj.getID();
        }
    }

    /**
     * Set an object as the active object.
     * @param id the ID of this object that should set as the active object
     */
    private void setActiveObject(long id) {
        COINEDServer server = ClientContext.getInstance().getServer();
        try {
            server.setActiveObject(id);
        } catch (RemoteException e) {
            // The error is shown, but run still goes on to fill the view.
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                    "Set Active Object", "Setting the object as the activeObject failed " + e);
            e.printStackTrace();
        }
    }

    public void setObjID(long objID) {
        this.objID = objID;
    }

    /**
     * @return the current ViewModel
     */
    private ViewModel getModel() {
        return ClientContext.getModel();
    }
}
