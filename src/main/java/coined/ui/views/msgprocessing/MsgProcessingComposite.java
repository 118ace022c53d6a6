/*
 * An SWT/Eclipse Forms panel with two collapsible sections. One shows the last incoming request:
 * its name, the response given to it, and a table of parameters and locals. The other edits an
 * outgoing request: the target object, a method combo, a parameter table and the response
 * received. Display text such as method names, object names, return types and returned values
 * comes from the MessageViewModel passed to setModel, so setModel must run before any update or
 * setActive call. A MsgProcessingController is attached once through initListener and then added
 * or removed through hookListeners. fillInOutRequestValues copies the outgoing editor's state back
 * into a CMessage.
 */
package coined.ui.views.msgprocessing;

import java.util.Arrays;
import java.util.Iterator;

import coined.COINEDPlugin;
import coined.client.model.MessageStack;
import coined.client.model.MessageViewModel;
import coined.server.model.CMessage;
import coined.server.model.CMethod;
import coined.server.model.CObject;
import coined.server.model.MsgParam;
import coined.ui.views.dnd.ObjectTextFieldDropTarget;
import coined.ui.views.dnd.RespToInTextFieldDropTarget;
import coined.ui.views.dnd.ResponseDragListener;
import coined.ui.views.dnd.TableViewerDragListener;
import coined.ui.views.dnd.ViewerDropTargetListener;

import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class MsgProcessingComposite extends Composite {


    /**
     * Registered on responseToInText only while that field is editable. Any key press drops the
     * parameter stored under MSG_PARAM, so typed text replaces a dropped value, and enables
     * Finish.
     */
    private final class RespToInKeyListener implements KeyListener {
        public void keyPressed(KeyEvent e) {
            responseToInText.setData(MSG_PARAM, null);
            finishInRequest.setEnabled(true);
        }
        public void keyReleased(KeyEvent e) {
        }
    }



    /**
     * Enables the incoming Edit button only when the first selected element is a MsgParam whose
     * isLocal() is true. An empty selection, a non-local parameter or any other element disables
     * it.
     */
    private final class InParamTableSelectionListener implements
                    ISelectionChangedListener {
        public void selectionChanged(SelectionChangedEvent event) {
            boolean enable = false;
            IStructuredSelection selection = (IStructuredSelection) event
                            .getSelection();
            if (selection.getFirstElement() instanceof MsgParam) {
                MsgParam param = (MsgParam) selection.getFirstElement();
                if (param.isLocal())
                    enable = true;
            }
            editInParam.setEnabled(enable);
        }
    }

    /**
     * The outgoing Edit button is enabled for any non-empty selection, whatever the element is.
     */
    private final class OutParamTableSelectionListener implements
                    ISelectionChangedListener {
        public void selectionChanged(SelectionChangedEvent event) {
            editOutParam.setEnabled(!event.getSelection().isEmpty());
        }
    }

    /**
     * Key under which responseToInText keeps the parameter tied to the response. setResponseToIn
     * and every key press in that field reset it to null.
     */
    public static final String MSG_PARAM = "MsgParam";

    private static final String GOT_RESPONSE = "Got Response";

    private static final String MESSAGE_NAME = "Request Name";

    private static final String RESPONSE = "Response";

    private static final String MESSAGE = "Request";

    private static final String CREATE_A_NEW_OUTGOING_MESSAGE = "Create A New Outgoing Request";

    private static final String LAST_INCOMING_METHOD_CALL = "Last Incoming Request";

    private static final String LAST_OUTGOING_METHOD_CALL = "Last Outgoing Request";

    private FormToolkit toolkit;

    private ScrolledForm form;

    private Section outSection;

    private Section inSection;

    private Button addInParam;

    private Button addOutParam;

    private Button editInParam;

    private Button editOutParam;

    private Button deleteInParam;

    private Button finishInRequest;

    private Button sendOutMsg;

    private Label inMsgNameLabel;

    private Label responseToInLabel;

    private Label outMsgNameLabel;

    private Label responseToOutLabel;

    private Label responseToOutValueLabel;

    private Text inMsgNameText;

    private Text responseToInText;

    private Text outMsgObjNameText;

    private Combo outMethodNameCombo;

    private TableViewer inParamTableViewer;

    private TableViewer outParamTableViewer;

    private OutParamTableSelectionListener outParamListener;

    private InParamTableSelectionListener inParamListener;

    private RespToInKeyListener respToInKeyListener;


    private MessageViewModel model;


    /**
     * Set by a key press in the method combo while the controller is hooked, and reset by
     * updateMethodNames with a non-null array. validNewMethodNameEntered reads it to tell typed
     * text from a chosen item.
     */
    protected boolean methodNameModified = false;

    /**
     * Tracks whether hookListeners has added the controller, so repeated calls neither add it
     * twice nor remove listeners that were never added.
     */
    protected boolean currentlyHooked = false;

    /**
     * Destination source and kind for the outgoing request. They stay 0 until updateOutMsgSrc
     * runs, and fillInOutRequestValues copies them into the message.
     */
    private long outDestSrc;

    private int outDestSrcKind;


    public MsgProcessingComposite(Composite parent, int style) {
        super(parent, style);
        init(this);
    }

    /**
     * Zero margins let the scrolled form fill the whole composite. The toolkit is disposed
     * together with this composite, so widgets built by it must not outlive the composite.
     */
    private void init(Composite parent) {
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        parent.setLayout(gridLayout);
        toolkit = new FormToolkit(parent.getDisplay());
        parent.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                toolkit.dispose();
            }
        });
        form = toolkit.createScrolledForm(parent);
        form.getBody().setLayout(new ColumnLayout());
        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = true;
        gd.horizontalAlignment = SWT.FILL;
        gd.verticalAlignment = SWT.FILL;
        form.setLayoutData(gd);
        inSection = createSection(form.getBody(), LAST_INCOMING_METHOD_CALL);
        createIncomingArea(inSection);
        outSection = createSection(form.getBody(), LAST_OUTGOING_METHOD_CALL);
        createOutgoingArea(outSection);
    }

    /**
     * The TWISTIE style makes the section collapsible. Each expand or collapse reflows the
     * scrolled form so its scroll extent matches the new height.
     */
    private Section createSection(Composite parent, String title) {
        Section section = toolkit.createSection(parent,
                        ExpandableComposite.TITLE_BAR
                                        | ExpandableComposite.TWISTIE);
        section.addExpansionListener(new ExpansionAdapter() {
            public void expansionStateChanged(ExpansionEvent e) {
                form.reflow(true);
            }
        });

        section.clientVerticalSpacing = 1;
        section.setText(title);
        return section;
    }

    // we should NOT assign the section the same layout as the parent
    // (ColumnLayout)
    private void createIncomingArea(Section parent) {

        // Three-column grid. Row one holds the Request and Response labels plus a filler. Row two
        // holds the name text, the response text and Finish. The locals label spans all three
        // columns, and the table spans two columns and three rows, with Add, Edit and Delete
        // stacked in column three.
        Composite inMessageGroup = toolkit.createComposite(parent);
        GridData data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        data.horizontalSpan = 3;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        GridLayout groupLayout = new GridLayout(3, false);
        groupLayout.marginHeight = 2;
        inMessageGroup.setLayout(groupLayout);

        inMsgNameLabel = toolkit.createLabel(inMessageGroup, MESSAGE, SWT.NONE);
        inMsgNameLabel.setToolTipText("Name of the last received message");
        inMsgNameLabel.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER,
                        false, false));
        responseToInLabel = toolkit.createLabel(inMessageGroup, RESPONSE,
                        SWT.NONE);
        responseToInLabel.setLayoutData(new GridData(SWT.BEGINNING,
                        GridData.CENTER, false, false));
        responseToInLabel
                        .setToolTipText("The value the current object submitted in response to the last incoming message");
        // Filler for the third column, so the name text starts the next grid row.
        Label empty  = toolkit.createLabel(inMessageGroup, ""); //$NON-NLS-1$


        inMsgNameText = toolkit
                        .createText(inMessageGroup, "", SWT.BORDER | SWT.READ_ONLY); //$NON-NLS-1$
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = true;
        inMsgNameText.setLayoutData(data);

        responseToInText = toolkit.createText(inMessageGroup, "", SWT.BORDER | SWT.READ_ONLY); //$NON-NLS-1$
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        data.grabExcessHorizontalSpace = true;
        responseToInText.setLayoutData(data);

        finishInRequest = toolkit.createButton(inMessageGroup, "Finish",
                        SWT.PUSH);
        finishInRequest
                        .setToolTipText("Send response to finish the message request");
        finishInRequest
                        .setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
        finishInRequest.setBackground(parent.getBackground());

        Label localsLabel = toolkit.createLabel(inMessageGroup, "Local Variables and Parameters", SWT.NONE);
        localsLabel
        .setToolTipText("Shows the parameter of the received message and the local variables");
        data = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
        data.horizontalSpan = 3;
        localsLabel.setLayoutData(data);
        inParamTableViewer = createTableViewer(inMessageGroup, true);
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        data.horizontalSpan = 2;
        data.verticalSpan = 3;
        data.grabExcessHorizontalSpace = true;
        inParamTableViewer.getTable().setLayoutData(data);

        addInParam = toolkit.createButton(inMessageGroup, "Add",
                        SWT.PUSH);
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.BEGINNING;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = false;
        addInParam.setLayoutData(data);

        editInParam = toolkit.createButton(inMessageGroup, "Edit",
                        SWT.PUSH);
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.BEGINNING;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = false;
        editInParam.setLayoutData(data);


        deleteInParam = toolkit.createButton(inMessageGroup, "Delete",
                        SWT.PUSH);
        data = new GridData();
        data.verticalAlignment = SWT.BEGINNING;
        data.horizontalAlignment = SWT.FILL;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = false;
        deleteInParam.setLayoutData(data);
        // Delete starts disabled and is turned on only through setEnableStatusOfButtons.
        deleteInParam.setEnabled(false);

        // The group becomes the section's client, so it collapses with the section's twistie.
        parent.setClient(inMessageGroup);
    }


    private void createOutgoingArea(Section parent) {

        // Same three-column grid as the incoming area: labels, then object text, method combo and
        // Send, then the parameter table (two columns by two rows) with Add and Edit, then the Got
        // Response label and its value.
        Composite newMessageSection = toolkit.createComposite(parent);
        GridData data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.verticalAlignment = SWT.FILL;
        data.horizontalSpan = 3;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
        GridLayout groupLayout = new GridLayout(3, false);
        newMessageSection.setLayout(groupLayout);
        groupLayout.marginHeight = 0;

        Label sendToLabel = toolkit.createLabel(newMessageSection, "Send to", SWT.NONE );
        setLabelLayoutData(sendToLabel);

        outMsgNameLabel = toolkit.createLabel(newMessageSection, MESSAGE_NAME, SWT.NONE);
        setLabelLayoutData(outMsgNameLabel);

        Label empty = toolkit.createLabel(newMessageSection, ""); //$NON-NLS-1$
        setLabelLayoutData(empty );

        outMsgObjNameText =
            toolkit.createText(newMessageSection, "",  SWT.PUSH);
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = true;
        outMsgObjNameText.setLayoutData(data);

        // No READ_ONLY style, so the user can type a method name not in the list. It starts with
        // one empty item.
        outMethodNameCombo = new Combo(newMessageSection, SWT.None);
        outMethodNameCombo.setItems(new String[] { "" }); //$NON-NLS-1$
        outMethodNameCombo.setText(""); //$NON-NLS-1$
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = true;
        outMethodNameCombo.setLayoutData(data);

        sendOutMsg = toolkit.createButton(newMessageSection, "Send", SWT.PUSH);
        // Send stays disabled until a key press in the combo or setEnableStatusOfButtons(true).
        sendOutMsg.setEnabled(false);

        Label paramLabel = toolkit.createLabel(newMessageSection, "Parameters", SWT.NONE);
        paramLabel.setToolTipText("Shows the parameters of the outgoing message");
        data = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
        data.horizontalSpan = 3;
        data.verticalAlignment = SWT.END;
        paramLabel.setLayoutData(data);

        outParamTableViewer = createTableViewer(newMessageSection, false);
        // Two MsgParams match by method parameter ID when both IDs are non-zero, otherwise by
        // name. For example, IDs 5 and 5 match even with different names, while IDs 0 and 7 fall
        // back to comparing names. Any other pair uses the element's own equals.
        outParamTableViewer.setComparer(new IElementComparer() {
        	public boolean equals(Object a, Object b) {
        		if (a instanceof MsgParam &&
        			b instanceof MsgParam) {
        			MsgParam param_a = (MsgParam)a;
        			MsgParam param_b = (MsgParam)b;
        			if (param_a.getMethodParamID() != 0 &&
        				param_b.getMethodParamID() !=0) {
        				if (param_a.getMethodParamID() == param_b.getMethodParamID())
        					return true;
        				else
        					return false;
        			}
        			else
        				return (param_a.getName().equals(param_b.getName()));
        		}
        		else
        			return a.equals(b);
        	}

			// This hash must agree with equals above, because createTableViewer turns on hash
			// lookup. Since equals may match by ID or by name, every MsgParam shares one hash.
			public int hashCode(Object element) {
				if (element instanceof MsgParam) {
					return MsgParam.class.hashCode();
				}
				else
					return element.hashCode();
			}
        });
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.horizontalSpan = 2;
        data.verticalSpan = 2;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = SWT.FILL;
        outParamTableViewer.getTable().setLayoutData(data);

        addOutParam = toolkit.createButton(newMessageSection, "Add",
                        SWT.PUSH);
        data = new GridData();
        data.verticalAlignment = SWT.BEGINNING;
        data.horizontalAlignment = GridData.END;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = false;
        addOutParam.setLayoutData(data);
        addOutParam.setEnabled(false);

        editOutParam = toolkit.createButton(newMessageSection,
                        "Edit", SWT.PUSH);
        data = new GridData();
        data.verticalAlignment = SWT.BEGINNING;
        data.horizontalAlignment = GridData.END;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = false;
        editOutParam.setLayoutData(data);
        editOutParam.setEnabled(false);

        responseToOutLabel = toolkit.createLabel(newMessageSection, GOT_RESPONSE, SWT.NONE);
        responseToOutLabel.setBackground(parent.getBackground());
        data = new GridData();
        data.horizontalAlignment = SWT.BEGINNING;
        data.verticalAlignment = GridData.CENTER;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = false;
        data.grabExcessVerticalSpace = false;
        responseToOutLabel.setLayoutData(data);

        responseToOutValueLabel  = toolkit.createLabel(newMessageSection, "", SWT.BORDER);
        data = new GridData();
        data.horizontalAlignment = SWT.FILL;
        data.horizontalSpan = 1;
        data.grabExcessHorizontalSpace = true;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessVerticalSpace = false;
        responseToOutValueLabel.setLayoutData(data);

        empty  = toolkit.createLabel(newMessageSection, ""); //$NON-NLS-1$

        parent.setClient(newMessageSection);

    }


    private void setLabelLayoutData(Label label) {
        GridData data;
        data = new GridData();
        data.verticalAlignment = SWT.END;
        label.setLayoutData(data);
    }

    /**
     * containsLocals goes only to the label provider. Both viewers use hash lookup, which is why
     * the outgoing comparer needs a hash consistent with its equals.
     */
    private TableViewer createTableViewer(Composite parent, boolean containsLocals) {
        Table table = createTable(parent);
        TableViewer viewer = new TableViewer(table);
        viewer.setContentProvider(new ParamTableContentProvider());
        viewer.setLabelProvider(new ParamTableLabelProvider(this, containsLocals));
        viewer.setUseHashlookup(true);
        return viewer;

    }

    /**
     * SINGLE selection means getFirstElement in the selection listeners is the only selected row.
     * The four columns are an untitled marker column, Type, Name and Value, at 15, 50, 50 and 70
     * pixels.
     */
    private Table createTable(Composite parent) {
        Table table = toolkit.createTable(parent,
               SWT.SINGLE
               | SWT.V_SCROLL
               | SWT.H_SCROLL
               | SWT.FULL_SELECTION
               | SWT.BORDER);
        TableLayout layout = new TableLayout();
        table.setLayout(layout);
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        String[] headings = { "", "Type", "Name", "Value" };
        TableColumn col0 = new TableColumn(table, SWT.LEFT);
        col0.setText(headings[0]);
        col0.setAlignment(SWT.LEFT);
        col0.setResizable(true);
        col0.setWidth(15);

        TableColumn col1 = new TableColumn(table, SWT.LEFT);
        col1.setText(headings[1]);
        col1.setAlignment(SWT.LEFT);
        col1.setWidth(50);
        col1.setResizable(true);

        TableColumn col2 = new TableColumn(table, SWT.LEFT);
        col2.setText(headings[2]);
        col2.setAlignment(SWT.LEFT);
        col2.setResizable(true);
        col2.setWidth(50);

        TableColumn col3 = new TableColumn(table, SWT.LEFT);
        col3.setText(headings[3]);
        col3.setAlignment(SWT.LEFT);
        col3.setWidth(70);
        col3.setResizable(true);
        table.layout();
        return table;
    }

    /**
     * Resetting to the composite's background removes any highlight markLastMsg put on this field.
     */
    public void setInMsgName(String inMsgNameField) {
        inMsgNameText.setText(inMsgNameField);
        inMsgNameText.setBackground(getBackground());
    }

    /**
     * Replaces all combo items with this one name and selects it, so the selection index becomes
     * 0. It also clears any markLastMsg highlight.
     */
    public void setOutMsgName(String outMsgName) {
        outMethodNameCombo.setItems(new String[] { outMsgName });
        outMethodNameCombo.select(0);
        outMethodNameCombo.setBackground(getBackground());
        System.out.println(getBackground());
    }

    /**
     * Sets only the displayed text, not the CObject data that fillInOutRequestValues reads. It
     * also enables the method combo.
     */
    public void setOutMsgObjName(String outObjName) {
        outMsgObjNameText.setText(outObjName);
        outMethodNameCombo.setEnabled(true);
    }


    /**
     * Stores the CObject as widget data. fillInOutRequestValues takes the destination ID from
     * here, so this must run before a message is filled in.
     */
    public void updateOutMsgObj(CObject obj) {
    	outMsgObjNameText.setData(obj);
		outMsgObjNameText.setText(obj.getName());
	}

    /**
     * sets all response-related fields of the inSection
     * */
    public void setResponseToIn(CMessage inRequest, CMessage respToIn) {

        // With no request, the label stays "Response" and the field stays empty. A return type ID
        // of -2 shows "Do-Not-Understand". Otherwise the text is "(type) value": return type "int"
        // with value "5" gives "(int) 5", and with no response yet it gives "(int) ".
        String text = ""; //$NON-NLS-1$
        String retType = ""; //$NON-NLS-1$
        String retValue = ""; //$NON-NLS-1$
        String label = RESPONSE;
        Long retTypeID = null;
        CMethod method = null;
        if (inRequest != null) {
        	// The model must be set, and getMethod's result is used directly.
        	method = model.getMethod(inRequest.getMethod());
        	retTypeID = method.getRetType();
        	// -2 marks a do-not-understand return type
        	if (retTypeID == -2L){
        		text = "Do-Not-Understand"; //$NON-NLS-1$
        	} else {
        		retType = model.getRetTypeName(method.getRetType());
        		if (respToIn != null) {
        			retValue = model.getReturnedValue(respToIn);
        			// Appends the response's count, e.g. count 3 turns the label into
        			// "Response(#3)".
        			label += addCountToLabel(respToIn);
        		}
        		text = String.format("(%s) %s", retType, retValue);
        	}
        }
        responseToInLabel.setText(label);
        responseToInText.setText(text);
        // Keeps the return type ID, or null when there is no request, under the key "typeID" on
        // the field.
        responseToInText.setData("typeID", retTypeID);
        responseToInText.setData(MSG_PARAM, null);
        responseToInText.setBackground(getBackground());
        form.reflow(true);
    }

    /**
     * Builds the count suffix, e.g. count 12 gives "(#12)".
     */
    private String addCountToLabel(CMessage msg) {
		return new StringBuilder("(#").append(msg.getCount()).append(")").toString();
	}


    /**
     * The response message itself is kept as the value label's data; passing null clears the text,
     * data and count suffix.
     */
    public void setResponseToOut(CMessage respToOut) {
        String label = GOT_RESPONSE;
        String text = "";
        if (respToOut != null) {
        	text = model.getReturnedValue(respToOut);
        	label += addCountToLabel(respToOut);
        }
        responseToOutValueLabel.setData(respToOut);
        responseToOutValueLabel.setText(text);
        responseToOutLabel.setText(label);
        responseToOutValueLabel.setBackground(getBackground());
    }

    /**
     * The clear methods pass null here; otherwise the array becomes the viewer input as is.
     */
    public void setInParamTable(MsgParam[] params) {
        inParamTableViewer.setInput(params);
    }

    /**
     * fillInOutRequestValues reads this input back as the outgoing parameter array.
     */
    public void setOutParamTable(MsgParam[] params) {
    	outParamTableViewer.setInput(params);
    }

    /**
     * Switches all seven buttons together. The update methods pass false, and setActive then
     * re-enables the incoming buttons one by one.
     */
    public void setEnableStatusOfButtons(boolean enable) {
        sendOutMsg.setEnabled(enable);
        addInParam.setEnabled(enable);
        addOutParam.setEnabled(enable);
        editInParam.setEnabled(enable);
        editOutParam.setEnabled(enable);
        deleteInParam.setEnabled(enable);
        finishInRequest.setEnabled(enable);
    }

    /**
     * The same controller handles selection on six buttons and the method combo, plus
     * double-clicks on both tables. The two table selection listeners are only assigned in
     * initListener, so that must run before hooking. Unhooking must pass the same controller
     * instance that was hooked.
     */
    public void hookListeners(MsgProcessingController mpc, boolean hook) {

        if (hook && !currentlyHooked) {
            sendOutMsg.addSelectionListener(mpc);
            addInParam.addSelectionListener(mpc);
            addOutParam.addSelectionListener(mpc);
            outMethodNameCombo.addSelectionListener(mpc);
            finishInRequest.addSelectionListener(mpc);
            editInParam.addSelectionListener(mpc);
            editOutParam.addSelectionListener(mpc);
            outParamTableViewer.addDoubleClickListener(mpc);
            inParamTableViewer.addDoubleClickListener(mpc);
            inParamTableViewer.addSelectionChangedListener(inParamListener);
            outParamTableViewer.addSelectionChangedListener(outParamListener);
            currentlyHooked = true;
        } else if (!hook && currentlyHooked) {
            sendOutMsg.removeSelectionListener(mpc);
            addInParam.removeSelectionListener(mpc);
            addOutParam.removeSelectionListener(mpc);
            outMethodNameCombo.removeSelectionListener(mpc);
            finishInRequest.removeSelectionListener(mpc);
            editInParam.removeSelectionListener(mpc);
            editOutParam.removeSelectionListener(mpc);
            outParamTableViewer.removeDoubleClickListener(mpc);
            inParamTableViewer.removeDoubleClickListener(mpc);
            inParamTableViewer.removeSelectionChangedListener(inParamListener);
            outParamTableViewer.removeSelectionChangedListener(outParamListener);
            currentlyHooked = false;
        }

    }


    /**
     * The combo key listener is added once here rather than in hookListeners, so it stays
     * registered and checks currentlyHooked itself. This method also creates the listener objects
     * that hookListeners and setEditStatusOfResponseToInText use, and sets up drag and drop, so it
     * should run once before either is called.
     */
    public void initListener(final MsgProcessingController mpc, boolean hook) {

        outMethodNameCombo.addKeyListener(new KeyListener() {

            public void keyPressed(KeyEvent e) {
                if (currentlyHooked) {
                    // Marks the combo text as user-typed, so validNewMethodNameEntered can treat
                    // it as a new method name.
                    methodNameModified = true;
                    addOutParam.setEnabled(true);
                    sendOutMsg.setEnabled(true);
                    //we haven't set a corresponding method yet so we need to delete any erroneous info on display
                    outParamTableViewer.setInput(null);
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        respToInKeyListener = new RespToInKeyListener();
        outParamListener= new OutParamTableSelectionListener();
        inParamListener= new InParamTableSelectionListener();

        hookDragnDropSrcAndTargets(mpc, true);
    }

    /**
     * Every target and source uses plain-text transfer with copy or default operations. The two
     * text fields and both tables accept drops, while the incoming table and the outgoing response
     * value can be dragged from.
     */
    private void hookDragnDropSrcAndTargets(final MsgProcessingController mpc, boolean hook) {
        int ops = DND.DROP_COPY | DND.DROP_DEFAULT;
        Transfer[] transfers = new Transfer[] { TextTransfer.getInstance() };

        /** responseToInText as a drop target */
        DropTarget respTarget = new DropTarget(responseToInText, ops);
        respTarget.setTransfer(transfers);
        RespToInTextFieldDropTarget respToInTextFieldDropTarget = new RespToInTextFieldDropTarget(responseToInText, mpc);
        respTarget.addDropListener(respToInTextFieldDropTarget);

        /** outMsgObjNameText as a drop target */
        DropTarget objTarget = new DropTarget(outMsgObjNameText, ops);
        objTarget.setTransfer(transfers);
        objTarget.addDropListener(new ObjectTextFieldDropTarget(outMsgObjNameText, mpc));

        /** inParamTableViewer as a drop target (1 = incoming parameters) */
        inParamTableViewer.addDropSupport(ops, transfers,
                        new ViewerDropTargetListener(inParamTableViewer, 1, mpc));

        /** outParamTableViewer as a drop target (2 = outgoing parameters) */
        outParamTableViewer.addDropSupport(ops, transfers,
                        new ViewerDropTargetListener(outParamTableViewer, 2, mpc));

        /** inParamTableViewer as a drag source */
        inParamTableViewer.addDragSupport(ops, transfers,
                        new TableViewerDragListener(inParamTableViewer, mpc));


        // The outgoing response value label is a drag source; its data is the response message set
        // by setResponseToOut.
        DragSource s = new DragSource(responseToOutValueLabel, ops);
    	s.setTransfer(transfers);
        s.addDragListener(new ResponseDragListener(responseToOutValueLabel, mpc));

    }



    /*-------------------- getters for the controller ------------------------*/

    public Button getAddOutParam() {
        return addOutParam;
    }

    public Button getFinishInRequest() {
        return finishInRequest;
    }

    /**
     * A null request retitles the section "Create A New Outgoing Request". The section is expanded
     * when newMessage is set or a request exists. Fields are cleared for a new message even if a
     * request is given; otherwise they are filled, and a request with count 2 labels the name
     * "Request Name(#2)".
     */
    public void updateFormFieldsOut(CMessage outRequest, CMessage respToOut, boolean newMessage) {
    	String label = MESSAGE_NAME;
       	setOutSectionInfos(outRequest == null);
       	outSection.setExpanded(newMessage || outRequest != null);
    	if (newMessage || outRequest == null) {
    		clearFormFieldsOut();
    	} else {
    		setOutParamTable(outRequest.getParams());
        	// setOutMsgName runs before setOutMsgObjName, which re-enables the method combo.
        	setOutMsgName(model.getMethodName(outRequest.getMethod()));
            setOutMsgObjName(model.getObjName(outRequest.getDestID()));
            label += addCountToLabel(outRequest);
            setResponseToOut(respToOut);
    	}
    	outMsgNameLabel.setText(label);
    	form.reflow(true);
    }

    /**
     * Codes 0 to 3 highlight the incoming name, the incoming response, the outgoing method combo
     * and the outgoing response value, using the plugin's "active" color. Any other code changes
     * nothing. The set and clear methods remove the highlight by restoring the default background.
     */
    public void markLastMsg(int msgType) {
		Color activeColor = COINEDPlugin.getDefault().getColor("active");
		switch(msgType) {
		case 0: // incoming request
			inMsgNameText.setBackground(activeColor);
			break;
		case 1: // response to incoming request
			responseToInText.setBackground(activeColor);
			break;
		case 2: // outgoing request
			outMethodNameCombo.setBackground(activeColor);
			break;
		case 3: // response to outgoing request
			responseToOutValueLabel.setBackground(activeColor);
			break;
		}
	}


	/**
	 * A request with count 4 labels the name "Request(#4)". The section collapses when there is no
	 * request. setResponseToIn runs on both paths, so it runs twice on the clear path. All buttons
	 * end disabled until setActive turns some back on.
	 */
	public void updateFormFieldsIn(CMessage inRequest, CMessage respToIn) {
    	if (inRequest != null) {
    		setInParamTable(inRequest.getParams());
    		inMsgNameLabel.setText(MESSAGE + "(#" + inRequest.getCount()+")");
    		setInMsgName(model.getMethodName(inRequest.getMethod()));
    	} else {
    		clearFormFieldsIn();
    	}
    	inSection.setExpanded(inRequest != null);
    	setResponseToIn(inRequest, respToIn);
    	setEnableStatusOfButtons(false);
    	form.reflow(true);
    }

    /**
     * Resets both incoming labels to their plain titles and empties the table, name and response
     * fields.
     */
    public void clearFormFieldsIn() {
    	setInParamTable(null);
    	setInMsgName("");
    	inMsgNameLabel.setText(MESSAGE);
    	responseToInLabel.setText(RESPONSE);
    	setResponseToIn(null, null);
    	setEnableStatusOfButtons(false);
    }

    /**
     * Leaves the combo with one empty selected item. Clearing the combo data makes
     * fillInOutRequestValues skip method lookup. setOutMsgObjName("") leaves the combo enabled.
     */
    public void clearFormFieldsOut() {
    	setOutParamTable(null);
    	setOutMsgName("");
    	setResponseToOut(null);
    	setOutMsgObjName("");
    	setEnableStatusOfButtons(false);
    	outMsgNameLabel.setText(MESSAGE_NAME);
    	responseToOutLabel.setText(GOT_RESPONSE);
   	 	responseToOutValueLabel.setBackground(getBackground());
	    outMethodNameCombo.setBackground(getBackground());
	    responseToOutValueLabel.setData(null);
	    outMethodNameCombo.setData(null);
    }

    private void setOutSectionInfos(boolean newMessage) {
    	outSection.setText(newMessage ? CREATE_A_NEW_OUTGOING_MESSAGE : LAST_OUTGOING_METHOD_CALL);

    }

	/**
	 * A null array only enables the combo and keeps the current items and modified flag. Otherwise
	 * the array becomes the combo's data and the items are rebuilt in the same order, so item
	 * index i names methods[i]. Every element must be a CMethod.
	 */
	public void updateMethodNames(Object[] methods) {
        outMethodNameCombo.setEnabled(true);
        if (methods == null) {
        	return;
        }
        methodNameModified = false;
        outMethodNameCombo.setData(methods);
        outMethodNameCombo.setItems(new String[0]);
        if (methods != null) {
        	for (Iterator iter = Arrays.asList(methods).iterator(); iter.hasNext();) {
        		CMethod method = (CMethod) iter.next();
        		outMethodNameCombo.add(method.getName());
        	}
        }
	}

	public Combo getOutMethodNameCombo() {
		return outMethodNameCombo;
	}

	public Button getSendOutMsg() {
		return sendOutMsg;
	}

	 public TableViewer getOutParamTableViewer() {
		return outParamTableViewer;
	}

	public Text getOutMsgObjNameText() {
		return outMsgObjNameText;
	}

	/**
	 * Parameters come from the outgoing viewer input, and the destination ID comes from the
	 * CObject stored by updateOutMsgObj, which must be set. The method ID is set only when no new
	 * name was typed and method data exists. It uses the selection index into the index-aligned
	 * array, e.g. selection 2 picks methods[2], so an item must be selected.
	 */
	public void fillInOutRequestValues(CMessage msg) {
		MsgParam[] params = (MsgParam[])outParamTableViewer.getInput();
		msg.setParams(params);
		msg.setDestID(((CObject)outMsgObjNameText.getData()).getID());
		msg.setDestSrcID(outDestSrc);
		msg.setDestSrcKind(outDestSrcKind);
		if (!validNewMethodNameEntered()) {
			Object[] methods = (Object[])outMethodNameCombo.getData();
			if (methods != null) {
			    CMethod selMethod = (CMethod) methods[outMethodNameCombo.getSelectionIndex()];
			    msg.setMethod(selMethod.getID());
			}
		}
	}

	public Text getResponseToInText() {
		return responseToInText;
	}

	public Button getEditInParam() {
		return editInParam;
	}

	public Button getEditOutParam() {
		return editOutParam;
	}

	public TableViewer getInParamTableViewer() {
		return inParamTableViewer;
	}

	/**
	 * Does nothing unless the stack holds an incoming request. Finish is enabled for return type
	 * IDs up to -1, and the response field is editable for -2 or 0, both only when input is
	 * allowed. For example, -2 allows both, while 0 allows only editing, and the key listener then
	 * enables Finish on the first key press. Positive IDs allow neither.
	 */
	public void setActive(MessageStack curStack, boolean inputAllowed) {
		if (curStack.getInRequest() != null) {
			long retType = model.getMethod(curStack.getInRequest().getMethod()).getRetType();
			finishInRequest.setEnabled(inputAllowed && retType <=-1 );
			setEditStatusOfResponseToInText(inputAllowed && (retType == -2L || retType == 0));
			addInParam.setEnabled(inputAllowed);
		}
	}

	private void setEditStatusOfResponseToInText(boolean editingAllowed) {
		responseToInText.setEditable(editingAllowed);
    	// Removing before adding keeps the key listener from being registered twice when this runs
    	// repeatedly.
    	responseToInText.removeKeyListener(respToInKeyListener);
    	if (editingAllowed)
    		responseToInText.addKeyListener(respToInKeyListener);
	}

	public void setModel(MessageViewModel model) {
		this.model = model;
	}

	public MessageViewModel getModel() {
		return model;
	}

	public Button getAddInParam() {
		return addInParam;
	}

	/**
	 * Trimmed so that whitespace alone counts as no name.
	 */
	public String getNewMethodName() {
	       return outMethodNameCombo.getText().trim();
	}

	/**
	 * True only when the user typed since the last updateMethodNames, no list item is selected,
	 * and the trimmed text is non-empty. For example, typing "foo" gives index -1 and returns
	 * true, while picking an item gives an index of 0 or more and returns false.
	 */
	public boolean validNewMethodNameEntered() {
		if (methodNameModified && outMethodNameCombo.getSelectionIndex() == -1
			&& getNewMethodName().length() > 0)
			return true;
		else
			return false;
	}

	public void reflow() {
		form.reflow(true);

	}

	/**
	 * Held until fillInOutRequestValues copies them into the outgoing message.
	 */
	public void updateOutMsgSrc(long destSrc, int destSrcKind) {
	    outDestSrc = destSrc;
	    outDestSrcKind = destSrcKind;
	}
}
