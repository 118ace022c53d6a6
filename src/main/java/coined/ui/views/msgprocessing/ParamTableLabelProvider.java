/*
 * Supplies the text and icons for a table of message parameters, reading each row's strings from
 * the model of the owning composite. When containsLocals is false, rows for local parameters get
 * neither text nor image. Column 0 carries only an icon, and columns 1 to 3 show the three strings
 * the model returns.
 */
package coined.ui.views.msgprocessing;

import coined.COINEDPlugin;
import coined.client.model.MessageViewModel;
import coined.server.model.MsgParam;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

class ParamTableLabelProvider extends LabelProvider implements
		ITableLabelProvider {
	
	/**
	 * When false, both label methods return null for local parameters, so their rows show nothing.
	 */
	boolean containsLocals = true;
	
	private MsgProcessingComposite mpc;

	/**
	 * constructor 
	 * @param mpc
	 * @param containsLocals
	 */
	public ParamTableLabelProvider(MsgProcessingComposite mpc, boolean containsLocals) {
		this.containsLocals = containsLocals;
		this.mpc = mpc;
	}
	
	public String getColumnText(Object obj, int index) {
		String colText = "";
		MsgParam p = (MsgParam) obj;
		if (!containsLocals && p.isLocal()) {
			return null;
		}
		// The model is looked up on each call, and a null model shows an error text in every
		// column rather than failing.
		MessageViewModel model = mpc.getModel();
		if (model == null) {
			return "internal error -- model is null";
		}
		// Columns are shifted by one against this array: column 1 shows items[0] and column 3
		// shows items[2].
		String[] items = model.getTypeNameValue(p);
		switch (index) {
		case 0: colText = ""; break;
		case 1: colText = items[0]; break;
		case 2: colText = items[1]; break;
		case 3: colText = items[2]; break;
		default: colText = "not set";
		}	
		return colText;
	}

	public Image getColumnImage(Object obj, int index) {
		MsgParam p = (MsgParam) obj;
		if (!containsLocals && p.isLocal()) {
			return null;
		}
		switch (index) {
		// Local entries and parameters are told apart only by this icon in column 0.
		case 0: return getImage(p.isLocal() ? "Local.gif" : "Param.gif");
		default: 
		}
		return null;
	}

	public Image getImage(String imgName) {
		return COINEDPlugin.getDefault().getImage(imgName);
	}

}
