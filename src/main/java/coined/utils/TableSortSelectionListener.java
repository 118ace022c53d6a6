package coined.utils;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Sorts a tree by one of its columns when the column's header is clicked. A click on the
 * column the tree is sorted by turns the direction around.
 */
public class TableSortSelectionListener implements SelectionListener {

	private final TreeViewer viewer;

	private final TreeColumn column;

	private final InvertableSorter sorter;

	/** SWT.UP or SWT.DOWN: the direction the column starts with */
	private final int initialDirection;

	/** true: the column takes over the direction the tree is sorted in */
	private final boolean keepDirection;

	/** the sorter this column sorts with now: sorter or its inverse */
	private InvertableSorter currentSorter;

	public TableSortSelectionListener(TreeViewer viewer, TreeColumn column, AbstractInvertableSorter sorter,
			int initialDirection, boolean keepDirection) {
		this.viewer = viewer;
		this.column = column;
		this.sorter = sorter;
		this.initialDirection = initialDirection;
		this.keepDirection = keepDirection;
		this.currentSorter = sorter;
		column.addSelectionListener(this);
	}

	/**
	 * Makes this column the one the tree is sorted by.
	 */
	public void chooseColumnForSorting() {
		int direction = viewer.getTree().getSortDirection();
		if (!keepDirection || direction == SWT.NONE)
			direction = initialDirection;
		currentSorter = (direction == sorter.getSortDirection()) ? sorter : sorter.getInverseSorter();
		sort();
	}

	public void widgetSelected(SelectionEvent e) {
		if (viewer.getTree().getSortColumn() == column) {
			currentSorter = currentSorter.getInverseSorter();
			sort();
		} else
			chooseColumnForSorting();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		widgetSelected(e);
	}

	private void sort() {
		viewer.setSorter(currentSorter);
		viewer.getTree().setSortColumn(column);
		viewer.getTree().setSortDirection(currentSorter.getSortDirection());
	}
}
