/*
 * Mediates between the class view, the details form and the messaging layer. When a CClass is
 * selected in the view it becomes `currentClass`, and the form is refilled from the model, with
 * editing listeners hooked only if the logged-in user owns that class. Edits are sent to the
 * server (`updateCClass`, `createCField`, `updateCField`). Change messages from the message
 * controller are filtered against the current class, and the form is refreshed through
 * `Display.asyncExec`, because these callbacks may arrive off the UI thread. `doModelReset` hooks
 * or unhooks the message listeners as a project is opened or closed.
 */
package coined.ui.views.classview;

import coined.COINEDServer;
import coined.ClientContext;
import coined.client.model.ViewModel;
import coined.messaging.listener.client.ClassListener;
import coined.messaging.listener.client.FieldListener;
import coined.messaging.listener.client.MethodListener;
import coined.messaging.listener.client.MethodParamListener;
import coined.messaging.listener.client.UserListener;
import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.FieldMessage;
import coined.messaging.msg.MethodMessage;
import coined.messaging.msg.MethodParamMessage;
import coined.server.model.CClass;
import coined.server.model.CField;
import coined.server.model.CMethod;
import coined.ui.dialogs.EditFieldOrMethodParamDialog;
import coined.ui.dialogs.EditMethodDetailsWizard;
import coined.ui.dialogs.UserProfileDialog;

import java.rmi.RemoteException;
import java.util.HashMap;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;

public class ClassDetailsCtrl implements ISelectionChangedListener,
		ModifyListener, SelectionListener, KeyListener, IHyperlinkListener,
		IDoubleClickListener, ClassListener, FieldListener, MethodListener,
		UserListener, MethodParamListener {
	
	private ClassDetailsContainer detailsContainer;
	/**
	 * Keeps the message listeners from being registered twice, or removed when they were never
	 * added.
	 */
	private boolean modelListenersHooked = false;
	private ClientContext ctx = ClientContext.getInstance();
	private ClassView view = null;
	/**
	 * The class shown in the form; null means nothing is shown. Every handler below reads it.
	 */
	private CClass currentClass = null;
	
	public ClassDetailsCtrl(ClassView view, ClassDetailsContainer detailsContainer) {
		this.detailsContainer = detailsContainer;
		this.view = view;
		
		// Only selection and the hyperlink are wired here; editing listeners are hooked later,
		// when a class is selected.
		view.getViewer().addSelectionChangedListener(this);
		detailsContainer.initWidgetListners(this);
	}
	
	/**
	 * Adds a listener so that the details view can react to model changes initiated by other users
	 */
	private void hookModelListeners() {
		// With no message controller nothing is hooked and the flag stays false, so a later call
		// can try again.
		if ( ctx.getMsgController() != null && !modelListenersHooked ) {
			ctx.getMsgController().addClassListener(this);
			ctx.getMsgController().addFieldListener(this);
			ctx.getMsgController().addMethodParamListener(this);
			ctx.getMsgController().addMethodListener(this);
			ctx.getMsgController().addUserListener(this);
			modelListenersHooked = true;
		}
	}
	
	protected void finalize() throws Throwable  {
		unhookModelListeners();
		super.finalize();
	}
	
	/**
	 * Removes the listener so we don't get messages in the widgets when no project is selected anymore
	 */
	private void unhookModelListeners() {
		if ( ctx.getMsgController() != null && modelListenersHooked ) {
			ctx.getMsgController().removeClassListener(this);
			ctx.getMsgController().removeFieldListener(this);
			ctx.getMsgController().removeMethodParamListener(this);
			ctx.getMsgController().removeMethodListener(this);
			ctx.getMsgController().removeUserListener(this);
			modelListenersHooked = false;
		}
	}
	
	/**
	 * updates this view
	 */
	@SuppressWarnings("unchecked")
	private void updateFormFields() {
		if ( currentClass != null ) {
			// Editing listeners are hooked only when the logged-in user's ID equals the class
			// owner's ID. For other users the form is still filled, but typing and the buttons
			// have no effect.
			detailsContainer.hookWidgetListeners(this,ClientContext.getInstance().getLoggedUserID() == currentClass.getUserID());
			// The class is read back from the model by ID rather than taken from the selection
			// object, so data updated after a message is what gets shown.
			CClass cclass = getModel().getClass(currentClass.getID());
			HashMap fields = getModel().getFields(currentClass.getID());
			HashMap methods = getModel().getMethods(currentClass.getID());
			detailsContainer.updateFields(cclass, fields, methods);
		} else {
			detailsContainer.hookWidgetListeners(this,false);
			detailsContainer.clearFields();
		}
	}

	/**
	 * updates the form state. This method allows to call the method from the result of a server call (i.e. in a different thread)
	 */
	public void updateFieldThread() {
		// Queues the refresh on the UI thread and returns at once. Refreshes requested by several
		// messages run one after another in that queue.
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				updateFormFields();
			}
		});
	}
	
	/**
	 * clears the form state. This method allows to call the method from the result of a server call (i.e. in a different thread)
	 */
	public void clearFieldThread() {
		// currentClass is reset inside the runnable, so it changes on the UI thread in order with
		// any refreshes already queued.
		view.getSite().getShell().getDisplay().asyncExec(new Runnable() {
			public void run() {
				currentClass = null;
				updateFormFields();
			}
		});
	}
	
	/** 
	 * Updates UI elements when a project is opened or closed. 
	 * @param projectID the id of the new project or 0 if there is no longer a selected project
	 */
	public void doModelReset(long projectID) {
		// The form is cleared in both cases. A positive projectID hooks the message listeners;
		// otherwise both widget and message listeners are removed.
		detailsContainer.clearFields();			// clear the form
		if ( projectID > 0 ) {
			hookModelListeners();
		} else {
			detailsContainer.hookWidgetListeners(this,false);	// without a project the widgets shouldn't react anymore
			unhookModelListeners();
		}
	}
	
	public void selectionChanged(SelectionChangedEvent event) {
		
		IStructuredSelection selection = (IStructuredSelection) event.getSelection();
		// Empty selections and elements of other types leave currentClass and the form unchanged.
		if ( selection.getFirstElement() instanceof CClass ) {
			currentClass = (CClass)selection.getFirstElement();
			updateFormFields();
		}
	}
	
	/**
	 * Saves the new class name and description of the currently selected object
	 */
	private void saveNewObjectName() {
		
		if ( currentClass == null )
			return;
		
		// The selected model object is changed before the server call and gets its old values
		// back if the call throws.
		String oldName = currentClass.getName();
		String oldDescription = currentClass.getDescription();
		currentClass.setName(detailsContainer.getClassName());
		currentClass.setDescription(detailsContainer.getDescription());
		
		try {
			// The server gets the object that already carries the new values; the catch block
			// below restores the old ones.
			ClientContext.getInstance().getServer().updateCClass(currentClass);
			
		} catch (RemoteException e) {
			currentClass.setName(oldName);
			currentClass.setDescription(oldDescription);
			System.out.println("Creating class data failed");
			System.out.println(e.getMessage());
			e.printStackTrace();
			// This runs from a button handler on the UI thread, so the dialog can open directly.
			MessageDialog.openError(view.getSite().getShell(), "Save failed", "The class data could not be saved: " + e.getMessage());
		}
	}

	public void keyPressed(KeyEvent e) {
		
	}

	public void keyReleased(KeyEvent e) {
		
	}

	/**
	 * Save is enabled when the name is non-empty and differs from the readable name, or when the
	 * description differs from the stored one. Example: the name "Order" is unchanged and the
	 * description goes from "a" to "ab", so Save becomes enabled.
	 */
	public void modifyText(ModifyEvent e) {
		if ( e.widget == detailsContainer.getClassNameField() || e.widget == detailsContainer.getDescriptionField()) {
			
			String objName = detailsContainer.getClassName();
			String desc = detailsContainer.getDescription();
			
			detailsContainer.getSaveNameButton().setEnabled(
					(currentClass != null 
							&& !objName.equals("") &&  !objName.equals(currentClass.getReadableName()))
									|| !desc.equals(currentClass.getDescription())
					);
		}
	}

	/**
	 * The handler is shared by all buttons, so the source widget decides the action.
	 */
	public void widgetSelected(SelectionEvent e) {
		if ( e.widget == detailsContainer.getSaveNameButton() )
			saveNewObjectName();
		else if ( e.widget == detailsContainer.getEditFieldButton() ) {
			changeField(detailsContainer.getSelField());
		} else if ( e.widget == detailsContainer.getEditMethodButton() ) {
			changeMethod(detailsContainer.getSelMethod());
		} else if ( e.widget == detailsContainer.getAddMethodButton() ) {
			// New methods and fields carry the current class's ID as their parent.
			CMethod method = new CMethod();
			method.setParentClass(currentClass.getID());
			changeMethod(method);
		} else if ( e.widget == detailsContainer.getAddFieldButton() ) {
			CField field = new CField();
			field.setParentClass(currentClass.getID());
			changeField(field);
		}
		
	}
	
	/**
	 * Shows a wizard to change or add a method
	 * @param method
	 */
	private void changeMethod(CMethod method) {
		// Unlike `changeField`, no server call follows the dialog here.
		WizardDialog dlg = new WizardDialog(view.getViewSite().getShell(), new EditMethodDetailsWizard(method, getModel()));
		dlg.open();
	}

	private void changeField(CField field) {
		
		// A null field comes from Edit being pressed while the field table has no selection.
		if ( field == null )
			return;
		
		EditFieldOrMethodParamDialog dialog = new EditFieldOrMethodParamDialog(view.getViewSite().getShell(), field, getModel());
		int ret = dialog.open();
		
		// 0 is the JFace return code for OK; cancel results are ignored.
		if (ret == 0) {
			// the dialog was confirmed: persist the new or changed field
			COINEDServer server = ClientContext.getInstance().getServer();
			try {
				// ID 0 marks a field that was never stored, so it is created rather than updated.
				if (field.getID() == 0) {
					server.createCField(field);
				} else {
					server.updateCField(field);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				MessageDialog.openError(view.getViewSite().getShell(), "Save failed", "The field could not be saved: " + e.getMessage());
			}

		}
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void linkEntered(HyperlinkEvent e) {
		
	}

	public void linkExited(HyperlinkEvent e) {
		
	}

	public void linkActivated(HyperlinkEvent e) {
		// A user ID of 0 means the class has no owner, so no profile dialog opens.
		if ( currentClass == null || currentClass.getUserID() == 0)
			return;
		UserProfileDialog upd;
		upd = new UserProfileDialog(view.getSite().getShell(), getModel().getUser(currentClass.getUserID()));
		upd.open();
	}
	
	public void doubleClick(DoubleClickEvent event) {
		// Both tables send double-clicks here, so the element's type chooses the field dialog or
		// the method wizard.
		if ( event.getSelection() instanceof StructuredSelection ) {
			StructuredSelection sel = (StructuredSelection)event.getSelection();
			if ( sel.getFirstElement() != null  ) {
				if ( sel.getFirstElement() instanceof CField ) {
					CField attrib = (CField)sel.getFirstElement();
					changeField(attrib);
				} else if ( sel.getFirstElement() instanceof CMethod ) {
					CMethod method = (CMethod)sel.getFirstElement();
					changeMethod(method);
				}
			}
		}
	}

	public void classAdded(CoidMessage msg) {
		if ( currentClass != null && msg.getID() == currentClass.getID() ) {
			updateFieldThread();
		}
	}

	/**
	 * If the shown class is deleted, the form is cleared and currentClass reset on the UI thread.
	 */
	public void classDeleted(CoidMessage msg) {
		if ( currentClass != null && msg.getID() == currentClass.getID() ) {
			clearFieldThread();
		}
	}

	public void classModified(CoidMessage msg) {
		if ( currentClass != null && msg.getID() == currentClass.getID() ) {
			updateFieldThread();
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
		// Reading currentClass once into a local means a reset to null on the UI thread between
		// the check and getID cannot affect this call.
		CClass cls = currentClass;
		if ( cls == null )
			return;
		// Field callbacks are expected to carry a FieldMessage; any other message type throws
		// ClassCastException here.
		FieldMessage fMsg = (FieldMessage)msg;
		if ( fMsg.getParentClassID() == cls.getID() )
			updateFieldThread();
	}

	public void methodModified(CoidMessage msg) {
		updateMethod(msg);
	}
	
	public void methodAdded(CoidMessage msg) {
		updateMethod(msg);
	}
	
	public void methodDeleted(CoidMessage msg) {
		updateMethod(msg);
	}
	
	private void updateMethod(CoidMessage msg) {
		if ( currentClass == null )
			return;
		MethodMessage mMsg = (MethodMessage)msg;
		if ( mMsg.getParentClassID() == currentClass.getID() )
			updateFieldThread();
	}

	public void userAdded(CoidMessage msg) {
		
	}

	public void userDeleted(CoidMessage msg) {
		
	}

	public void userModified(CoidMessage msg) {
		// The 0 check keeps a message with ID 0 from matching a class with no owner. Example: the
		// class is owned by user 7 and a message for user 7 arrives, so the form refreshes to
		// update the nickname link.
		if ( currentClass != null && currentClass.getUserID() != 0 && currentClass.getUserID() == msg.getID() )
			updateFieldThread();
	}

	public void methodParamModified(CoidMessage msg) {
		updateMethodParam(msg);
	}
	
	public void methodParamAdded(CoidMessage msg) {
		updateMethodParam(msg);
	}
	
	public void methodParamDeleted(CoidMessage msg) {
		updateMethodParam(msg);
	}
	
	/**
	 * Parameter messages give only the parent method's ID, so a message is matched by looking that
	 * ID up in the current class's method map. Example: the map holds methods 3 and 5, so a
	 * message for method 5 refreshes the form and one for method 9 is ignored.
	 */
	private void updateMethodParam(CoidMessage msg) {
		if ( currentClass == null )
			return;
		MethodParamMessage pMsg = (MethodParamMessage)msg;
		long methodID = pMsg.getParentMethodID();
		if ( getModel().getMethods(currentClass.getID()).containsKey(methodID) )
			updateFieldThread();
	}
	
	private ViewModel getModel()
	{
		// All model reads in this controller go through the single model held by ClientContext.
		return ClientContext.getModel();
	}
}
