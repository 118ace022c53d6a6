/*
 * ObjectDetailsCtrl keeps the object detail form in step with the object selected in the view's
 * table and with change messages pushed from the server. Selecting a CObject stores it in
 * currentObj and refills the form from the ViewModel. Messages about that object, its class's
 * fields and methods, or its field values queue the same refill on the SWT display thread. User
 * input goes either to the server (name saving, new fields) or to edit dialogs. The hooked flag
 * tracks the message listener registration, which is added or removed again as projects are loaded
 * or reset.
 */
package coined.ui.views.objectview;

import coined.COINEDServer;
import coined.ClientContext;
import coined.client.model.FieldValueContainer;
import coined.client.model.ViewModel;
import coined.messaging.listener.client.FieldListener;
import coined.messaging.listener.client.FieldValueListener;
import coined.messaging.listener.client.MethodListener;
import coined.messaging.listener.client.MethodParamListener;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.FieldMessage;
import coined.messaging.msg.FieldValueMessage;
import coined.messaging.msg.MethodMessage;
import coined.messaging.msg.MethodParamMessage;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.server.model.CMethod;
import coined.server.model.CObject;
import coined.ui.dialogs.EditFieldOrMethodParamDialog;
import coined.ui.dialogs.EditFieldValueDialog;
import coined.ui.views.classview.ClassView;

import java.rmi.RemoteException;
import java.util.HashMap;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;

public class ObjectDetailsCtrl implements ObjectListener, ISelectionChangedListener, 
ModifyListener, SelectionListener, KeyListener, IHyperlinkListener, IDoubleClickListener,
FieldListener, FieldValueListener, MethodListener, MethodParamListener {


	private ObjectDetailsContainer detailsContainer;
	private ClientContext ctx = ClientContext.getInstance();
	private ObjectView view = null;
	/**
	 * Object last selected in the viewer; null until the first CObject selection, and the message
	 * handlers return early while it is null.
	 */
	private CObject currentObj = null;
	/**
	 * -1 means no active object; set by objectActivated and doModelReset and compared in
	 * currentObjectIsActive.
	 */
	private long activeObjID = -1;
	/**
	 * Guards hookListeners and dehookListeners so the five message listeners are added once and
	 * removed only if they were added.
	 */
	private boolean hooked = false;
	
	
	/**
	 * Standard constructor. 
	 * @param view the view whose viewer selection drives this controller
	 * @param detailsContainer the container holding the detail widgets
	 */
	public ObjectDetailsCtrl(ObjectView view, ObjectDetailsContainer detailsContainer) {
		this.detailsContainer = detailsContainer;
		this.view = view;
		init();
	}
	

	private void init() {
		hookListeners();
		detailsContainer.initListener(this);
		view.getViewer().addSelectionChangedListener(this);
	}
	

	private void hookListeners() {
		// Skipped silently when no message controller exists yet; doModelReset calls this again
		// once a project with a positive ID is loaded.
		if (!hooked && ctx.getMsgController() != null) {
			ctx.getMsgController().addObjectListener(this);
			ctx.getMsgController().addFieldValueListener(this);
			ctx.getMsgController().addFieldListener(this);
			ctx.getMsgController().addMethodParamListener(this);
			ctx.getMsgController().addMethodListener(this);
			hooked = true;
		}		
	}

	
	/**
	 * Removes the message listeners and the viewer selection listener.
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable {
		dehookListeners();
		// The table may already be disposed when the collector runs, so the selection listener is
		// removed only while the table still exists.
		if (view.getViewer() != null && !view.getViewer().getTable().isDisposed())
			view.getViewer().removeSelectionChangedListener(this);
		super.finalize();
	}	

	
	private void dehookListeners() {
		if (hooked && ctx.getMsgController() != null) {
			ctx.getMsgController().removeObjectListener(this);  
			ctx.getMsgController().removeFieldValueListener(this);  
			ctx.getMsgController().removeFieldListener(this);  
			ctx.getMsgController().removeMethodParamListener(this);
			ctx.getMsgController().removeMethodListener(this);
			hooked = false;
		}
	}


	private void update() {
		if (currentObj == null)
			return;
	}
	

	/**
	 * Sync the entries in the details form with the underlying data.
	 *
	 */
	private void updateFormFields() {
		// Object, values, class and methods are re-read from the model by ID instead of taken from
		// currentObj, so data changed by messages is shown; currentObj and the model must both be
		// non-null here.
		CObject obj = getModel().getObject(currentObj.getID());
		HashMap<Long, FieldValueContainer> values= getModel().getFieldValues(currentObj.getID());	
		CClass c = getModel().getClass(currentObj.getClassID());
		HashMap<Long, CMethod> methods = getModel().getMethods(currentObj.getClassID());
		
		detailsContainer.updateFields(obj, values, methods, c);
		// The flag passed is true only when the logged-in user's ID equals the user ID of the
		// object's class.
		detailsContainer.hookWidgetListener(this, ClientContext.getInstance().
				getLoggedUserID()==c.getUserID( ));
	}

	private void updateFormFieldsThread() {
		// Message callbacks can arrive off the UI thread, and SWT widgets may only be touched on
		// the display thread, so the refill is queued with asyncExec instead of run directly.
		Display.getDefault().asyncExec(
				new Runnable() {
					public void run() {
						updateFormFields();
					}
				}
		);		
	}

	/**
	 * Dummy implementation. Not used here.
	 */
	public void objectAdded(CoidMessage msg) {
	}

	
	/**
	 * Dummy implementation. Not used here.
	 */
	public void objectDeleted(CoidMessage msg) {
	}

	
	public void objectModified(CoidMessage msg) {
		long objID = msg.getID();
		// Only a change to the displayed object triggers a refill; messages for other objects are
		// ignored.
		if (currentObj != null && objID == currentObj.getID()) {
			view.getViewSite().getShell().getDisplay().
			asyncExec(
					new Runnable() {
						public void run() {
							updateFormFields();
						}
					}
					);
			return;
		}
	}
	
	
	public void objectActivated(CoidMessage msg) {
		// The ID is stored on the calling thread at once, so currentObjectIsActive sees it even
		// before the queued runnable runs.
		this.activeObjID = msg.getID();
		view.getViewSite().getShell().getDisplay().
		asyncExec(
				new Runnable() {
					public void run() {
						update();
					}
				}
		);				
	}	
	

	/**
	 * Callback method used by the underlying selection listener, attached to 
	 * the {@link TableViewer} displaying the existing COID objects. 
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection)event.getSelection();
		// Only a CObject as first element replaces currentObj; an empty selection or another
		// element type keeps the previous object and leaves the form as it is.
		if (selection.getFirstElement() instanceof CObject) {
			currentObj = (CObject)selection.getFirstElement();
			updateFormFields();
		}
	}
	
	
	private void saveNewObjectName() {
		if (currentObj == null)
			return;
		// The name is set on the local object before the server call and restored if that call
		// fails.
		String oldName = currentObj.getName();
		currentObj.setName(detailsContainer.getObjName());
		try {
			ClientContext.getInstance().getServer().updateObject(currentObj);
		} catch (RemoteException e) {
			System.out.println("Creating obj data failed");
			System.out.println(e.getMessage());
			e.printStackTrace();
			currentObj.setName(oldName);
			// Refilling after the rollback puts the old name back into the name field.
			updateFormFields();
			MessageDialog.openError(view.getViewSite().getShell(), "Error",
					"Saving the object name failed: " + e.getMessage());
		}			
	}
	

	public void keyPressed(KeyEvent e) {
		// Enter (LF or CR) saves the name directly, without checking whether the save button is
		// enabled.
		if (e.keyCode == SWT.LF || e.keyCode == SWT.CR)
			saveNewObjectName();
	}


	public void keyReleased(KeyEvent e) {}

	
	/**
	 * Intercepts changes of the object name and enabled/disables the save button
	 * accordingly.
	 */	
	public void modifyText(ModifyEvent e) {
		if (e.widget == detailsContainer.getObjNameField()) {
			 String objName = detailsContainer.getObjName();
			 /* Enable save button iff name isn't empty and isn't equal to current name*/
			 detailsContainer.getSaveNameButton().setEnabled(
					 (currentObj != null && !(objName.equals("") || objName.equals(currentObj.getName())))
			 );
		}
	}


	/**
	 * Dispatches button clicked events.
	 */
	public void widgetSelected(SelectionEvent e) {
		// Dispatch is by widget identity, and each branch returns after its own action.
		if (e.widget == detailsContainer.getSaveNameButton()) {
			saveNewObjectName();
			return;
		}
		if (e.widget == detailsContainer.getEditFieldButton()) {
			editFieldValue(detailsContainer.getSelectedFieldValue());
			return;
		}				
		if (e.widget == detailsContainer.getAddFieldButton()) {
		    
			CField field = new CField();
			// Requires a selected object; the new field is attached to that object's class before
			// the dialog opens.
			field.setParentClass(currentObj.getClassID());
			changeField(field);
		}
	}


	private void changeField(CField field) {
	    
	    if (field == null)
	        return;
	    
	    EditFieldOrMethodParamDialog dialog = new EditFieldOrMethodParamDialog(view.getViewSite().getShell(), 
		        field, getModel());
	    
	    int ret = dialog.open();
	    
	    // 0 is the dialog's OK return code
	    if (ret == 0) {
	        COINEDServer server = ClientContext.getInstance().getServer();
	        
	        try {
	            // An ID of 0 marks a field not yet stored, so it is created; any other ID updates
	            // the existing field.
	            if (field.getID() == 0)
	                server.createCField(field);
	            else
	                server.updateCField(field);
	        } catch (RemoteException e) {
	            e.printStackTrace();
	            MessageDialog.openError(view.getViewSite().getShell(), "Error",
	                    "Saving the field failed: " + e.getMessage());
	        }
	        
	    }
	    
	}


	private void editFieldValue(CFieldValue attrib) {
		if (attrib == null)
			return;
		
		EditFieldValueDialog dialog = new EditFieldValueDialog(view.getViewSite().getShell(), 
				attrib, getModel());
		// The dialog's return code is not checked, and this method does not refill the form
		// afterwards.
		dialog.open();
	}
	
	
	public void widgetDefaultSelected(SelectionEvent e) {		
	}
	
	
	public void linkEntered(HyperlinkEvent e) {		
	}


	public void linkExited(HyperlinkEvent e) {		
	}


	/**
	 * Change the selection of the ClassView so that the hyperlinked class is selected
	 */
	public void linkActivated(HyperlinkEvent e) {
		ClassView view = null;		
		IWorkbenchPage p = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// findView returns null when the ClassView is not open in the active page, and the method
		// then only prints a message.
		view = (ClassView)p.findView("coined.ui.views.classview.ClassView");		
		if (view == null) {
			System.out.println("Couldn't get a reference to ClassView");
			return;
		}
		// Passing true reveals the class, scrolling ClassView to it; currentObj must be non-null
		// or this throws.
		view.getViewer().setSelection(
				new StructuredSelection(getModel().getClass(currentObj.getClassID())), true);
		
		p.bringToTop(view);	 	
	}
	
	
	/**
	 * Callback used when the user double clicks an item in the attributes table.
	 */
	public void doubleClick(DoubleClickEvent event) {
		if (event.getSelection() instanceof StructuredSelection) {
			// Extraction is delegated to the container, and a null result (for example, no field
			// value selected) opens no dialog.
			CFieldValue attrib = detailsContainer.extractSelectedFieldValue((StructuredSelection)event.getSelection());
			if (attrib != null) {
				editFieldValue(attrib);
			}
		}
	}

	public void fieldAdded(CoidMessage msg) {
	    updateField(msg);
	}
	

	public void fieldDeleted(CoidMessage msg) {
	    updateField(msg);
	}
	

	public void fieldModified(CoidMessage msg) {
	    updateField(msg);
	}

	
	private void updateField(CoidMessage msg) {
		
		if (currentObj == null)
			return;

		// The cast assumes field listeners receive FieldMessage instances; a field change matters
		// only when its parent class is the selected object's class.
		FieldMessage fMsg = (FieldMessage)msg;
		
		if (currentObj.getClassID() == fMsg.getParentClassID())
			updateFormFieldsThread();
	}
	
	
	public void fieldValueModified(CoidMessage msg) {
		if (currentObj == null)
			return;

		FieldValueMessage fMsg = (FieldValueMessage)msg;
		
		// Field values are matched by the owning object's ID, not by class, so values of other
		// objects of the same class cause no refill.
		if (currentObj.getID() == fMsg.getParentID())
			updateFormFieldsThread();
	}

	
	/**
	 * Clear the details controls, after the view model has been changed, and 
	 * determine whether an active object for this new model exists. 
	 */
	public void doModelReset(long projectID) {
		// The form is cleared before the listener state changes, so no stale data stays visible
		// after a reset.
		detailsContainer.clearFields();
		if (projectID > 0) {
			hookListeners();
			// A positive project ID means the model is usable, so the active object is taken from
			// it; a zero or negative ID drops the listeners and resets the ID to -1.
			activeObjID = getModel().getActiveObjectID();
		} else {
			dehookListeners();
			activeObjID = -1;
		}
	}

	
	/**
	 * Examine whether the currently selected object is the active object.
	 * @return <code>true</code> if it is, otherwise <code>false</code>
	 */
	public boolean currentObjectIsActive() {
		// Example: a selected object with ID 7, activeObjID 7 and the logged user directing 7
		// gives true; IDs 0 or below give false even when activeObjID matches them.
		if (currentObj == null || currentObj.getID() <= 0 || 
				currentObj.getID() != activeObjID || 
				!getModel().loggedUserIsObjectDirector(activeObjID)) {
			return false;
		} else
			return true;
	}
	
	
	/**
	 * Convenience method for displaying a message in the status line of 
	 * the underlying view site.
	 * @param message
	 */
	public void setStatusLineMessage(String message) {
		IStatusLineManager manager = view.getViewSite().getActionBars().getStatusLineManager();
		manager.setMessage(message);		
	}
	
	
	/**
	 * Convenience method: 
	 * @return a reference to the model, currently used by the 
	 * controller. Might be <code>null</code>. 
	 */
	private ViewModel getModel() {
		// The model is read from ClientContext on every call rather than cached, so a model
		// swapped by a reset is picked up; the callers in this class do not check for null.
		return ClientContext.getModel();
	}


	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.MethodParamListener#methodParamAdded(coined.messaging.msg.CoidMessage)
	 */
	public void methodParamAdded(CoidMessage msg) {
		updateMethodParam(msg);
	}


	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.MethodParamListener#methodParamDeleted(coined.messaging.msg.CoidMessage)
	 */
	public void methodParamDeleted(CoidMessage msg) {
		updateMethodParam(msg);
	}


	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.MethodParamListener#methodParamModified(coined.messaging.msg.CoidMessage)
	 */
	public void methodParamModified(CoidMessage msg) {
		updateMethodParam(msg);
	}


	private void updateMethodParam(CoidMessage msg) {
		MethodParamMessage pMsg = (MethodParamMessage) msg;
		long methodID = pMsg.getParentMethodID();
		// A parameter change matters only when its parent method is among the methods the model
		// holds for the selected object's class.
		if (currentObj != null && getModel().getMethods(currentObj.getClassID()).containsKey(methodID)) {
			updateFieldThread();
		}
	}
	
	
	/**
	 * Does the same queued refill as updateFormFieldsThread; the method and method parameter
	 * handlers use this one.
	 */
	public void updateFieldThread() {
		Display.getDefault().asyncExec(
				new Runnable() {
					public void run() {
						updateFormFields();
					}
				}
		);		
	}


	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.MethodListener#methodModified(coined.messaging.msg.CoidMessage)
	 */
	public void methodModified(CoidMessage msg) {
		updateMethod(msg);
	}


	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.MethodListener#methodAdded(coined.messaging.msg.CoidMessage)
	 */
	public void methodAdded(CoidMessage msg) {
		updateMethod(msg);
	}


	/* (non-Javadoc)
	 * @see coined.messaging.listener.client.MethodListener#methodDeleted(coined.messaging.msg.CoidMessage)
	 */
	public void methodDeleted(CoidMessage msg) {
		updateMethod(msg);
	}

	
	private void updateMethod(CoidMessage msg) {
		MethodMessage mMsg = (MethodMessage)msg;
		
		// Method changes are matched by parent class ID, the same way as field changes.
		if (currentObj != null && mMsg.getParentClassID() == currentObj.getClassID()) {
			updateFieldThread();
		}
	}
}
