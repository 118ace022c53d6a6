package coined.ui.views.objectview;

import coined.COINEDPlugin;
import coined.ui.views.msgprocessing.MsgProcessingController;
import coined.ui.views.msgprocessing.MsgProcessingView;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Opens the MsgProcessingView, prepared for a message to the object whose id was given as a string
 * through setValue.
 */
public class CreateNewMessageAction extends Action {
    private String val = null;

    public CreateNewMessageAction() {
        super();
        setImageDescriptor(COINEDPlugin.getIconDescriptor("plus.gif"));
        setText("Send Message To");
        setToolTipText("Send Message To");
    }

    public void run() {
        // A null, empty or non-numeric value, or "0", does nothing, because a parse failure leaves
        // objID at 0.
        if (val != null && val.length() > 0) {
            long objID = 0;
            try {
                objID = Long.parseLong(val);
            } catch (NumberFormatException e) {
            }
            if (objID != 0) {
                fillMsgProcessingView(objID, false);
            }
        }
    }

    /**
     * Prepares the MsgProcessingView for a new message to the given object
     * and shows it.
     *
     * @param objID             the ID of the selected object in the ObjectListView
     * @param initialMessage    if true, the actor object is set as the
     *                          selected object of the MsgProcessingView
     */
    protected void fillMsgProcessingView(long objID, boolean initialMessage) {
        // This needs an active workbench window and page.
        IWorkbenchPage workbenchPage = PlatformUI.getWorkbench()
                .getActiveWorkbenchWindow().getActivePage();

        // get the msg processing view
        MsgProcessingView view = (MsgProcessingView) workbenchPage
                .findView("coined.ui.views.msgprocessing.MsgProcessingView");

        // findView finds only a view already open on the page. If the view is not open, it is
        // opened here first.
        if (view == null) {
            try {
                view = (MsgProcessingView) workbenchPage
                        .showView("coined.ui.views.msgprocessing.MsgProcessingView");
            } catch (PartInitException e) {
                e.printStackTrace();
            }
        }
        if (view != null) {
            //get the controller of this view
            MsgProcessingController mpc = view.getMpc();
            if (mpc != null) {
                //set the objectactor as the selected Object
                if (initialMessage) {
                    // The actor is selected before the forms are cleared and the method combo is
                    // refilled for objID.
                    mpc.setSelectedObj(mpc.getModel().getActorObject());
                }
                //clear all forms and sets
                mpc.clearForNewMessage();
                // update the method combo
                mpc.updateMethodCombo(objID, 0, 0);

                try {
                    // show the view
                    workbenchPage
                            .showView("coined.ui.views.msgprocessing.MsgProcessingView");
                } catch (PartInitException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setValue(String val) {
        this.val = val;
    }

}
