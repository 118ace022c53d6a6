/*
 * Orders rows given as string arrays so that a first item of "true" comes before "false", and any
 * other pair, including two equal flags, compares as equal.
 */
package coined.ui.views.msgprocessing;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

class ParamTableSorter extends ViewerSorter {

	public ParamTableSorter(boolean sortDesc) {
		super();
	}
	
	public int compare(Viewer viewer, Object e1, Object e2) {
		int ret = 0;
		String[] item1 = (String[]) e1;
		String[] item2 = (String[]) e2;
		if (item1[0].equals("true") && item2[0].equals("false")) {
			ret = -1;
		}
		else if (item2[0].equals("true") && item1[0].equals("false")) {
			ret = 1;
		}
		return ret;
	}

}
