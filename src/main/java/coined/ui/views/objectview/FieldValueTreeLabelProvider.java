package coined.ui.views.objectview;

import coined.ClientContext;
import coined.client.model.FieldValueContainer;
import coined.client.model.MessageViewModel;
import coined.server.model.CField;
import coined.server.model.CFieldValue;
import coined.ui.views.DetailsContainer;

/**
 * Label provider for the tree of field values.
 * Single values and non-empty single fields are labelled like a table entry,
 * empty fields, arrays and maps show their type and field name.
 */
class FieldValueTreeLabelProvider extends FieldValueLabelProvider {

	FieldValueTreeLabelProvider(DetailsContainer container) {
		super(container);
	}
	
	public String getColumnText(Object obj, int index) {
		// if we have not a FieldValueContainer, we call the default implementation
		// to return a string for a given column
		if (obj instanceof CFieldValue) {
			// Plain values use the labels of the base class.
			return super.getColumnText(obj, index);
		}

		String colText = null;
		FieldValueContainer valList = (FieldValueContainer) obj;
		CField field = valList.getField();

		// A single field with at least one value is shown like its first value. An empty single
		// field falls through to the tree-entry form.
		if (valList.size() != 0 && field.getCardinality() == 1) {
			// a non-empty field container with one value is shown in a 
			// single table entry
			colText = super.getColumnText(valList.get(0), index);
		}
		else {
			// empty fields, arrays or maps are show in a tree-entry
			switch (index) {
				case 0:
					switch (field.getCardinality()) {
						case 2:
							// For example, type name "int" gives "int[]", and a map of int gives
							// "Map<String,int>".
							colText = String.format("%s[]", getModel()
									.getTypeName(field.getType()));
							break;
						case 3:
							colText = String.format("Map<String,%s>", getModel()
								.getTypeName(field.getType()));
							break;
						default:
							colText = getModel().getTypeName(field.getType());
					}
					break;
				// Container rows have text only in columns 0 and 1. Every other column gets null.
				case 1:
					colText = field.getName();
			}
		}
		return colText;
	}

	
	/**
	 * @return the current used model
	 */
	private MessageViewModel getModel() {
		return ClientContext.getModel();
	}

}
