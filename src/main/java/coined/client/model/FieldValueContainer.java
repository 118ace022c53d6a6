package coined.client.model;

import coined.server.model.CField;
import coined.server.model.CFieldValue;

import java.util.ArrayList;

/**
 * Holds the values of one field on one object. For single-valued fields, getSingleValue keeps the
 * list non-empty.
 */
public class FieldValueContainer extends ArrayList<CFieldValue> {

	private static final long serialVersionUID = 1L;
	private CField field = null;
	private long objID;

	public FieldValueContainer(CField field, long objID) {
		this.field = field;
		this.objID = objID;
	}

	/**
	 * The key is ignored. The value is always appended, so a repeated value is stored twice.
	 */
	public void put(String key, CFieldValue v) {
		add(v);
	}

	public CField getField() {
		return field;
	}

	public void setField(CField field) {
		this.field = field;
	}

	/**
	 * Insert a dummy FieldValue
	 */
	public void insertDummy() {
		// A dummy has the field and owning object set but carries no value of its own. field must
		// be set before this is called.
		CFieldValue val = new CFieldValue();
		val.setFieldID(field.getID());
		val.setParentObj(objID);
		add(val);
	}

	public long getObjID() {
		return objID;
	}

	public void setObjID(long objID) {
		this.objID = objID;
	}

	public boolean isSingleValue() {
		// Only a cardinality of exactly 1 counts as single-valued. Every other cardinality returns
		// false.
		if (field.getCardinality() == 1)
			return true;

		return false;
	}

	/**
	 * If the current <code>Field</code> is single valued (cardinality=1),
	 * return the first value
	 * 
	 * @return the only value, or <code>null</code> if not single valued
	 */
	public CFieldValue getSingleValue() {
		CFieldValue val = null;

		// After this call a single-valued container always holds at least one element.
		if (isSingleValue()) {
			// insert a dummy if none exists
			if (this.size() == 0)
				insertDummy();

			// get the only element
			val = this.get(0);
		}
		return val;
	}
}
