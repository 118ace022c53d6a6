/*
 * Links a message-processing composite to the shared client model. It shows the message stack of a
 * selected object, builds and sends outgoing messages and answers to incoming requests through
 * server calls, and reacts to object, message and class change events. Construction takes the
 * model from ClientContext, records the active object ID, builds the in-parameter context menu and
 * registers the controller with the message controller and the composite. Calling setSelectedObj
 * runs update, which loads the object's stack into curStack; the send, finish and local-variable
 * handlers then read curStack, so an object must be selected first. Change events are filtered
 * against the current object and then replayed on the display thread through asyncExec.
 */
package coined.ui.views.msgprocessing;

import coined.COINEDServer;
import coined.ClientContext;
import coined.client.model.MessageStack;
import coined.client.model.MessageViewModel;
import coined.messaging.listener.client.ClassListener;
import coined.messaging.listener.client.MsgListener;
import coined.messaging.listener.client.ObjectListener;
import coined.messaging.msg.CoidMessage;
import coined.messaging.msg.MsgMessage;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CMethodParam;
import coined.server.model.CObject;
import coined.server.model.MsgParam;
import coined.ui.dialogs.CreateNewMsgParamDialog;
import coined.ui.views.objectview.CreateNewMessageAction;

import java.rmi.RemoteException;
import java.util.HashMap;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Menu;

public class MsgProcessingController implements SelectionListener, ObjectListener, MsgListener, IDoubleClickListener, ClassListener
{
	private MsgProcessingComposite msgContainer;
	/**
	 * The context and server are read once, when the controller is built, so a later server change
	 * in ClientContext is not seen here.
	 */
	private ClientContext ctx = ClientContext.getInstance();
	private COINEDServer server = ctx.getServer();
	private MsgProcessingView view = null;
	private CObject currentObj = null;
	/**
	 * Last known active object: taken from the model at init (-1 when there is no model) and
	 * replaced on each objectActivated event.
	 */
	private long activeObjID = 0;		
	private	MessageViewModel model;
	/**
	 * Stack of the current object, reloaded by each update; it stays null until the first object
	 * is selected.
	 */
	private MessageStack curStack;
	/**
	 * One shared action instance; the context menu resets its value each time the menu opens.
	 */
	protected CreateNewMessageAction createNewMessageAction;

    /**Constructor for MsgProcessingController
     * @param view
     * @param viewComp
     */
    public MsgProcessingController(MsgProcessingView view, MsgProcessingComposite viewComp)
    {
        this.msgContainer = viewComp;
        this.view = view;
        // msgContainer must already be assigned here, because init calls setModel, which forwards
        // the model to the composite.
        init();
    }
    
    private void init()
    {
        setModel(ClientContext.getModel());

        activeObjID = (getModel()) != null 
                        ? getModel().getActiveObjectID()
                        : -1;
        
        createContextMenu();
        hookListeners();
    }
    
    private void hookListeners()
    {
        ctx.getMsgController().addObjectListener(this);
        ctx.getMsgController().addMsgListener(this);
        ctx.getMsgController().addClassListener(this);
        // Hooks the composite's widgets to this controller; the true flag is the composite's own
        // setting and is only passed through.
        msgContainer.initListener(this, true);
    }
    
    /**Standard finalize method, removes the MsgProcessing Controller 
     * as listener for object and message changes.<BR>
     * does <B>NOT</B> call System.gc to delete *other* objects
     * 
     * @see java.lang.Object#finalize()
     */
    protected void finalize() throws Throwable
    {
        unhookListeners();
        super.finalize();
    }

    /** Removes the controller as listener for object, message and class changes, once its composite goes. */
    void unhookListeners()
    {
        ctx.getMsgController().removeObjectListener(this);
        ctx.getMsgController().removeMsgListener(this);
        ctx.getMsgController().removeClassListener(this);
    }

    private void createContextMenu()
    {
        final Viewer viewer = msgContainer.getInParamTableViewer();
        createNewMessageAction = new CreateNewMessageAction();

        MenuManager menuMgr = new MenuManager("PopupMenu");
        // Clearing the menu on every show lets the listener below decide afresh, per selection,
        // whether the action appears.
        menuMgr.setRemoveAllWhenShown(true);

        menuMgr.addMenuListener(new IMenuListener()
        {
            public void menuAboutToShow(IMenuManager manager) 
            {
                IStructuredSelection selection = ((IStructuredSelection) viewer.getSelection());
                
                if (selection.isEmpty() || !(selection.getFirstElement() instanceof MsgParam) )
                {
                    return;
                }

                MsgParam param = (MsgParam)selection.getFirstElement();
                long type =0;
                // A non-local parameter takes its type from its method parameter definition in the
                // model, while a local variable carries its own type.
                if (!param.isLocal())
                {
                    CMethodParam mParam = model.getMethodParam(param.getMethodParamID());
                    type = mParam.getType();
                }
                else
                {
                    type = param.getType();
                }
                
        		String value = param.getValue();
                
                // only object-typed params with a value can be the target of a new message
                if (type > 0 && value != null && value.length() > 0)
                {
                    	// The parameter's value is handed to the action before it is shown, so the
                    	// new message refers to the value of the parameter that was right-clicked.
                    	createNewMessageAction.setValue(param.getValue());
            		    manager.add(createNewMessageAction);
                }
                
            }
        });
        Menu menu = menuMgr.createContextMenu(viewer.getControl());
        viewer.getControl().setMenu(menu);

    }

    /**
     * @param object
     */
    public void setSelectedObj(CObject object)
	{
		// Selecting the object that is already shown skips the reload, so form fields stay as they
		// are; object must not be null, since its ID is read.
		if (currentObj !=null && currentObj.getID() == object.getID())
		{
			return;
		}
		
		currentObj = object;
		update();
	}

    /*
     * Updates the currently selected Obj
     */
    void update()
    {
        String descStr = null;
        
		if (currentObj != null)
		{
		    descStr = concatDescriptionString(); 
	    	// The stack is looked up by object ID and becomes curStack, which the send, finish and
	    	// event handlers use afterwards.
	    	curStack = model.getMessageStack(currentObj.getID());
	    	updateFormFields(curStack);
	    	// Only the active object gets the "(*active*)" suffix and setActive; the flag passed
	    	// is whether the owner of the object's class is the logged-in user.
	    	if (currentObj.getID() == model.getActiveObjectID())
	    	{
		        descStr += " (*active*)";
	    	    msgContainer.setActive(curStack, model.getClass(currentObj.getClassID()).getUserID() == ctx.getLoggedUserID());
	    	}
		    view.setContentDescription(descStr);
		}

	    // Widgets are hooked with true only when an object is selected, it is the active one and
	    // the logged-in user directs its class; in every other case, including no selection, false
	    // is passed.
	    msgContainer.hookListeners(this, currentObj == null || 
                                                    currentObj.getID() != model.getActiveObjectID()
                                                    ? false
                                                    : model.loggedUserIsClassDirector(currentObj.getClassID()));
    }

    private String concatDescriptionString()
    {
        return "this: " + (currentObj != null ? currentObj.getName() : "");
    }

    
	private void updateFormFields(MessageStack stack)
	{
		msgContainer.updateFormFieldsIn(stack.getInRequest(), stack.getResponseToInRequest());
		msgContainer.updateFormFieldsOut(stack.getOutRequest(), stack.getResponseToOutRequest(), false);
		// -1 means no message has been sent yet, so there is nothing to mark.
		int last = curStack.getLastSent();
		if(last != -1)
		{
			msgContainer.markLastMsg(last);
		}
	}

    public void widgetSelected(SelectionEvent e)
     {
        // Events are dispatched by widget identity against the composite's controls; widgets that
        // are not listed are ignored.
        if (e.widget == msgContainer.getAddOutParam())
        {
            handleAddMsgParam();
        }
        else
            if (e.widget == msgContainer.getAddInParam())
            {
                handleAddLocalVariable();
            }
        	else
            if (e.widget == msgContainer.getFinishInRequest())
            {
                handleFinish();
            }
        	else
            if (e.widget == msgContainer.getOutMethodNameCombo())
            {
                handleMethodSelected();
            }
            else
            if (e.widget == msgContainer.getSendOutMsg())
            {
                handleSendMessage();
            }
        else 
        	if (e.widget == msgContainer.getEditInParam())
            {
                final TableViewer viewer = msgContainer.getInParamTableViewer();
                editMsgParam(getSelectedParam(viewer.getSelection()),viewer);
            }
            else
                if (e.widget == msgContainer.getEditOutParam())
                {
                    final TableViewer viewer = msgContainer.getOutParamTableViewer();
                    editMsgParam(getSelectedParam(viewer.getSelection()),viewer);
                }
    }
    
    private void handleAddMsgParam()
    {
        MsgParam p = new MsgParam();
        p.setType(-2);
        
        CreateNewMsgParamDialog dialog = new CreateNewMsgParamDialog(msgContainer.getShell(),p , model, false);
        if (dialog.open() == Window.OK)
        {
            // The new parameter is put first. With 2 parameters already in the table, a 3-slot
            // array gets the new one at index 0 and the old ones at 1 and 2; with no input, it
            // becomes a 1-slot array.
            MsgParam[] params = (MsgParam[])msgContainer.getOutParamTableViewer().getInput();
            MsgParam[] newParams = new MsgParam[params != null?params.length+1:1]; 
            newParams[0]=p;
            
            if (params != null)
            {
                System.arraycopy(params, 0, newParams, 1, params.length);
            } 
            msgContainer.getOutParamTableViewer().setInput(newParams);
            msgContainer.getOutParamTableViewer().refresh();
        }
    }

	private void handleSendMessage()
	{
		CMessage msg = new CMessage();
        // The current object is the sender, and the parent is the request being processed, or 0
        // when the stack has no incoming request.
        msg.setSrcID(currentObj.getID());
        msg.setParentID(curStack.getInRequest() != null
                       	? curStack.getInRequest().getID()
                        : 0);
        msgContainer.fillInOutRequestValues(msg);
       
        // When the user typed a method name that is not yet known, the method is first created on
        // the server in the class of the target object, and then the message is sent with it.
        if (msgContainer.validNewMethodNameEntered())
        {
            CMethod method = new CMethod(); 
            CObject obj = (CObject)msgContainer.getOutMsgObjNameText().getData();
            
            if(obj != null)
            {
                method.setName(msgContainer.getNewMethodName());
                method.setParentClass(obj.getClassID());
                method.setRetType(-2);

                long methodID = 0;
                try
                {
                    methodID = server.createCMethod(method);
                    method.setID(methodID);
                }
                catch (RemoteException e1)
                {
                    MessageDialog.openError(msgContainer.getShell(), "Server Call Failed", "Sorry, method could not be created, Exception:" + e1);
                    e1.printStackTrace();
                    return;
                }
                // An ID of 0 is treated as a failed creation, and the message is not sent.
                if (methodID == 0)
                {
                    MessageDialog.openError(msgContainer.getShell(), "Server Call Failed", "Sorry, method could not be created");
                    return;
                }
                msg.setMethod(methodID);
                
                // Each message parameter is registered as a parameter of the new method. When one
                // of these calls fails, that parameter keeps its old methodParamID and the loop
                // goes on with the rest.
                if (msg.getParams() != null)
                {
                    for (MsgParam p:msg.getParams())
                    {
                        CMethodParam methodP = new CMethodParam();
                        methodP.setName(p.getName());
                        methodP.setParentMethod(methodID);
                        methodP.setType(p.getType());
                        long methodParamID = 0;
                        try
                        {
                            methodParamID = server.createCMethodParam(methodP);
                        }
                        catch (RemoteException e)
                        {
                            e.printStackTrace();
                        }
                        if (methodParamID != 0)
                        {
                            p.setMethodParamID(methodParamID);
                        }
                    }
                }
            }
        }

        try
        {
            long id = server.createMessage(msg); 
            // The send button is disabled only after the server returns a nonzero ID, so after a
            // failure the user can send again.
            if(id != 0)
            {
                msgContainer.getSendOutMsg().setEnabled(false);
            }
        }
        catch (RemoteException e)
        {
            MessageDialog.openError(msgContainer.getShell(), "Server Call Failed", "Sorry, couldn't create Message.");
            e.printStackTrace();
        }
	}
    
	private void handleMethodSelected()
	{
		Combo methodCombo = msgContainer.getOutMethodNameCombo();
		// The combo's data holds the method objects in the same order as its items, so the
		// selection index picks the matching CMethod; with no data, nothing changes.
		Object[] methods = (Object[])methodCombo.getData(); 
		
		if(methods == null)
		{
		    return;
		}
		
		int selectionIndex = methodCombo.getSelectionIndex();
		CMethod selMethod = (CMethod)methods[selectionIndex];
		CMethodParam[] params = selMethod.getParams();
		
		// This stays null when the method has no parameters, so the out-parameter table gets null
		// input.
		MsgParam[] msgParamList = (MsgParam[])null;
		
		if(params != null)
		{
            msgParamList = new MsgParam[params.length];
       
            for(int i = 0; i<params.length; i++)
            {
                MsgParam msgParam = new MsgParam();
                // Each parameter is tied to its method parameter by ID and starts with no value
                // for the user to fill in.
                msgParam.setMethodParamID(params[i].getID());
                msgParam.setValue(null);
                msgParamList[i] = msgParam;
			}
		}
		
		msgContainer.setOutParamTable(msgParamList);
		msgContainer.getSendOutMsg().setEnabled(true);
	}

    private void handleFinish()
    {
        // Answers the current incoming request: the reply goes from the current object back to the
        // request's source, for the same method, and it is both the response to and the child of
        // that request.
        CMessage inRequest = curStack.getInRequest();
        CMethod method = model.getMethod(inRequest.getMethod());
        
        CMessage msg = new CMessage();
        msg.setDestID(inRequest.getSrcID());
        msg.setSrcID(currentObj.getID());
        msg.setMethod(method.getID());
        msg.setResponseTo(inRequest.getID());
        msg.setParentID(inRequest.getID());
        
        // A parameter attached to the answer field as data is used as it stands; only when there
        // is none is one built below from the method's return type.
        MsgParam p = (MsgParam)msgContainer.getResponseToInText().getData("MsgParam");
        
        String enteredText = msgContainer.getResponseToInText().getText();
        System.out.println("Entered Text is:"+ enteredText);
        
        long retType = method.getRetType();
        
        if (p==null)
        {
            p = new MsgParam();
	        // Case -2 takes the text as typed, except that any casing of "Do-Not-Understand" (for
	        // example "do-not-understand") is stored in its exact spelling. Case -1 stores an
	        // empty value, case 0 stores the text, and any other type aborts with an error.
	        switch ((int)retType)
	        {
	            case -2:
	                if(enteredText.equalsIgnoreCase("Do-Not-Understand"))
	                {
	                    p.setValue("Do-Not-Understand");
	                }
	                else
	                {
	                    p.setValue(enteredText);
	                }
                    break;
	            case -1:
	                p.setValue("");
	                break;
	            case 0:
                    p.setValue(enteredText);
	                break;
	            default:
	                MessageDialog.openError(msgContainer.getShell(), "Return Value cannot be determined", "MsgParam-Data was null, Return Value cannot be determined.");
	                return;
	        }
        }

        // an unspecified return type is fixed by the first real answer
        if(retType == -2 && !p.getValue().equals("Do-Not-Understand"))
        {
            // The new return type is the answer parameter's type when the value is non-empty, and
            // -1 otherwise. The method update must succeed before anything is sent; on failure the
            // reply is dropped.
            method.setRetType(p.getValue().length() > 0
                              ? p.getType()
                                      : -1);
            try
            {
                server.updateCMethod(method);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
                MessageDialog.openError(msgContainer.getShell(), "Server Call Failed", "Sorry, couldn't update Method,\nthe Message has not been sent.");
                return;
            }
        }
        
        // The reply always carries exactly one parameter, the answer.
        msg.setParams(new MsgParam[]{p});
        try
        {
            long id = server.createMessage(msg); 
            // An ID of 0 is reported only on the console; the user sees no dialog in that case.
            if(id == 0)
            {
               System.out.println("Couldn't create Message");
            }
        }
        catch (RemoteException e1)
        {
            MessageDialog.openError(msgContainer.getShell(), "Server Call Failed", "Sorry, couldn't create Message.");
            e1.printStackTrace();
        }
    }

    private void handleAddLocalVariable()
    {
        MsgParam p = new MsgParam();
        // A local variable belongs to the incoming request of the current stack, so one must
        // exist; the same -2 starting type is used here as for a new out-parameter.
        p.setLocal(true);
        p.setType(-2);
        p.setMsgID(getCurStack().getInRequest().getID());

        CreateNewMsgParamDialog dialog = new CreateNewMsgParamDialog(msgContainer.getShell(),p , model,true);
        if (dialog.open() == Window.OK)
        {
            // On OK the variable is added straight to the in-parameter table and scrolled into
            // view.
            msgContainer.getInParamTableViewer().add(p);
            msgContainer.getInParamTableViewer().reveal(p);
        }
    }

	public void widgetDefaultSelected(SelectionEvent e)
	{
	}


    public void objectAdded(CoidMessage msg)
    {
    }

	public void objectDeleted(CoidMessage msg)
    {
    }

    public void objectModified(CoidMessage msg)
    {
    }

    public void objectActivated(CoidMessage msg)
    {
        // Events can still arrive after the composite is disposed; they are ignored then, so no
        // widget is touched.
        if(msgContainer.isDisposed())
        {
            return;
        }
        
        // The active ID is recorded even when no object is selected, so isCurrentObjActive sees it
        // later.
        activeObjID = msg.getID();
        
        if (currentObj != null)
        {
            // The runnable reads activeObjID when it runs on the display thread, not when it is
            // posted.
            msgContainer.getDisplay().asyncExec(new Runnable() {
                public void run() {
                	setActive(activeObjID == currentObj.getID());
                    // Unlike update, this re-hooks with the class-director flag whether or not the
                    // current object became active.
                    msgContainer.hookListeners(MsgProcessingController.this, model.loggedUserIsClassDirector(currentObj.getClassID()));
                }
            });
        }
    }

    /**
     * @param isActive
     */
    private void setActive(boolean isActive)
    {
        // When active, the last sent message is marked; when not, the description is reset without
        // the active suffix.
        if (isActive)
        {
	        int last = curStack.getLastSent();
	        msgContainer.markLastMsg(last);
        }
        else
        {
            view.setContentDescription(concatDescriptionString());
        }
    }

    public void updateResponseToIn(String string)
    {
        msgContainer.getResponseToInText().setText(string);
    }

	public MessageViewModel getModel()
    {
        return model;
    }

    public MessageStack getCurStack()
    {
        return curStack;
    }

    public void enableFinishRequestButton(boolean enable)
    {
        msgContainer.getFinishInRequest().setEnabled(enable);
    }

    public void msgAdded(CoidMessage aMsg)
    {
        if (currentObj == null)
        {
            return;
        }
        
        long id = aMsg.getID();
        // The new message is looked up in the model by ID, and the view refreshes only if the
        // current object sent or received it.
        CMessage toAdd = model.getMessage(id);
        
        if (toAdd!=null && (toAdd.getSrcID() == currentObj.getID()
                || toAdd.getDestID() == currentObj.getID()))
        {
           updateThread();
        }
    }
    
    private void updateThread()
    {
        // Runs update on the display thread; all refreshes caused by events go through here.
        msgContainer.getDisplay().asyncExec(new Runnable() {
            public void run() {
            	update();
            }
        });
    }

    public void msgDeleted(CoidMessage msg)
    {
        if (currentObj == null)
        {
            return;
        }

        long id = msg.getID();

        // The view refreshes only when the deleted message belongs to the current stack.
        if (curStack.containsMsgID(id))
        {
            updateThread();
        }
    }

    public void msgModified(CoidMessage msg)
    {
        if (currentObj == null)
        {
            return;
        }

        long id = msg.getID();

        // The view refreshes only when the modified message is in the current stack.
        if (curStack != null 
                && curStack.containsMsgID(id))
        {
            updateThread();
        }
    }

    public void msgParamAdded(CoidMessage msg)
    {
        updateMsgParam(msg);
    }

    public void msgParamDeleted(CoidMessage msg)
    {
        updateMsgParam(msg);
    }

    public void msgParamModified(CoidMessage msg)
    {
         updateMsgParam(msg);
    }
    
	private void updateMsgParam(CoidMessage cmsg)
    {
        if (currentObj == null)
        {
            return;
        }

	    // Parameter events are cast to MsgMessage; the parent ID is the message that owns the
	    // parameter, checked against the current stack.
	    MsgMessage msg = (MsgMessage)cmsg;

        long msgID = msg.getParentID();

        if (curStack != null
                && curStack.containsMsgID(msgID))
        {
           updateThread();
        }
    }
    
    /**Clear the "Send Message" view.
     */
    public void clearForNewMessage()
    {
        // Empties the outgoing message fields; the true flag is passed through to the composite
        // unchanged.
        msgContainer.updateFormFieldsOut(null, null, true);
    }

    /** if the given objID is a valid object then update the combo-box with the methods found for the class derived from the
     *  obj. If the ID is 0 or no object is selected, nothing is changed.
     * @param objID : ID of the obj
     * @param destSrc 
     * @param destSrcKind 
     */
    @SuppressWarnings("unchecked")
    public void updateMethodCombo(long objID, long destSrc, int destSrcKind)
    {
        // An ID of 0 or no selected object leaves the form unchanged.
        if (objID == 0 || currentObj == null)
        {
            return;
        }
        
        CObject obj = model.getObject(objID);
        if (obj!=null && obj.getClassID()!=0)
        {
            msgContainer.updateOutMsgObj(obj);
            
            // The order of the map's values becomes the order of the combo items and of the combo
            // data that handleMethodSelected indexes.
            HashMap methods = model.getMethods(obj.getClassID());
            
            msgContainer.updateMethodNames((methods != null)
                                        ? methods.values().toArray()
                                        : new Object[0]);

            // The source fields are filled in only when the object exists and has a nonzero class
            // ID.
            msgContainer.updateOutMsgSrc(destSrc, destSrcKind);                                                       
        }
    }

    public void doubleClick(DoubleClickEvent event)
    {
        if (!event.getSelection().isEmpty())
        {
            editMsgParam(getSelectedParam(event.getSelection()),event.getViewer());
        }
    }

    public MsgParam getSelectedParam(ISelection selection)
    {
        MsgParam ret = null;
        
        // Returns null for selections that are not structured, that are empty, or whose first
        // element is not a MsgParam.
        if (selection instanceof StructuredSelection)
        {
            StructuredSelection sel = (StructuredSelection) selection;
            if (sel.getFirstElement()!=null && sel.getFirstElement() instanceof MsgParam)
            {
                ret = (MsgParam)sel.getFirstElement();
            }
        }
        
        return ret;
    }

    public void editMsgParam(MsgParam param, Viewer viewer)
    {
        // Any viewer other than the out-parameter table is handled as the in-parameter table,
        // where only local variables open the dialog.
        if (!viewer.equals(msgContainer.getOutParamTableViewer()))
        {
            //only local params can be edited on the inParamTable
            if (param.isLocal())
            {
                // The dialog edits a copy, so the original parameter stays unchanged if the user
                // cancels.
                MsgParam p = new MsgParam(param);
                CreateNewMsgParamDialog dialog = new CreateNewMsgParamDialog(viewer.getControl().getShell(),p , model, true); 
            
                if (dialog.open() == Window.OK)
                {
                    ((TableViewer)viewer).update(p, null);
                    ((TableViewer)viewer).reveal(p);
                }
            }
        }
        else //outParamTable
        {
            MsgParam p = new MsgParam(param);
            CreateNewMsgParamDialog dialog = new CreateNewMsgParamDialog(viewer.getControl().getShell(),p , model,false); 
        
            if (dialog.open() == Window.OK)
            {
                MsgParam[] params = (MsgParam[]) viewer.getInput();
                // Every entry that matches is replaced: by methodParamID when the edited copy has
                // one, and otherwise by equal name or equal value. One edit can therefore replace
                // several entries that share a name.
                for(int i=0; i<params.length; i++)
                {
                    if ((p.getMethodParamID() != 0 && 
                         params[i].getMethodParamID() == p.getMethodParamID())
                    || (p.getMethodParamID() == 0 && (p.getName().equals(params[i].getName())
                                                     ||p.getValue().equals(params[i].getValue()))))
                    {
                        params[i] = p;
                    }
                }
                viewer.refresh();
            }
        }
    }

    public void setModel(MessageViewModel model)
    {
        // The model is also handed to the composite, which must already exist.
        this.model = model;
        msgContainer.setModel(model);
    }
    
    public MsgProcessingView getView()
    {
        return view;
    }

    public void setView(MsgProcessingView view)
    {
        this.view = view;
    }

    public boolean isCurrentObjActive()
    {
        // True only for a selected object with a nonzero ID that is the active object and that the
        // logged-in user directs.
        if (currentObj !=null && currentObj.getID()!=0 && currentObj.getID() == activeObjID && model.loggedUserIsObjectDirector(activeObjID))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void setStatusLineMessage(String message)
    {
        // The status line belongs to the view's site, so the view must already be created.
        IStatusLineManager manager = view.getViewSite().getActionBars().getStatusLineManager();
        manager.setMessage(message);
    }
    
    public void classAdded(CoidMessage msg){}

    public void classDeleted(CoidMessage msg){}

    public void classModified(CoidMessage msg)
    {
        final long classID = msg.getID();
        
        // Only a change to the current object's class re-hooks the widgets, on the display thread,
        // with the director flag for that class.
        if (currentObj != null && currentObj.getClassID() == classID)
        {
            msgContainer.getDisplay().asyncExec(new Runnable() {
                public void run() {
                    msgContainer.hookListeners(MsgProcessingController.this, model.loggedUserIsClassDirector(classID));
                }
            });
        }
    }
}
