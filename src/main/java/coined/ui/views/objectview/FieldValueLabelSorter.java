/*
 * Sorts field value rows first by category, then within a category by the text of one column. That
 * text comes from the tree's label provider and is compared with the collator inherited from the
 * base sorter. For column 0, a tie falls back to comparing column 1, and null texts count as empty
 * strings.
 */
package coined.ui.views.objectview;

import coined.client.model.FieldValueContainer;
import coined.ui.views.DetailsContainer;
import coined.utils.AbstractInvertableSorter;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

class FieldValueLabelSorter extends AbstractInvertableSorter {
	
	/**
	 * The column whose text is compared; 0 also turns on the tie-break on column 1.
	 */
	private int index = 0;

	public FieldValueLabelSorter(DetailsContainer container, int index) {
		this.index = index;
	}

	/**
	 * Orders maps first, then arrays, then other containers, then single values.
	 */
	public int category(Object p) {
		int category = 0;
		if (p instanceof FieldValueContainer) {
			FieldValueContainer valList = (FieldValueContainer) p;
			switch (valList.getField().getCardinality()) {
			case 2:	category = 2; break;
			case 3:	category = 1; break;
			default: category = 3; break;
			}
		}
		else {
			category = 4;
		}
		return category;
	}

	public int compare(Viewer viewer, Object e1, Object e2) {
		String name1, name3;
		String name2, name4;
		int cat1 = category(e1);
		int cat2 = category(e2);

		if (cat1 != cat2) {
			// Lower categories sort first: categories 1 and 4 give -3, which puts e1 ahead.
			return cat1 - cat2;
		}

		name3 = ""; name4 = "";
		// Without a tree viewer, or with a different label provider, toString is compared instead
		// of column text.
		if (viewer == null || !(viewer instanceof TreeViewer)) {
			name1 = e1.toString();
			name2 = e2.toString();
		} 
		else {
			IBaseLabelProvider prov = ((TreeViewer) viewer).getLabelProvider();

			if (prov instanceof FieldValueTreeLabelProvider) {
				FieldValueTreeLabelProvider lprov = (FieldValueTreeLabelProvider) prov;
				name1 = lprov.getColumnText(e1, index);
				name2 = lprov.getColumnText(e2, index);
				if (index == 0) {
					name3 = lprov.getColumnText(e1, index + 1);
					name4 = lprov.getColumnText(e2, index + 1);
				}
			} else {
				name1 = e1.toString();
				name2 = e2.toString();
			}
		}
		if (name1 == null)
			name1 = "";//$NON-NLS-1$
		if (name2 == null)
			name2 = "";//$NON-NLS-1$
		if (name3 == null)
			name3 = "";//$NON-NLS-1$
		if (name4 == null)
			name4 = "";//$NON-NLS-1$

		int compareResult = collator.compare(name1, name2);

		// For example, two rows that both show int in column 0 tie there and are then ordered by
		// their column 1 names.
		if (index == 0 && compareResult == 0) {
			compareResult = collator.compare(name3, name4);
		}
		return compareResult;
	}



}
