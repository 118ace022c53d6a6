/*
 * Supplies table labels for the field values of an object. Column 0 always gets the same field
 * icon, and getColumnText takes each column's text from the strings the model builds for the
 * value. getColumnText1 builds three columns itself from the value's field, showing array and map
 * entries by key and object references by the object's name.
 */
package coined.ui.views.objectview;

import coined.COINEDPlugin;
import coined.ClientContext;
import coined.client.model.MessageViewModel;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.ui.views.DetailsContainer;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Get label for the field value table
 */
class FieldValueLabelProvider extends LabelProvider implements
		ITableLabelProvider {

	protected final DetailsContainer container;
	
	FieldValueLabelProvider(DetailsContainer container) {
		super();
		this.container = container;
	}
	
	/**
	 * Builds the column text from the field of the value: type, name or key, value.
	 */
	public String getColumnText1(Object obj, int index) {
		String colText = null;
		CFieldValue val = (CFieldValue) obj;
		CField field = getModel().getField(val);
		
		// check values and field
		if (val == null || field == null) {
			System.out.println("Error: The field, that value is referring to, doesn't exist");
			return null; 
		}
		
		switch (index) {
			case 0:
				colText = getModel().getTypeName(field.getType());
				break;
			case 1:
				// Cardinality 2 shows the key in brackets, so key 3 gives [3], and cardinality 3
				// quotes it, so key a gives ["a"]. Any other cardinality shows the field name.
				switch (field.getCardinality()) {
					case 2: colText = "[" + val.getKey() + "]"; break;
					case 3: colText = "[\"" + val.getKey() + "\"]"; break;
					default: colText = field.getName(); break;
				}
				break;
			case 2:
				if (val.getValue() == null) {
					colText = "null";
				}
				else if (val.getID() != 0 && field.getType() != 0) {
					colText = getModel().getObjectName(Long.parseLong(val.getValue()));
				}
				else {
					colText = val.getValue();
				}
				break;
			default:
				colText = "not set";
		}
	
		return colText;
	}
	
	
	public String getColumnText(Object obj, int index) {
		CFieldValue val = (CFieldValue) obj;
		
		// check values and field
		if (val == null) {
			System.out.println("Error: The field, that value is referring to, doesn't exist");
			return null; 
		}
		
		// get type, name and value
		String[] tmp = getModel().getTypeNameValue(val);
		
		// The index is used directly as the array position, so it must stay within the array the
		// model returns.
		return tmp[index] != null ? tmp[index] : null;
	}
	
	
	public Image getColumnImage(Object obj, int index) {
		switch (index) {
		case 0: return getImage(obj);
		default: return null;
		}
	}

	public Image getImage(Object obj) {
		// The same icon is returned whatever obj is.
		return COINEDPlugin.getDefault().getImage("field_private_obj.gif");
	}

	/**
	 * @return the model from client context
	 */
	private MessageViewModel getModel() {
		return ClientContext.getModel();
	}
	
}
